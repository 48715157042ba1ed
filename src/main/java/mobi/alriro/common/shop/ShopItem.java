/*
 * Holds one shop page: a vertical RecyclerView of banners whose adapter is chosen by the list
 * content. setData must follow construction, since it stores the list and inflates the layout.
 * setBgClick should be set before the user can download, because both adapters' download callbacks
 * forward to it. update and updateAll pass refreshes from ShopActivity to whichever adapter was
 * built.
 */
package mobi.alriro.common.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.newsticker.activity.adapter.BannerBean;

public class ShopItem extends RelativeLayout {

	private RecyclerView rcyBanner;
	private HomerecAdapter adapter;
	private HomerecFontAdapter fontAdapter;
	public List<BannerBean> banners;
	private Context context;
	private boolean isFinish;
	private BgClick bgClick;
	public ShopItem(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * The constructor ShopActivity uses; the other two leave isFinish false.
	 */
	public ShopItem(Context context, AttributeSet attrs, boolean isFinish) {
		super(context, attrs);
		this.context=context;
		this.isFinish=isFinish;

	}

	public ShopItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}
	
	/**
	 * Needs a non-empty list whose first bean has a group: "font" selects HomerecFontAdapter and
	 * anything else HomerecAdapter, so exactly one adapter field ends up set.
	 */
	private void init() {
		context = getContext();
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.shop_pageritem, this, true);
		rcyBanner=(RecyclerView) findViewById(R.id.rcy_banner);
		if (banners.get(0).getGroup().equals("font")) {
			fontAdapter = new HomerecFontAdapter(context, banners,isFinish);
			fontAdapter.setOnItemDownload(new HomerecFontAdapter.onItemClickListener() {
				
				@Override
				public void onItemDownload() {
					bgClick.startActivity();
				}
			});
			rcyBanner.setHasFixedSize(true);  
	        rcyBanner.setLayoutManager(new LinearLayoutManager(context));
			rcyBanner.setAdapter(fontAdapter);
		}else{
			adapter = new HomerecAdapter(context, banners,isFinish);
			adapter.setOnItemDownload(new HomerecAdapter.onItemClickListener() {
				
				@Override
				public void onItemDownload() {
					bgClick.startActivity();
				}
			});
			rcyBanner.setHasFixedSize(true);  
	        rcyBanner.setLayoutManager(new LinearLayoutManager(context));
			rcyBanner.setAdapter(adapter);
		}
	}
	public void setData(List<BannerBean> banners) {
		this.banners = banners;
		init();
	}
	public void setBgClick(BgClick bgClick) {
		this.bgClick=bgClick;
	}
	/**
	 * A pos of -1 redraws every row, and other values redraw only that position.
	 */
	public void update(int pos) {
		if(pos == -1){
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}else{
				fontAdapter.notifyDataSetChanged();
			}
		}else{
			if(adapter != null){
				adapter.notifyItemChanged(pos);
			}else{
				fontAdapter.notifyItemChanged(pos);
			}
		}
	}
    /**
     * Calls HomerecAdapter, so it applies to non-font pages such as the "all" page.
     */
    public void updateAll(ArrayList<BannerBean> allBanners) {
		adapter.updateAll(allBanners);
	}
    public interface BgClick {
    	public void startActivity();
	}
}
