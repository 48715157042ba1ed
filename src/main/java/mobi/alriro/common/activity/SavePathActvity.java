/*
 * Lets the user browse folders under external storage and save the chosen folder as a path
 * preference. onCreate sets up the views, the back and confirm buttons and a FileSelectorAdapter.
 * It then opens the saved path, or a default folder under DownloadUtils.rootPath that it creates
 * if missing. updateCurrentDirectory rebuilds fileItemList for one directory, sorts it with
 * FolderFirstComparator and pushes it to the adapter. Taps in the adapter call it again to move up
 * or down. markFile holds the directory on screen, and savePath's text is the value the confirm
 * button stores.
 */
package mobi.alriro.common.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.base_libs.Utils.PreferenceUtil;

import com.debug.log.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.widget.fileselector.FileItem;
import mobi.alriro.common.widget.fileselector.FileSelectorAdapter;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.lib.storage.PathUtils;

public class SavePathActvity extends BaseActivity {

    private RecyclerView myres;
    private TextView savePath;
    private View setting_yes;
    private View setting_back;

    private FileSelectorAdapter adapter;
    private List<FileItem> fileItemList = new ArrayList<>();
    private Comparator<FileItem> comparator;
    private File markFile;
    private FileFilter fileFilter;
    /**
     * the default comparator, sort {@link FileItem} by folder, file and name
     */
    private Comparator<FileItem> defaultComparator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savepath);
        myres= (RecyclerView) findViewById(R.id.file_selector_view);
        savePath= (TextView) findViewById(R.id.title_setting);
        savePath.setTypeface(DialogStyle.typeface);
        setting_back=findViewById(R.id.setting_back);
        setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });
        setting_yes=findViewById(R.id.setting_yes);
        setting_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty title text nothing is stored: the user gets an error toast and the
                // screen still closes.
                if(TextUtils.isEmpty(savePath.getText())){
                    Toast.makeText(SavePathActvity.this, R.string.error_out, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // The stored value is the title text, which updateCurrentDirectory keeps set to
                // the directory being shown.
                PreferenceUtil.put(SavePathActvity.this, DialogStyle.savePathPrefsName, DialogStyle.savePathKey, savePath.getText());
                finish();
            }
        });
        File file=new File(Environment.getExternalStorageDirectory().getPath());
        // This initial text is replaced almost at once by the updateCurrentDirectory call below.
        savePath.setText(file.getAbsolutePath());
        adapter=new FileSelectorAdapter(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);

        layoutManager.setOrientation(RecyclerView.VERTICAL);
        myres.setItemAnimator(new DefaultItemAnimator());
        myres.setLayoutManager(layoutManager);
        myres.setAdapter(adapter);
        defaultComparator = new FolderFirstComparator();
        comparator = defaultComparator;
        // The default folder is created here so that it exists when no path was saved yet; mkdirs
        // also creates any missing parents.
        if(!new File(DownloadUtils.rootPath+"/"+PathUtils.getDirName(getPackageName())).exists()){
            new File(DownloadUtils.rootPath+"/"+PathUtils.getDirName(getPackageName())).mkdirs();
        }
        // The app folder under rootPath is passed as the fallback argument for a missing
        // preference.
        updateCurrentDirectory(new File((String) PreferenceUtil.get(this,DialogStyle.savePathPrefsName,DialogStyle.savePathKey,DownloadUtils.rootPath+"/"+PathUtils.getDirName(getPackageName()))));
        adapter.setOnFilePathChangedListener(new FileSelectorAdapter.OnFilePathChangedListener() {
            public void onSelected(File file) {
                Toast.makeText(SavePathActvity.this, ""+file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFilePathChanged(File file, int pos) {
                // pos indexes fileItemList, the same list handed to the adapter, so adapter
                // positions match list entries.
                FileItem fileItem = fileItemList.get(pos);

                // The parent entry moves one level up from markFile, the directory currently
                // shown.
                if (fileItem.isParentItem()) {
                    updateCurrentDirectory(markFile.getParentFile());
                } else {
                    if (fileItem.getFile().isDirectory()) {
                        File newFile = fileItem.getFile();
                        updateCurrentDirectory(newFile);
                        savePath.setText(file.getAbsolutePath());
                    }
                }
            }
        });
    }
    /**
     * rollback to the folder. Will replace current content in {@link #myres}
     * @param file the file you want to rollback, usually it is the parent of current directory
     */
    public void updateCurrentDirectory(File file) {
        // The title shows the plain path of the directory, and this is what the confirm button
        // saves.
        this.savePath.setText(file.getPath());
        markFile = file;

        // The same list instance is cleared and refilled, so the adapter sees the new contents
        // after notifyDataSetChanged.
        fileItemList.clear();
        Logger.log("file:" + file);
        // fileFilter is never assigned in this class, so it stays null and listFiles returns every
        // entry. listFiles returns null when the path is not a readable directory, which the null
        // check below handles.
        File[] childFiles = file.listFiles(fileFilter);
        // A parent entry is added everywhere except the external storage root, so the list never
        // offers a way above that root.
        if(!file.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            fileItemList.add(new FileItem(null, true));
        }
        if (null != childFiles) {
            if (0 != childFiles.length) {
                // Only names without a dot pass, e.g. "DCIM" is listed but ".thumbnails" and "a.b"
                // are not.
                for (File childFile : childFiles) {
                    //目前只显示文件夹
                    if(childFile.isDirectory() && !childFile.getName().contains(".")) {
                        fileItemList.add(new FileItem(childFile));
                    }
                }
            }

        }

        try {
            // Any exception thrown while sorting is printed, and the list is then shown in its
            // unsorted order.
            Collections.sort(fileItemList,comparator);
        }catch(Exception e){
            e.printStackTrace();
        }
        adapter.setFileItems(fileItemList);
        adapter.notifyDataSetChanged();
    }
    /**
     * Orders the parent entry (null file) first, then folders before files, each group by
     * String.compareTo on the name. That comparison is case-sensitive, so "Music" sorts before
     * "alarms" because 'M' (77) is less than 'a' (97).
     */
    public static class FolderFirstComparator implements Comparator<FileItem> {

        @Override
        public int compare(FileItem o1, FileItem o2) {
            // An item with no file is the parent entry created in updateCurrentDirectory, so it
            // sorts to the top.
            if(o1.getFile() ==null){
                return -1;
            }
            if(o2.getFile() ==null){
                return 1;
            }
            if (o1.getFile().isDirectory()) {
                //compare name
                if (o2.getFile().isDirectory()) {
                    return o1.getFile().getName().compareTo(o2.getFile().getName());
                } else {
                    // first folder
                    return -1;
                }
            }else if (o1.getFile().isFile()) {
                if (o2.getFile().isDirectory()) {
                    // last file
                    return 1;
                } else {
                    return o1.getFile().getName().compareTo(o2.getFile().getName());
                }
            }
            // Entries that are neither file nor directory, for example deleted since listing,
            // compare as equal.
            return 0;
        }
    }
}
