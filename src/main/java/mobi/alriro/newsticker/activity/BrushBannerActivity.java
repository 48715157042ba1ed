/*
 * Finds the brush pack by walking BrushConfig.getItems, whose positions line up with
 * BrushConfig.getBannerIds, and fills the page from the matching BrushSticker. Every item is cast
 * to StickerBitmapItem, so that list must hold only those. When no pack matches the extra, only
 * the back button is wired and the other views keep what the layout gives them.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.alriro.lib.resource.ImageRes;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.bitmap.StickerBitmapItem;
import mobi.alriro.newsticker.config.BrushConfig;
import mobi.alriro.newsticker.materials.BrushSticker;

/**
 * Detail page of one brush pack, named by its resource name in the "typeEnum" extra: its banner,
 * name, count and size, and its preview once that is on the device.
 */
public class BrushBannerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush_banner);
        findViewById(R.id.brush_banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String type = getIntent().getStringExtra("typeEnum");
        // The banner drawable at index i of getBannerIds belongs to item i here, so both lists
        // must stay in the same order.
        List<ImageRes> banners = BrushConfig.getItems(this);
        for (int i = 0; i < banners.size(); i++) {
            BrushSticker brush = ((StickerBitmapItem) banners.get(i)).getBrushType();
            // The loop does not stop at a match, so if two items shared a resource name the last
            // one would fill the page; a missing extra is null and matches nothing.
            if (brush.getResourceName().equals(type)) {
                ((ImageView) findViewById(R.id.brush_banner_image)).setImageResource(BrushConfig.getBannerIds(this).get(i));
                show(brush);
            }
        }
    }

    private void show(BrushSticker brush) {
        ((TextView) findViewById(R.id.brush_banner_title)).setText(brush.getLocalizedName());
        String[] details = brush.getDetails();
        // When details exist, index 1 is shown as the count with the title string after it and
        // index 2 as the size, so the array needs at least three entries.
        if (details != null) {
            ((TextView) findViewById(R.id.brush_banner_number)).setText(details[1] + " " + getString(R.string.title));
            ((TextView) findViewById(R.id.brush_banner_size)).setText(details[2]);
        }
        // The preview name is appended straight to the storage root path, so it must begin with a
        // separator; decodeFile returns null for a missing file, which leaves the preview empty.
        if (brush.getPreviewName() != null) {
            ((ImageView) findViewById(R.id.brush_banner_preview)).setImageBitmap(BitmapFactory.decodeFile(
                    Environment.getExternalStorageDirectory().getPath() + brush.getPreviewName()));
        }
    }
}
