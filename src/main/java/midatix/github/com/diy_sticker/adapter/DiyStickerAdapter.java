/*
 * Shows the user's DIY stickers as a grid read from a folder on external storage, with adapter
 * position 0 reserved for an add button, so position n shows stickers[n - 1]. loadStickers walks
 * that folder recursively, deletes empty files, turns the rest into StickerItem entries and sorts
 * them with compareWith. In edit mode each sticker shows a delete button that removes its file and
 * the matching full-size file, then reloads the list and refreshes the whole grid. Taps and long
 * presses are forwarded to listeners with only the adapter position, so both listeners must be set
 * before the user touches an item.
 */
package midatix.github.com.diy_sticker.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.diy_sticker.NewDiystickerActivity;
import midatix.github.com.diy_sticker.R;
import midatix.github.com.diy_sticker.model.StickerItem;
import mobi.alriro.lib.event.EventLogger;
import mobi.alriro.lib.resource.BaseRes.StickerSourceType;
import mobi.alriro.lib.screen.ScreenUtils;
import mobi.alriro.lib.storage.PathUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DiyStickerAdapter extends RecyclerView.Adapter<DiyStickerAdapter.StickerViewHolder> {
    private Context context;
    private List<StickerItem> stickers;
    private List<StickerViewHolder> holders;
    private StickerClickListener clickListener;
    private StickerLongClickListener longClickListener;
    private StickerCallback callback;
    private boolean enabled = true;
    private boolean editMode;

    public DiyStickerAdapter(Context context) {
        this.context = context;
        holders = new ArrayList<StickerViewHolder>();

        loadStickers();

    }

    /**
     * Builds a new list instead of clearing the old one, so a list obtained earlier from
     * getStickers keeps its old contents; the folder is external storage root, a directory name
     * derived from the package name, then DIY_SMALL_DIR_NAME.
     */
    public void loadStickers() {
        stickers = new ArrayList<StickerItem>();
        String pack = PathUtils.getDirName(context.getPackageName());
        String stickersPath = Environment.getExternalStorageDirectory().getPath() + "/" + pack + NewDiystickerActivity.DIY_SMALL_DIR_NAME;
        collectStickers(new File(stickersPath), stickers);
    }

    /**
     * Returns the live list; it is replaced, not updated, by the next loadStickers.
     */
    public List<StickerItem> getStickers() {
        return stickers;
    }

    /**
     * Directories are walked depth-first; each non-empty file becomes one StickerItem whose icon
     * and image both point at the same path with CACHE source type.
     */
    private void collectStickers(File dir, List<StickerItem> stickers) {
        String pngName;
        StickerItem item;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the directory cannot be read; nothing is added from it.
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                collectStickers(files[i], stickers);
            }
        } else {

            // Zero-length files are deleted from disk and left out of the grid.
            if (dir==null||dir.length() == 0) {
                dir.delete();
                return;
            }
            String path = dir.getAbsolutePath();
            // The name is "diy_" plus the file name, so ".../abc.png" becomes "diy_abc.png".
            pngName = "diy_" + path.substring(path.lastIndexOf("/") + 1);
            item = new StickerItem();
            item.setContext(context);
            item.setName(pngName);
            item.setIconFileName(path);
            item.setImageFileName(path);
            item.setIconType(StickerSourceType.CACHE);
            item.setImageType(StickerSourceType.CACHE);
            stickers.add(item);
        }
        // The sort runs at the end of every recursive call; the outermost call's sort is the one
        // that orders the complete list.
        Collections.sort(stickers, new Comparator<StickerItem>() {
            @Override
            public int compare(StickerItem stickerItem, StickerItem t1) {
                return stickerItem.compareWith(t1);
            }
        });
    }

    @Override
    public DiyStickerAdapter.StickerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no parent, the layout root's own layout_ attributes are dropped and RecyclerView
        // supplies default params.
        View view = inflater.inflate(R.layout.ds_layout_diysticker_grid_item,null,true);
        return new DiyStickerAdapter.StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DiyStickerAdapter.StickerViewHolder holder, final int position) {
        //点击回调
        holder.itemIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent and view arguments are null and id is 0; position counts the add
                // slot, so 0 means the add button.
                clickListener.onItemClick(null, null, position, 0);
            }
        });

        //长按回调
        holder.itemIcon.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the view may also deliver a
                // normal click when the finger lifts.
                longClickListener.onItemLongClick(null, null, position, 0);
                return false;
            }
        });
        // The add button is a fixed 70 dp square with no padding, and it never shows the delete
        // button or selection mark.
        if (position == 0) {//第一位是添加按钮
            ViewGroup.LayoutParams itemIconLp = holder.itemIcon.getLayoutParams();
            itemIconLp.width = ScreenUtils.dip2px(context, 70);
            itemIconLp.height = ScreenUtils.dip2px(context, 70);
            Glide.with(context).load(R.drawable.diy_add).into(holder.itemIcon);
            holder.itemIcon.setPadding(0, 0, 0, 0);
            holder.deleteButton.setVisibility(View.GONE);
            holder.selectedMark.setVisibility(View.GONE);

        } else {
            // Position 3, for example, reads stickers.get(2).
            final StickerItem item = stickers.get(position - 1);//-1是因为第一位不是贴纸
            // Size and padding are reset here because a holder may have been used for the add slot
            // before.
            holder.itemIcon.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemIcon.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemIcon.setPadding(20, 20, 20, 20);
            Glide.with(context).load(item.getIconImage()).into(holder.itemIcon);
            if (editMode) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventLogger.logEvent("DiySticker - DIY delete");
                        String path = item.getPath();
                        File f = new File(path);
                        f.delete();
                        if (f.length() == 0) {
                            f.delete();
                        }
                        // The full-size file path is the small path with every "_small" removed
                        // anywhere in it, directory names included; ".../x_small.png" becomes
                        // ".../x.png".
                        String fullPath = path.replace("_small", "");
                        File fullFile = new File(fullPath);
                        fullFile.delete();
                        if (fullFile.length() == 0) {
                            fullFile.delete();
                        }
                        // Positions shift after a deletion, so the list is rebuilt from disk and
                        // every item is rebound.
                        loadStickers();
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Rebinds all items so delete buttons appear or disappear at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // One more than the sticker count for the add slot; an empty folder still yields one item.
        return stickers.size() + 1;
    }


    public void setLongClickListener(StickerLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setClickListener(StickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCallback(StickerCallback callback) {
        this.callback = callback;
    }


    class StickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemIcon;
        private ImageView selectedMark;
        private ImageView deleteButton;


        public StickerViewHolder(View itemView) {
            super(itemView);
            itemIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            selectedMark = (ImageView) itemView.findViewById(R.id.item_selected);
            deleteButton = (ImageView) itemView.findViewById(R.id.item_delete);
        }
    }

    /**
     * Shaped like AdapterView's listeners, but this adapter always passes null for parent and view
     * and 0 for id.
     */
    public interface StickerClickListener {
        void onItemClick(AdapterView<?> parent, View v, int position, long id);
    }

    public interface StickerLongClickListener {
        void onItemLongClick(AdapterView<?> parent, View v, int position, long id);
    }

    /**
     * 贴纸操作回调
     */
    public interface StickerCallback {
    }
}
