/*
 * Shows a row of drawable resources as fixed-width tiles and marks the selected one with a badge
 * view. Selection starts at position 0 and moves only on taps made after setListener has been
 * called. A tap updates the selection, forwards the view and position to ItemClickListener, and
 * then redraws every row.
 */
package mobi.alriro.pattern.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import midatix.github.com.base_libs.Utils.DialogStyle;
import mobi.alriro.pattern.ItemClickListener;
import mobi.alriro.pattern.ResourceIds;

public class TopPatternAdapter extends RecyclerView.Adapter<TopPatternAdapter.TopPatternViewHolder> {
	private ArrayList<Integer> resIds = null;
	private Context context;
	private ItemClickListener listener;
	/**
	 * Starts at 0, so the first tile shows its badge before any tap.
	 */
	private Integer selectedPosition = 0;
	
	public class TopPatternViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		ImageView badge;
		
		public TopPatternViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(ResourceIds.ViewIds.top_bg_img);
			badge = itemView.findViewById(ResourceIds.ViewIds.bottomshow);
		}
	}
	
	public TopPatternAdapter(Context context, ArrayList<Integer> resIds) {
		this.context = context;
		this.resIds = resIds;
	}
	
	@Override
	public TopPatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceIds.LayoutIds.list_top_pattern_item, null);
		// Inflated without a parent, so the XML layout params of the root are replaced here with a
		// width of 48 times DialogStyle.density pixels and full height.
		view.setLayoutParams(new RecyclerView.LayoutParams((int) (48 * DialogStyle.density), ViewGroup.LayoutParams.MATCH_PARENT));
		return new TopPatternViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(TopPatternViewHolder holder, final int position) {
		// Each entry of resIds is a drawable resource id set straight on the image.
		holder.image.setImageResource(resIds.get(position));
		
		if(position == selectedPosition) {
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			holder.badge.setVisibility(View.GONE);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps leave the selection unchanged.
				if(listener != null) {
					setSelected(position);
					listener.onItemClick(v, position);
					notifyDataSetChanged();
				}
			}
		});
	}
	
	public void setSelected(Integer position) {
		// Redraws the old and new rows; when both are the same, that row is simply notified twice.
		int lastSelectedPosition = selectedPosition;
		selectedPosition = position;
		notifyItemChanged(lastSelectedPosition);
		notifyItemChanged(position);
	}
	
	@Override
	public int getItemCount() {
		return resIds.size();
	}
	
	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}
	
}
