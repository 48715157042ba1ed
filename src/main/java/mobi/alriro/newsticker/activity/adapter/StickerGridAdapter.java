/*
 * Shows one pack's stickers in a RecyclerView, taking the count and each item from whatever source
 * a subclass returns from getStickerAssetsManager, so the subclass decides whether that source is
 * cached or rebuilt. Binding loads the image with Glide and shows the mark when the item's key is
 * in the host's shared selection collection. A tap goes to the registered listener with the pack's
 * row and the holder's position at tap time.
 */
package mobi.alriro.newsticker.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Collection;

import mobi.alriro.lib.resource.manager.StickerAdapter;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.bitmap.BitmapLoader;

/**
 * Grid of one pack's stickers, square cells sized to the span count, with a mark on the stickers
 * whose keys the host holds as selected.
 */
public abstract class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.Holder> {

    public interface onItemClickListener {
        void onClick(View view, int row, int position);
    }

    protected final Context context;
    private final int row;
    private final int itemSize;
    private final Collection<String> selectedKeys;
    private onItemClickListener listener;

    /** selectedKeys are the host's picks, read when a cell is bound. */
    StickerGridAdapter(Context context, int row, int spanCount, Collection<String> selectedKeys) {
        this.context = context;
        this.selectedKeys = selectedKeys;
        this.row = row;
        // Integer division of the screen width, so any remainder is dropped: a 1080px screen with
        // 4 spans gives 270px cells. A spanCount of 0 throws ArithmeticException.
        this.itemSize = context.getResources().getDisplayMetrics().widthPixels / spanCount;
    }

    public abstract StickerAdapter getStickerAssetsManager();

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /** Flips the mark of the cell just tapped; row is the pack's tab position. */
    public void setSelected(int row, int position, View view) {
        View mark = view.findViewById(R.id.item_select);
        // Only the tapped view changes here; selectedKeys is not touched, so the next bind of this
        // cell shows whatever the collection holds.
        mark.setVisibility(mark.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
        // Only the height is forced; the width is left to the grid's span.
        view.getLayoutParams().height = itemSize;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The source's items must be BitmapLoader, or this cast throws ClassCastException.
        BitmapLoader item = (BitmapLoader) getStickerAssetsManager().getItem(position);
        String path = item.getImageFileName();
        Glide.with(context).load(item.isFileImage() ? path : "file:///android_asset/" + path).into(holder.image);
        // Set in both branches because a recycled holder keeps the previous cell's visibility.
        holder.mark.setVisibility(selectedKeys.contains(item.getKey()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it follows moves made since binding;
                    // RecyclerView gives NO_POSITION (-1) once the holder is removed.
                    listener.onClick(v, row, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Called often by RecyclerView, so each subclass returns a kept source instead of
        // rebuilding one.
        return getStickerAssetsManager().getCount();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View mark;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            mark = itemView.findViewById(R.id.item_select);
        }
    }
}
