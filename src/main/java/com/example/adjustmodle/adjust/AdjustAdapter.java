/*
 * Shows a horizontal row of adjustment items, each drawn as an icon and a label whose icon and
 * text color follow the item's selected flag. The owner sets the list and reads it back through
 * getItems, so both share one list object. The last three entries are left out of the row.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward to createHolder and
 * bindHolder, and row clicks go to the ItemClickListener.
 */
package com.example.adjustmodle.adjust;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.adjustmodle.R;

import java.util.List;

import midatix.github.com.base_libs.AdjustItem;

public class AdjustAdapter extends
        RecyclerView.Adapter {
    private List<AdjustItem> items;
    private Context context;
    private ItemClickListener listener;

    public AdjustAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(
            ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<AdjustItem> items) {
        this.items = items;
        // Redraws every visible row, since any item in the new list may differ from the old one.
        this.notifyDataSetChanged();
    }

    public AdjustItemHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_myadjust, null);
        return new AdjustItemHolder(view);
    }

    public void bindHolder(final AdjustItemHolder holder, final int position) {

        final AdjustItem item = items
                .get(position);

        // Selected rows get the selected icon and opaque white text; other rows get the normal
        // icon and white text at alpha 0x4d, about 30 percent.
        if (item.isSelected()) {
            holder.icon.setBackgroundResource(item.getSelectedIcon());
            holder.label.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.icon.setBackgroundResource(item.getIcon());
            holder.label.setTextColor(Color.parseColor("#4dffffff"));
        }

        holder.label.setText(item.getName());

        // A row bound while no listener is set keeps whatever click handler its recycled view had,
        // or none, so the listener must be set before binding.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays right if rows moved after
                    // binding; the item is the one captured when the row was bound.
                    listener.onClick(holder.getAdapterPosition(), item);
                }
            });

        }

    }

    // The last three items are the color entries, shown outside the list
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // For example, 11 items give 8 rows at positions 0 to 7, and entries 8 to 10 are the ones
        // AdjustMenuView reads for its color buttons.
        return items.size()-3;
    }

    class AdjustItemHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        TextView label;

        public AdjustItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.adjustsrc);
            label = (TextView) itemView.findViewById(R.id.adjusttv);
            // The typeface is read once per holder, so FontHolder must be set before rows are
            // created; a later change leaves existing rows unchanged.
            label.setTypeface(com.example.adjustmodle.FontHolder.typeface);
        }

    }

    public interface ItemClickListener {
        public void onClick(int position, AdjustItem item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AdjustItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        return createHolder(parent, viewType);
    }
    
    public List<AdjustItem> getItems(){
        return items;
    }

}
