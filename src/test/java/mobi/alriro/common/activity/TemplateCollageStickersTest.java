/*
 * Checks that a sticker picked from the recent history ends up in the saved collage. The test
 * writes a small blue PNG into the download history folder and opens the editor on a red photo. It
 * then follows the sticker tool into StickerActivity, taps the first recent item, hands the
 * picker's result back to the editor by hand, and saves.
 */
package mobi.alriro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import mobi.alriro.common.R;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.lib.holder.BitmapHolder;
import mobi.alriro.newsticker.activity.StickerActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h1200dp")
public class TemplateCollageStickersTest {

    /** Recent stickers, like the downloaded packs, are files rather than bundled assets. */
    @Test
    public void aRecentStickerChosenInTheStickerScreenIsDrawnInTheSavedCollage() throws Exception {
        // The history folder is emptied first, so the blue file is its only entry and must be item
        // 0 in the recent list.
        File history = new File(DownloadUtils.getHistoryPath());
        history.mkdirs();
        for (File old : history.listFiles()) {
            old.delete();
        }
        Bitmap sticker = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.BLUE);
        // try-with-resources closes the stream, so the PNG is complete on disk before the picker
        // lists the folder.
        try (FileOutputStream out = new FileOutputStream(new File(history, "blue.png"))) {
            sticker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GalleryPhotos.install();
        TemplateCollageActivity editor = GalleryPhotos.openEditor(GalleryPhotos.add(Color.RED, Color.RED));

        GalleryPhotos.tapTool(editor, R.string.bottom_sticker);
        // peekNextStartedActivityForResult leaves the intent queued. The same intent starts the
        // picker and is later used to deliver its result.
        Intent started = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(StickerActivity.class.getName(), started.getComponent().getClassName());
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, started).setup().get();
        // Idling the main looper lets the picker's fragment attach and its list bind before the
        // recycler is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recent = picker.getSupportFragmentManager().findFragmentById(mobi.alriro.newsticker.R.id.sticker_container)
                .getView().findViewById(mobi.alriro.newsticker.R.id.sticker_recycler);
        GalleryPhotos.tapItem(recent, 0);
        picker.findViewById(mobi.alriro.newsticker.R.id.sticker_done).performClick();
        // Robolectric does not route the picker's result back by itself. The test delivers it with
        // the started intent, the picker's result code and no data.
        shadowOf(editor).receiveResult(started, shadowOf(picker).getResultCode(), null);

        editor.findViewById(R.id.collage_save).performClick();
        Bitmap saved = BitmapHolder.shareBitmap;
        // The centre of the export is expected to be blue, meaning the sticker covers the middle
        // of the red photo.
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // This delete runs only if the assertions above pass.
        new File(history, "blue.png").delete();
    }
}
