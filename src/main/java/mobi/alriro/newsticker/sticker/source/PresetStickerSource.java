/*
 * Expands one BrushSticker into its numbered items, 1 to getItemCount, each named after the
 * resource and the item number. MUSCLE1 items read bundled assets. All others read downloaded
 * files and are marked external. The items are built once in the constructor and then served by
 * position.
 */
package mobi.alriro.newsticker.sticker.source;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.debug.log.Logger;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.lib.resource.BaseRes;
import mobi.alriro.lib.resource.BaseRes.StickerSourceType;
import mobi.alriro.lib.resource.manager.StickerAdapter;
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.bitmap.BitmapLoader;

public class PresetStickerSource implements StickerAdapter {

    private List<BitmapLoader> stickers;
    private Context context;

    public PresetStickerSource(Context context, BrushSticker brushSticker) {
        this.context = context;
        // With a null brushSticker the list stays null; getCount then reports 0.
        if (brushSticker == null) return;
        stickers = new ArrayList<>();

        // An exception stops the loop, and the items built before it are kept.
        try {
            int count = brushSticker.getItemCount();
            String extension = brushSticker.getExtension();

            for (int i = 1; i <= count; i++) {
                // MUSCLE1 items load from bundled asset paths. For example, resource "abc",
                // extension ".png" and i = 3 give name "abc_3.png" and path "abc/3.png". The
                // others load from the downloaded file of the same name.
                if (brushSticker.equals(BrushSticker.MUSCLE1)) {
                    stickers.add(createSticker(context,
                            brushSticker.getResourceName() + "_" + i + extension,
                            brushSticker.getResourceName() + "/" + i + extension,
                            brushSticker.getResourceName() + "/" + i + extension,
                            StickerSourceType.ASSERT));
                } else {
                    String fileName=i + extension;
                    // The file name has no zero padding. Resource "abc" with extension ".png" and
                    // i = 3 gives the item name "abc_3.png" and the local path for "abc/3.png".
                    String path= DownloadUtils.getLocalPath(brushSticker.getResourceName() + "/" + fileName);
                    Logger.log("sticker - "+path);

                    stickers.add(createSelectableSticker(context,
                            brushSticker.getResourceName() + "_" + fileName,
                            path,
                            path,
                            StickerSourceType.ASSERT));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same source type for the icon and the image. The item is not marked external.
     */
    private BitmapLoader createSticker(Context context, String name, String thumbPath, String resourcePath, StickerSourceType type) {
        BitmapLoader sticker = new BitmapLoader();
        sticker.setContext(context);
        sticker.setName(name);
        sticker.setIconType(type);
        sticker.setIconFileName(thumbPath);
        sticker.setImageFileName(resourcePath);
        sticker.setImageType(type);
        return sticker;
    }

    /**
     * Same as createSticker, except that the item is flagged external.
     */
    private BitmapLoader createSelectableSticker(Context context, String name, String thumbPath, String resourcePath, StickerSourceType type) {
        BitmapLoader sticker = new BitmapLoader();
        sticker.setContext(context);
        sticker.setName(name);
        sticker.setIconType(type);
        sticker.setIconFileName(thumbPath);
        sticker.setImageFileName(resourcePath);
        sticker.setImageType(type);
        sticker.setExternal(true);

        return sticker;
    }


    @Override
    public int getCount() {
        return stickers == null ? 0 : stickers.size();
    }

    @Override
    public BaseRes getItem(int position) {
        return stickers.get(position);
    }
}
