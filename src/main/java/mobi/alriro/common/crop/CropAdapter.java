/*
 * Adapter for the horizontal crop-ratio list, taking its items from CropManager and optionally
 * leaving out the free-crop row. One row is highlighted as selected. A tap selects the row,
 * notifies an optional listener and writes the tapped ratio into an optional SettingItem.
 * setSettingItem preselects the row of that item's current ratio.
 */
package mobi.alriro.common.crop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import midatix.github.com.base_libs.Utils.DialogStyle;
import com.debug.log.Logger;
import mobi.alriro.common.R;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.setting.SettingItem;

/**
 * 
 * 裁剪数据绑定适配器
 */
public class CropAdapter extends RecyclerView.Adapter<CropAdapter.CropViewHolder> {
	private Context context;
	private ArrayList<CropRes> items;
	/**
	 * Position of the highlighted row; it starts at 0, the first row.
	 */
	private int selectedIndex;
	private ItemClickListener listener;
	private SettingItem settingItem;
	private boolean freeCropEnabled = true;
	int itemPadding;
	Paint paint;

    public CropAdapter(Context context) {
		this(context, true);
	}

	/**
	 * Without free crop the list leaves out the free row (the manager's first item).
	 */
	public CropAdapter(Context context, boolean freeCropEnabled) {
		this.context = context;
		this.freeCropEnabled = freeCropEnabled;
		// With free crop enabled this is the manager's own list, not a copy. Without free crop, a
		// new list of the items after the first is made, so the manager's list is not modified
		// here.
		items = CropManager.getInstance(context).getItems(false);
		if (!freeCropEnabled) {
			items = new ArrayList<>(items.subList(1, items.size()));
		}
		paint = new Paint();
		// Sizes scale with screen density: at density 2 the text is 30 px and the padding is 52
		// px.
		paint.setTextSize(DialogStyle.density *15);
		itemPadding = (int)(DialogStyle.density * 26);
	}

	@Override
	public CropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_crop_item, null, true);
		if(DialogStyle.isPad){
			// On tablets each item gets a fixed width of 70 dp, and WRAP_CONTENT for its
			// height.
			view.setLayoutParams(new RecyclerView.LayoutParams((int)(70*DialogStyle.density),RecyclerView.LayoutParams.WRAP_CONTENT));
			Logger.log();
		}
		return new CropViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final CropViewHolder holder, final int position) {
		final CropRes item = items.get(position);
		
		// The free-crop label comes from resources only when the free row is present. Without that
		// row, row 0 is the 1:1 ratio and shows its own text.
		if(position == 0 && freeCropEnabled){
			holder.label.setText(R.string.crop_free);
		}else{
			holder.label.setText(item.getShowText());
		}
		holder.label.setTypeface(FotoCollageApplication.typeface);
		if(selectedIndex == position){
			holder.label.setTextColor(Color.WHITE);
		} else {
			holder.label.setTextColor(Color.parseColor("#979797"));
		}

		holder.label.setTag(item);
		// The click handler captures this bind's position and item. The selection is updated
		// before the listener and the settings are called.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedIndex(position);
				if(listener != null){
					listener.onItemClick(holder.label, position);
				}
				if(settingItem != null){
					settingItem.setCropRes(item);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Both the old and the new row are rebound, so the old row loses its white text. Selecting the
	 * row that is already selected rebinds it twice.
	 */
	public void setSelectedIndex(int index){
		int lastIndex = selectedIndex;
		selectedIndex = index;
		notifyItemChanged(lastIndex);
		notifyItemChanged(selectedIndex);
	}

	public class CropViewHolder extends RecyclerView.ViewHolder {
		private TextView label;

		public CropViewHolder(View itemView) {
			super(itemView);

			label = itemView.findViewById(R.id.crop_item);
			label.setTypeface(FotoCollageApplication.typeface);
		}
	}

	/**
	 * The settings the chosen ratio is written to; the row of their current ratio is selected.
	 */
	public void setSettingItem(SettingItem settingItem){
		this.settingItem = settingItem;
		// A ratio not in the list, such as the free ratio when that row is left out, leaves the
		// selection unchanged.
		if(items.contains(settingItem.getCropRes())){
			setSelectedIndex(items.indexOf(settingItem.getCropRes()));
		}
	}

	public interface ItemClickListener{
		void onItemClick(View view, int position);
	}
	
	public void setOnItemClickListener(ItemClickListener listener){
		this.listener = listener;
	}
}
