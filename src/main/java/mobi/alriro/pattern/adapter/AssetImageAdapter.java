/*
 * Shows numbered thumbnails of image files in the app's assets, each loaded by Glide from an asset
 * URL built from its relative path. Rows are labelled with 1-based numbers. A tap reports that
 * number through ItemPickListener, remembers it as the selection and redraws every row so only the
 * picked row shows its mask. setListener must be called before the first tap.
 */
package mobi.alriro.pattern.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.lib.screen.ScreenUtils;
import mobi.alriro.newsticker.util.ViewUtils;
import mobi.alriro.pattern.ResourceIds;

public class AssetImageAdapter extends RecyclerView.Adapter<AssetImageAdapter.AssetImageViewHolder> {
	private List<String> paths;
	private ItemPickListener listener;
	/**
	 * Once a tap has happened this is always selectedPosition + 1; both stay -1 until then.
	 */
	private int selectedNumber = -1;
	private int selectedPosition = -1;
	public Context context;
	/**
	 * Computed from 60dp on the first bind and reused for every later Glide request.
	 */
	int thumbSizePx = -1;

	public static int defaultIndex;

	class AssetImageViewHolder extends RecyclerView.ViewHolder {
		private ImageView thumb;
		private View mask;
		private TextView numberLabel;

		public AssetImageViewHolder(View itemView) {
			super(itemView);
			thumb = (ImageView) itemView.findViewById(ResourceIds.ViewIds.bg_icon_image);
			thumb.setBackgroundColor(Color.parseColor("#1e1e1e"));
			mask = itemView.findViewById(ResourceIds.ViewIds.bg_icon_image_mask);
			numberLabel = (TextView) itemView.findViewById(ResourceIds.ViewIds.bg_itme_name);
			numberLabel.setTypeface(FotoCollageApplication.typeface);
		}
	}

	public AssetImageAdapter(Context context, List<String> imagePaths) {
		this.context = context;
		this.paths = imagePaths;
	}

	String assetBase = "file:///android_asset/";

	@Override
	public AssetImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the XML layout params of the root are dropped; the next
		// line replaces them with a fixed width from the size68 dimension and full height.
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceIds.LayoutIds.newrandom_layout_item, null);
		view.setLayoutParams(new RecyclerView.LayoutParams(context.getResources().getDimensionPixelOffset(ResourceIds.DimenIds.size68), ViewGroup.LayoutParams.MATCH_PARENT));
		return new AssetImageViewHolder(view);
	}

	@Override
	public void onBindViewHolder (AssetImageViewHolder holder, final int position){
		// Reset first because a recycled holder may still show the mask from an earlier selected
		// row.
		holder.mask.setVisibility(View.GONE);
		if(position == selectedPosition) holder.mask.setVisibility(View.VISIBLE);

		if(thumbSizePx == -1) {
			thumbSizePx = ScreenUtils.dip2px(context, 60.0F);
		}

		Glide.with(context)
				.load(assetBase + paths.get(position))
				.override(thumbSizePx, thumbSizePx)
				.into(holder.thumb);
		ViewUtils.addClickEffect(holder.itemView);
		holder.numberLabel.setText(String.valueOf(position + 1));

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the row that is already picked does nothing, so the listener hears each
				// choice only once.
				if(selectedNumber == position + 1) return;
				listener.onItemPicked(position + 1);
				selectedNumber = position + 1;
				selectedPosition = position;
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getItemCount (){
		if(paths == null) return 0;
		return paths.size();
	}

	public void setListener (ItemPickListener listener){
		this.listener = listener;
	}

	public interface ItemPickListener {
		void onItemPicked (int number);
	}
}
