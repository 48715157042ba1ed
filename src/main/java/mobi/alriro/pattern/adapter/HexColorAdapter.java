/*
 * Shows colour swatches parsed from hex strings with Color.parseColor, except that row 0 shows the
 * btn_color drawable instead of a colour. A tap reports a value through HexColorListener, marks
 * the swatch and moves the selection. Moving the selection redraws the previous and new rows and
 * then calls onPickReset. The string at index 0 is never parsed, but it still counts toward
 * getItemCount, so the array holds one entry per row including that first button.
 */
package mobi.alriro.pattern.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import mobi.alriro.newsticker.view.XCRoundRectImageView;
import mobi.alriro.pattern.ResourceIds;

public class HexColorAdapter extends RecyclerView.Adapter<HexColorAdapter.HexColorViewHolder> {
	private int selectedIndex = -1;
	private HexColorListener listener;
	private Context context;
	/**
	 * Each entry from index 1 on must be a string Color.parseColor accepts; otherwise binding or
	 * tapping that row throws IllegalArgumentException.
	 */
	private String[] colors;
	
	public HexColorAdapter(Context context, String[] colors) {
		this.context = context;
		this.colors = colors;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public HexColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HexColorViewHolder(LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.newrandomcolor_item, parent, false));
	}
	
	@Override
	public void onBindViewHolder(final HexColorViewHolder holder, final int position) {
		
		if(position == selectedIndex) {
			holder.icon.setChoose(true);
		} else {
			holder.icon.setChoose(false);
		}
		
		// the first item shows a button image instead of a color
		if(position == 0) {
			// Decoded again on every bind of row 0.
			holder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), ResourceIds.DrawableIds.btn_color));
		} else {
			int icolor = Color.parseColor(colors[position]);
			holder.icon.setColor(icolor);
		}
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(position == 0) {
					// Row 0 hands the listener the fixed value 2 instead of a parsed colour.
					listener.onColorPicked(2);
					holder.icon.setChoose(true);
					setSelected(position);
				} else {
					listener.onColorPicked(Color.parseColor(colors[position]));
					holder.icon.setChoose(true);
					setSelected(position);
				}
			}
		});
	}
	
	public void setSelected(int position) {
		// A repeated tap on the selected row returns here without calling onPickReset.
		if(selectedIndex == position) return;
		
		int last = selectedIndex;
		selectedIndex = position;
		notifyItemChanged(selectedIndex);
		if(last != -1) {
			notifyItemChanged(last);
		}
		
		listener.onPickReset();
	}
	
	@Override
	public int getItemCount() {
		if(colors == null) return 0;
		return colors.length;
	}
	
	public void clearSelection() {
		int last = selectedIndex;
		selectedIndex = -1;
		if(last != -1) {
			notifyItemChanged(last);
		}
		
	}
	
	public void setListener(HexColorListener listener) {
		this.listener = listener;
	}
	
	public interface HexColorListener {
		void onColorPicked(int c);
		
		void onPickReset();
	}
	
	/**
	 * 保存View的引用
	 */
	class HexColorViewHolder extends RecyclerView.ViewHolder {
		
		private XCRoundRectImageView icon;
		
		public HexColorViewHolder(View itemView) {
			super(itemView);
			icon = itemView.findViewById(ResourceIds.ViewIds.item_icon);
			icon.setCircle(true);
		}
	}
}
