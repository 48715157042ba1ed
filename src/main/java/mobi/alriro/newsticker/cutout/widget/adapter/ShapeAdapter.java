/*
 * Shows every item of the ShapeSource singleton as an icon and marks exactly one position as
 * selected. A click first reports the item to the registered listener and then moves the selection
 * to it. Only the rows whose marker changes are redrawn. The selected position and the listener
 * are state shared between binding and click handling.
 */
package mobi.alriro.newsticker.cutout.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import mobi.alriro.lib.resource.BaseRes;
import mobi.alriro.lib.screen.ScreenUtils;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.cutout.source.ShapeSource;

public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {

    private Context context;
    private ShapeSource source;
    private OnItemClickListener listener;
    /**
     * Starts at 0, so the first item shows the marker before any click.
     */
    private int selectedPosition=0;

    public ShapeAdapter(Context context) {
        this.context = context;
        source = ShapeSource.getInstance(context);
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_shape, null, true);
        // Each item is 80dp wide and as tall as the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.dip2px(context, 80), ViewGroup.LayoutParams.MATCH_PARENT));
        return new ShapeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShapeViewHolder holder, final int position) {
        final BaseRes shape = source.getItem(position);
        holder.imageView.setImageBitmap(shape.getIconBitmap());
        // The resource is kept on the view so that code receiving the clicked view can read it
        // back.
        holder.itemView.setTag(shape);
        holder.selectView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears the click before the selection moves; the position is the one
                // captured when this row was bound.
                listener.onItemClick(holder.itemView, position);
                setSelected(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return source.getCount();
    }

    /**
     * Rebinds only the old row and the new row so the marker moves. For example, moving from 0 to
     * 2 notifies rows 0 and 2. Selecting the current row notifies it twice.
     */
    public void setSelected(int position) {
        int lastSelectedPosition=selectedPosition;
        selectedPosition=position;
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);

    }

    class ShapeViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView selectView;

        public ShapeViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_res);
            selectView = itemView.findViewById(R.id.img_select);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
