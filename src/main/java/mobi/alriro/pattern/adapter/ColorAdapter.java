/*
 * Shows a list of colour swatches drawn as circles and tracks one selected index, where -1 means
 * none. setColors supplies the integer colours and redraws everything. A tap first reports the
 * colour through ColorSelectListener and marks the swatch at once. It then moves the selection,
 * which redraws the old and new rows and calls onPickReset. clearSelection drops the selection
 * without telling the listener.
 */
package mobi.alriro.pattern.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.alriro.newsticker.view.XCRoundRectImageView;
import mobi.alriro.pattern.ResourceIds;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
	private List<Integer> colors;
	private int selectedIndex = -1;
	private ColorSelectListener listener;
	private Context context;
	
	
	public ColorAdapter(Context context) {
		this.context = context;
	}
	
	@Override 
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ColorViewHolder(LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.newrandomcolor_item,parent,false));
	}
	
	@Override
	public void onBindViewHolder (final ColorViewHolder holder, final int position){
		
		// Both branches set the flag because a recycled holder keeps the state of its previous
		// row.
		if(position == selectedIndex){
			holder.icon.setChoose(true);
		} else {
			holder.icon.setChoose(false);
		}
		
		holder.icon.setColor(colors.get(position));
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called before setSelected, so onColorPicked always arrives ahead
				// of onPickReset for the same tap.
				listener.onColorPicked(colors.get(position));
				holder.icon.setChoose(true);
				setSelected(position);
			}
		});
	}

	/**
	 * Choosing the index that is already selected returns early and skips onPickReset. Otherwise
	 * onPickReset follows the redraw of the new row and, if there was one, the old row.
	 */
	public void setSelected(int position) {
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
	public int getItemCount (){
		if(colors == null) return 0;
		return colors.size();
	}
	
	public void setColors (List<Integer> colors){
		this.colors = colors;
		notifyDataSetChanged();
	}
	
	public void clearSelection (){
		int last = selectedIndex;
		selectedIndex = -1;
		if(last != -1){
			notifyItemChanged(last);
		}
		
	}
	
	public void setListener (ColorSelectListener listener){
		this.listener = listener;
	}
	
	public interface ColorSelectListener {
		void onColorPicked (int c);
		
		void onPickReset ();
	}
	
	/**
	 * 保存View的引用
	 */
	class ColorViewHolder extends RecyclerView.ViewHolder {
		
		private XCRoundRectImageView icon;
		
		public ColorViewHolder (View itemView){
			super(itemView);
			icon = itemView.findViewById(ResourceIds.ViewIds.item_icon);
			icon.setCircle(true);
		}
	}
}
