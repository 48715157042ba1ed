/*
 * Horizontal bar hosting a RecyclerView of crop ratios backed by CropAdapter. It passes on whether
 * the free-crop row is shown and forwards the SettingItem to the adapter.
 */
package mobi.alriro.common.crop;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mobi.alriro.common.R;
import mobi.alriro.common.setting.SettingItem;
import mobi.alriro.common.widget.SpaceItemDecoration;

/**
 * 
 * 裁剪条。
 */
public class CropBar extends RelativeLayout {
	
	private Context context;
	private RecyclerView recyclerView;
	private CropAdapter adapter;
	private boolean freeCropEnabled;
	
	public CropBar(Context context, boolean freeCropEnabled) {
		super(context);
        // The flag has to be set before init, because init builds the adapter with it.
        this.freeCropEnabled = freeCropEnabled;
		init();
	}

	private void init(){
		context = getContext();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_crop_bar, this, true);
		recyclerView = findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		// Items are spaced using the size20 dimension, passed as the decoration's first argument
		// with 0 as the second.
		int space = (int)context.getResources().getDimension(R.dimen.size20);
		recyclerView.addItemDecoration(new SpaceItemDecoration(space , 0));
		
		adapter = new CropAdapter(context, freeCropEnabled);
		recyclerView.setAdapter(adapter);
	}
	
	public void setSettingItem(SettingItem settingItem){
		// The adapter preselects the row that matches the setting's current ratio.
		if(adapter != null){
			adapter.setSettingItem(settingItem);
		}
	}
}
