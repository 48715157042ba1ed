/*
 * Builds the sticker list for one Sticker category, chosen once in the constructor. ONLINE
 * shuffles stored names into PNG files under the online folder. HISTORY lists the history folder
 * newest first and deletes files beyond the 200 newest. DIY scans a folder on external storage
 * recursively. RANDOMBG pairs fixed asset images with color strings. Any other category expands
 * into numbered files: bundled assets for FOTO, downloaded files otherwise. A null category leaves
 * the list null, and getCount then reports 0.
 */
package mobi.alriro.newsticker.sticker.source;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.base_libs.Utils.PreferenceUtil;
import com.debug.log.Logger;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.lib.resource.BaseRes;
import mobi.alriro.lib.resource.BaseRes.StickerSourceType;
import mobi.alriro.lib.resource.manager.StickerAdapter;
import mobi.alriro.lib.storage.PathUtils;
import mobi.alriro.newsticker.materials.Sticker;
import mobi.alriro.newsticker.bitmap.BitmapLoader;

public class StickerListLoader implements StickerAdapter {

    private List<BitmapLoader> stickers;
    private Context context;

    /**
     * Keeps the online names from the last load; it is set only for ONLINE.
     */
    private String[] names;
    public StickerListLoader(Context context, Sticker sticker) {
        this.context = context;
        if (sticker == null) return;
        stickers = new ArrayList<>();

        if (sticker == Sticker.ONLINE) {
            names=loadOnlineNames();

            // The names are copied into a list so they can be shuffled; the order changes on each
            // construction.
            List<String> list=new ArrayList<>();
            for(int i=0;i<names.length;i++){
                System.out.print(names[i]+", ");
                list.add(names[i]);
            }

            Collections.shuffle(list);
            Logger.log("list:" + list);


            String path= DownloadUtils.getOnlinePath();
            for(String name:list){
                // Name "cat" gives the item name "cat.png" and the path online-folder + "cat.png".
                String filePath=path+name+".png";
                stickers.add(createSelectableSticker(context,name+".png",filePath,filePath,StickerSourceType.ASSERT));
            }
        } else if (sticker == Sticker.HISTORY) {
            String path = DownloadUtils.getHistoryPath();

            File file = new File(path);
            File[] files = file.listFiles();
            // A missing, unreadable or empty folder returns with an empty list, not a null one.
            if (files == null || files.length < 1) return;
            Logger.log("history:" + files.length);
            ArrayList<FileInfo> filelist = new ArrayList<FileInfo>();// 记录文件夹里文件的信息
            for (int i = 0; i < files.length; i++) {
                File f = files[i];

                FileInfo info = new FileInfo();
                info.setFileName(f.getName());
                info.setFilePath(f.getPath());
                info.setModifiedTime(f.lastModified());
                filelist.add(info);
            }
            // If sorting fails, the files stay in listFiles order, and the trimming below then
            // drops whichever come after the first 200.
            try {
                // Sorts newest first.
                Collections.sort(filelist, new FileTimeComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keeps entries 0 to 199 and deletes the rest from disk and from the list. With 205
            // files, the 5 oldest are removed; with exactly 200, none are.
            if (filelist.size() > 199) {
                int num = 0;
                for (Iterator<FileInfo> iterator = filelist.iterator(); iterator.hasNext(); ) {
                    FileInfo info = iterator.next();
                    if (num > 199) {
                        Logger.log("file:" + info.getFilePath());
                        midatix.github.com.base_libs.Utils.FileUtils.deleteFile(new File(info.getFilePath()));
                        iterator.remove();
                    }
                    num++;
                }
            }
            Logger.log("list：" + filelist);
            for (FileInfo info : filelist) {
                stickers.add(createSelectableSticker(context,
                        info.getFileName(), info.getFilePath(),
                        info.getFilePath(),
                        StickerSourceType.ASSERT));
            }
        } else if (sticker == Sticker.DIY) {
            // The folder is <external storage root>/<dir name for this package>/diy.
            String dirName = PathUtils.getDirName(context.getPackageName());
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + dirName + "/diy";
            File file = new File(filePath);
            collectDiyFiles(file, stickers);
        } else if (sticker == Sticker.RANDOMBG) {
            // LinkedHashMap keeps insertion order, so items appear in the listed order; each key
            // can appear only once.
            Map<String, String> map = new LinkedHashMap<>();
            map.put("foto/25", "#B966AE");
            map.put("foto/5", "#69CE72");
            map.put("foto/10", "#E65B72");
            map.put("foto/13", "#A86B6C");
            map.put("foto/8", "#0b78a0");

            map.put("foto/16", "#F77B80");
            map.put("foto/17", "#4F8CD0");
            map.put("foto/15", "#E46187");
            map.put("foto/14", "#000000");
            map.put("foto/29", "#E6D7FC");
            map.put("foto/21", "#FFF07C");
            map.put("foto/22", "#FDA4B8");
            map.put("foto/18", "#FB5C65");
            map.put("foto/3", "#000000");
            map.put("foto/32", "#CBEDCB");

            map.put("foto/46", "#D9454D");
            map.put("foto/47", "#D56501");
            map.put("foto/49", "#D2E4A6");
            map.put("foto/42", "#212121");
            map.put("foto/45", "#FFE366");
            map.put("foto/50", "#000000");
            map.put("foto/53", "#FCB7CA");
            map.put("foto/56", "#B966AE");
            map.put("foto/40", "#FF9EBD");
            map.put("foto/7", "#FFD368");

            map.put("foto/30", "#9473A5");
            map.put("foto/33", "#FF94C9");
            map.put("foto/24", "#212121");
            map.put("foto/35", "#ED5C61");
            map.put("foto/37", "#FFFFFF");
            map.put("foto/28", "#FFF1F1");
            map.put("foto/34", "#FF9AA7");
            map.put("foto/23", "#D3C1F1");
            map.put("foto/59", "#000000");
            map.put("foto/60", "#E7D4E7");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                String png = "stickers/" + key + ".png";
                // The item's name and icon point to the asset PNG, while its image file name holds
                // the color string instead of a path.
                stickers.add(createSticker(context, png, png, val, StickerSourceType.ASSERT));
            }
        } else {
            try {
                String name = sticker.getResourceName();
                // Categories named "DIY" or "HISTORY" reaching this branch return with an empty
                // list.
                if (name.equals("DIY") || name.equals("HISTORY")) return;
                int count = sticker.getItemCount();
                String extension = sticker.getExtension();

                for (int i = 1; i <= count; i++) {
                    // FOTO reads bundled assets without padding. Resource "res" with ".png" and i
                    // = 3 gives the path "res/3.png" and the name "res_3.png".
                    if (sticker.equals(Sticker.FOTO)) {
                        String fileName=i + extension;
                        stickers.add(createSticker(context,
                                sticker.getResourceName() + "_" + fileName,
                                sticker.getResourceName() + "/" + fileName,
                                sticker.getResourceName() + "/" + fileName,
                                StickerSourceType.ASSERT));
                    } else {
                        String file;
                        // YUMMY, CARTOON and EMOJI use plain numbers. The others pad numbers below
                        // 10: i = 7 gives "07.png", and i = 12 gives "12.png".
                        if (sticker.equals(Sticker.YUMMY) || sticker.equals(Sticker.CARTOON)
                         || sticker.equals(Sticker.EMOJI)) {
                            file=i + extension;
                        } else if (i < 10) {
                            file="0" + i+extension;
                        }else {
                            file=i+extension;
                        }
                        String path=DownloadUtils.getLocalPath(sticker.getResourceName() + "/" + file);

                        stickers.add(createSelectableSticker(context,
                                sticker.getResourceName() + "_" +file,
                                path,
                                path,
                                StickerSourceType.ASSERT));
                    }
                }

            } catch (Exception e) {
                // An exception stops the loop, and the items built so far are kept.
                e.printStackTrace();
            }
        }
    }

    /**
     * When onlineRefresh is set and the stored server list differs from the stored local list, the
     * server list wins. The PNG files of names found in only one of the two lists are deleted, and
     * the server list and localVersion are saved as the new local state. Otherwise the stored
     * local list is used, with defaultNames when nothing is stored.
     */
    private String[] loadOnlineNames() {
        String names[];
        if (DialogStyle.onlineRefresh) {
            String localNames = (String) PreferenceUtil.get(context,"sticker_online_only","refresh_local_show", DialogStyle.defaultNames);
            // The server list defaults to the local list, so with nothing stored the two match and
            // no file is deleted.
            String serverNames = (String) PreferenceUtil.get(context,"sticker_online_only","refresh_server_show", localNames);
            if(serverNames.equals(localNames)){
                names=localNames.split(",");
            }else {
                names = serverNames.split(",");
                String[] del = diffNames(localNames.split(","), serverNames.split(","));
                Logger.log("online:删除" + Arrays.toString(del));
                for (String name : del) {
                    String path=DownloadUtils.getOnlinePath()+name+".png";
                    new File(path).delete();
                }
                PreferenceUtil.put(context, "sticker_online_only", "refresh_local", DialogStyle.localVersion);
                PreferenceUtil.put(context, "sticker_online_only", "refresh_local_show", serverNames);
            }
        }else {
            names=((String) PreferenceUtil.get(context,"sticker_online_only","refresh_local_show", DialogStyle.defaultNames)).split(",");
        }
        return names;
    }

    private BitmapLoader createSticker(Context context, String name, String thumbPath,String resourcePath, StickerSourceType type) {
        BitmapLoader sticker = new BitmapLoader();
        sticker.setContext(context);
        sticker.setName(name);
        sticker.setIconType(type);
        sticker.setIconFileName(thumbPath);
        sticker.setImageFileName(resourcePath);
        sticker.setImageType(type);
        return sticker;
    }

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


    /**
     * 加载外部SD卡中的DIY贴纸图片文件
     */
    private void collectDiyFiles(File file, List<BitmapLoader> stickerlst) {
        // Walks subdirectories depth-first and adds each file as it is reached; a directory that
        // cannot be listed is skipped.
        if (file.isDirectory()) {

            File[] files = file.listFiles();
            if (files == null) return;
            for (int i = 0; i < files.length; i++)
                collectDiyFiles(files[i], stickerlst);
        } else {
            // Zero-length files are deleted from disk and not listed.
            if (file == null || file.length() == 0) {
                file.delete();
                return;
            }
            String path = file.getAbsolutePath();
            // The name is the text after the last "/", with a prefix: ".../diy/a.png" becomes
            // "diy_a.png".
            String name = path.substring(path.lastIndexOf("/") + 1);
            name = "diy_" + name;
            BitmapLoader sticker = new BitmapLoader();
            sticker.setContext(context);
            sticker.setName(name);
            sticker.setIconFileName(path);
            sticker.setImageFileName(path);
            // DIY items use the CACHE source type for both icon and image, unlike the ASSERT type
            // used elsewhere in this class.
            sticker.setIconType(StickerSourceType.CACHE);
            sticker.setImageType(StickerSourceType.CACHE);
            stickerlst.add(sticker);
        }
    }
    /**
     * Returns the names found in exactly one of the two arrays, by toggling each name of the
     * shorter array in a set built from the longer one. {a,b,c} and {b,d} give {a,c,d}: b is
     * removed and d is added. The order of the result is not defined.
     */
    private static String[] diffNames(String[] names1, String[] names2) {
        Set<String> diff = new HashSet<>(Arrays.asList(names1.length > names2.length ? names1 : names2));
        String[] shorter= names1.length > names2.length ? names2 : names1;
        for (String name : shorter) {
            if (diff.contains(name)) {
                diff.remove(name);
            } else {
                diff.add(name);
            }
        }
        return diff.toArray(new String[0]);
    }

}
