/*
 * Shows FileItem rows of a folder browser in item_file_selector views, in the dialog typeface.
 * setFileItems replaces the whole list without notifying the RecyclerView, so the caller must call
 * a notify method for the rows to redraw. A click looks up the row's current adapter position and
 * passes that row's file and index to the listener.
 */
package mobi.alriro.common.widget.fileselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import midatix.github.com.base_libs.Utils.DialogStyle;
import mobi.alriro.common.R;

/**
 * Lists the folders of the current directory, with a ".." row on top to go up. A click hands the
 * row's file and its index to the listener.
 */
public class FileSelectorAdapter extends RecyclerView.Adapter<FileSelectorAdapter.Holder> {

    /**
     * Receives the clicked row's file and its adapter position.
     */
    public interface OnFilePathChangedListener {
        void onFilePathChanged(File file, int pos);
    }

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before the first setFileItems; the list passed later is
     * kept as given.
     */
    private List<FileItem> fileItems = new ArrayList<>();
    private OnFilePathChangedListener listener;

    public FileSelectorAdapter(Context context) {
        this.context = context;
    }

    public void setFileItems(List<FileItem> fileItems) {
        this.fileItems = fileItems;
    }

    public void setOnFilePathChangedListener(OnFilePathChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_file_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final FileItem item = fileItems.get(position);
        holder.name.setTypeface(DialogStyle.typeface);
        // The parent row shows ".." instead of its file's name.
        holder.name.setText(item.isParentItem() ? ".." : item.getFile().getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind, so a row that
                // shifted since binding reports its current item. NO_POSITION means the row is
                // being removed, and the click is dropped.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onFilePathChanged(fileItems.get(pos).getFile(), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.file_name);
        }
    }
}
