/*
 * Keeps a history of recently used stickers as files on disk. getStickers rereads the history
 * folder through StickerListLoader on every call. addStickers copies each sticker's image, from a
 * file or from the assets, into that folder, or refreshes the timestamp of a sticker that is
 * already there. One instance per process holds the application context.
 */
package mobi.alriro.newsticker.manager;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.sticker.source.StickerListLoader;

/**
 * The stickers used most recently. They are the files of the history folder, newest first, so
 * they outlive the process; adding stickers copies their images there.
 */
public class StickerManager {
    private static StickerManager instance;
    private final Context context;

    private StickerManager(Context context) {
        this.context = context;
    }

    public static StickerManager getInstance(Context context) {
        if (instance == null) {
            instance = new StickerManager(context.getApplicationContext());
        }
        return instance;
    }

    public List<BitmapLoader> getStickers() {
        // A new loader on each call means stickers added since the last call show up without extra
        // bookkeeping.
        StickerListLoader history = new StickerListLoader(context, Sticker.HISTORY);
        List<BitmapLoader> stickers = new ArrayList<>();
        for (int i = 0; i < history.getCount(); i++) {
            // The cast expects the loader to return BitmapLoader items; any other type throws
            // ClassCastException.
            stickers.add((BitmapLoader) history.getItem(i));
        }
        return stickers;
    }

    /**
     * Copies each sticker's image into the history folder, named by its key. A sticker that is
     * there already becomes the newest.
     */
    public void addStickers(Collection<BitmapLoader> stickers) {
        File dir = new File(DownloadUtils.getHistoryPath());
        // The result of mkdirs is not checked; if the folder cannot be made, each copy below fails
        // and is only logged.
        dir.mkdirs();
        for (BitmapLoader sticker : stickers) {
            String key = sticker.getKey();
            // The target name is the key's last path segment, so a key of love/3.png gives 3.png.
            // Two stickers whose keys end in the same name share one file, and the later copy
            // overwrites the earlier one.
            File target = new File(dir, key.substring(key.lastIndexOf('/') + 1));
            String path = sticker.getImageFileName();
            // A FileOutputStream on the source file would empty it before it is read. So a sticker
            // that already is the history copy only gets a new timestamp, which makes it the
            // newest.
            if (target.getPath().equals(path)) {
                target.setLastModified(System.currentTimeMillis());
                continue;
            }
            // A file image is read from its path; any other sticker's path is opened as an asset.
            try (InputStream in = sticker.isFileImage() ? new FileInputStream(path) : context.getAssets().open(path);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy is logged and the loop goes on with the next sticker; a partly
                // written target file may remain.
                e.printStackTrace();
            }
        }
    }
}
