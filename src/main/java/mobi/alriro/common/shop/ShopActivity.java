/*
 * Shows a four-page shop screen whose tabs (all, stickers, backgrounds, fonts) stay in step with a
 * ViewPager. onCreate reads the launch extras, loads the "all" list from a bundled JSON asset,
 * wires the tab buttons, then builds the pager. Its adapter creates one ShopItem per page on
 * demand and caches it in views. Each page's download callback opens SubActivity for a result, and
 * onActivityResult then refreshes the current page or drops the subscription placeholder from the
 * "all" page. Back returns result 1101, and onDestroy releases Glide caches and view references.
 */
package mobi.alriro.common.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.debug.log.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.widget.newbgview.BgBannerActivity;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.newsticker.activity.BannerActivity;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.newsticker.activity.adapter.BannerBean;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.newsticker.util.ViewUtils;

public class ShopActivity extends BaseActivity{
	/**
	 * Application context held statically so the background thread started in onDestroy can clear
	 * Glide's disk cache without keeping this activity.
	 */
	private static Context ShopContext;
	private Handler handler = new Handler();
	private ViewPager viewpager;
	public List<BannerBean> banners;
	private ArrayList<BannerBean> stickerBanners,bgBanners,allBanners,fontBanners;
	private MyPagerAdapter adapter;
	/**
	 * Sent back as the "re" extra by overthis; nothing in this class changes it from false.
	 */
	private boolean re = false;
	/**
	 * Request code checked in onActivityResult; when CLOSE comes back as the result code for it,
	 * the shop finishes as well.
	 */
	private int OPEN = 1003;
	private int CLOSE = 1006;
	/**
	 * Launch extra "isFinish", passed unchanged to every ShopItem.
	 */
	private Boolean isFinish;
	/**
	 * Launch extra "status": 0 to 3 picks the starting page, and any other value leaves the pager
	 * on page 0.
	 */
	private int status;
	private RadioButton shopSticker,shopBg,shopAll,shopFont;
	/**
	 * Position of the page last selected; update() refreshes views[index] rather than a page given
	 * by the caller.
	 */
	private int index;
	/**
	 * One cached ShopItem per page, allocated by MyPagerAdapter's constructor and cleared in
	 * onDestroy.
	 */
	private ShopItem[] views;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(Color.BLACK);
		}
		isFinish=getIntent().getBooleanExtra("isFinish", false);
		status=getIntent().getIntExtra("status", 0);
		// Loaded before the pager exists so page 0 normally finds its list ready; instantiateItem
		// reloads it if this returned null.
		allBanners=initAllJson();
		initView();
		initViewpager();
		ShopContext=getApplicationContext();
	}

	private void initViewpager() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageSelected(int position) {
				index=position;
				// Maps page to tab: 0 all, 1 stickers, 2 backgrounds, and anything else fonts,
				// mirroring the tab clicks set in initView.
				if (position == 0) {
					shopAll.setChecked(true);
				} else if (position == 1) {
					shopSticker.setChecked(true);
				} else if (position == 2){
					shopBg.setChecked(true);
				}else{
					shopFont.setChecked(true);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
		});
		adapter = new MyPagerAdapter();
		viewpager.setAdapter(adapter);
		// For example, status 2 opens directly on the backgrounds page, and its onPageSelected
		// checks the backgrounds tab.
		switch (status) {
		case 0:
			viewpager.setCurrentItem(0);
			break;
		case 1:
			viewpager.setCurrentItem(1);
			break;
		case 2:
			viewpager.setCurrentItem(2);
			break;
		case 3:
			viewpager.setCurrentItem(3);
			break;
		}
	}
	/**
	 * Serves exactly four pages, building each ShopItem once and returning the same instance each
	 * time the pager asks for that position again.
	 */
	class MyPagerAdapter extends PagerAdapter {
		public MyPagerAdapter(){
			views = new ShopItem[4];
		}

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the instance stays in views, so scrolling back reuses it
			// with its list and scroll position.
			container.removeView(views[position]);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			if(views[position] != null) {
				container.addView(views[position]);
				return views[position];
			}
			// Lists are loaded lazily per page: stickers from BannerActivity, backgrounds from
			// BgBannerActivity and fonts from the font asset.
			if (position == 0) {
				ShopItem slideShowView = new ShopItem(ShopActivity.this, null ,isFinish);
				if (allBanners==null) {
					allBanners=initAllJson();
				}
				slideShowView.setData(allBanners);
				slideShowView.setBgClick(new ShopItem.BgClick() {
					
					@Override
					public void startActivity() {
						// Every page's download callback does the same thing: it opens SubActivity
						// with subRequestCode, which onActivityResult handles.
						Intent intent =new Intent(ShopActivity.this, SubActivity.class);
						startActivityForResult(intent, SubActivity.subRequestCode);
					}
				});
				views[position] = slideShowView;
			} else if (position == 1) {
				ShopItem slideShowView = new ShopItem(ShopActivity.this, null,isFinish);
				if (stickerBanners==null) {
					stickerBanners=BannerActivity.getStickerBanners();
				}
				slideShowView.setData(stickerBanners);
				slideShowView.setBgClick(new ShopItem.BgClick() {
					
					@Override
					public void startActivity() {
						Intent intent =new Intent(ShopActivity.this, SubActivity.class);
						startActivityForResult(intent, SubActivity.subRequestCode);
					}
				});
				views[position] = slideShowView;
			} else if (position == 2) {
				ShopItem slideShowView = new ShopItem(ShopActivity.this, null,isFinish);
				if (bgBanners==null) {
					bgBanners=BgBannerActivity.getBgBanners();
				}
				slideShowView.setData(bgBanners);
				slideShowView.setBgClick(new ShopItem.BgClick() {
					
					@Override
					public void startActivity() {
						Intent intent =new Intent(ShopActivity.this, SubActivity.class);
						startActivityForResult(intent, SubActivity.subRequestCode);
					}
				});
				views[position] = slideShowView;
			} else{
				ShopItem slideShowView = new ShopItem(ShopActivity.this, null,isFinish);
				if (fontBanners==null) {
					fontBanners=initFontJson();
				}
				slideShowView.setData(fontBanners);
				slideShowView.setBgClick(new ShopItem.BgClick() {
					
					@Override
					public void startActivity() {
						Intent intent =new Intent(ShopActivity.this, SubActivity.class);
						startActivityForResult(intent, SubActivity.subRequestCode);
					}
				});
				views[position] = slideShowView;
			}
			container.addView(views[position]);
			return views[position];
		}
		/**
		 * A pos of -1 makes ShopItem redraw the whole list, while other values redraw one row;
		 * nothing happens if the current page has not been built yet.
		 */
		public void update(int pos){
			if(views[index] != null){
				views[index].update(pos);
			}
		}
		/**
		 * Only page 0 holds allBanners, so only it receives the new list.
		 */
		public void updateAll(ArrayList<BannerBean> allBanners) {
			if (views[0] != null) views[0].updateAll(allBanners);
		}
	}

	/**
	 * Reads the font catalogue asset line by line, joining lines without separators, and parses it
	 * with Gson as a list of BannerBean; read or parse failures are printed and the result is then
	 * null.
	 */
	public ArrayList<BannerBean> initFontJson() {

		StringBuilder builder = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				FotoCollageApplication.context.getAssets().open("json/shop/shop_font.json")))) {
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		String result = builder.toString();
		ArrayList<BannerBean> mList = null;
		try {
			mList = fromToJson(
					result, new TypeToken<List<BannerBean>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mList == null) {
			return null;
		}
		return mList;
	}
	/**
	 * Same loading as initFontJson but for the "all" catalogue, with a subscription entry added in
	 * front when needed.
	 */
	public ArrayList<BannerBean> initAllJson() {

		StringBuilder builder = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				FotoCollageApplication.context.getAssets().open("json/shop/shop_all.json")))) {
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		String result = builder.toString();
		ArrayList<BannerBean> mList = null;
		try {
			mList = fromToJson(
					result, new TypeToken<List<BannerBean>>() {
					}.getType());


			// When SubHelp.isSub reports false, a bean with group "sub" goes first;
			// onActivityResult removes it once SubActivity reports success. Any exception in this
			// block, parsing included, makes the method return null.
			if (!SubHelp.isSub(this)) {

				// placeholder entry for the subscription banner
				BannerBean bannerBean = new BannerBean();
				bannerBean.setGroup("sub");


				mList.add(0, bannerBean);

			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (mList == null) {
			return null;
		}
		return mList;
	}

	/**
	 * The Type built from a TypeToken lets Gson produce a List<BannerBean>; the result is cast
	 * unchecked to the caller's T.
	 */
	public static <T> T fromToJson(String json, Type type) {
		Gson gson = new Gson();
		return gson.fromJson(json, type);
	}

	private void initView() {
		View shopBack=findViewById(R.id.shop_back);
		shopBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ViewUtils.addClickEffect(shopBack);

		shopSticker=(RadioButton)findViewById(R.id.shop_sticker);
		shopBg=(RadioButton)findViewById(R.id.shop_bg);
		shopAll=(RadioButton)findViewById(R.id.shop_all);
		shopFont=(RadioButton)findViewById(R.id.shop_text);
		// Tab clicks only move the pager, and the checked state then follows through
		// onPageSelected.
		shopAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewpager.setCurrentItem(0);
			}
		});
		shopSticker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewpager.setCurrentItem(1);
			}
		});
		shopBg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewpager.setCurrentItem(2);
			}
		});
		shopFont.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewpager.setCurrentItem(3);
			}
		});
		// Matches page 0, which is shown until status is applied in initViewpager.
		shopAll.setChecked(true);
		TextView shopName=(TextView)findViewById(R.id.title_name);
		shopName.setTypeface(FotoCollageApplication.typeface);
	}

	/**
	 * Shows a string resource as a short toast one second later on the main thread through
	 * handler; any error is printed.
	 */
	private void dotoast(final int resource) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					Toast.makeText(FotoCollageApplication.context, resource, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 1000);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A missing "position" extra gives -1, which refreshes every row of the current page.
		if (requestCode == OPEN && resultCode == FontItemActivity.resultCode) {
			boolean refresh = data.getBooleanExtra("refresh", false);
			int pos = data.getIntExtra("position", -1);

			if (refresh && adapter!=null) {
				Logger.log("pos:" + pos);
				adapter.update(pos);
			}
		} else if (requestCode == OPEN && resultCode == CLOSE) {
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}else if (requestCode==SubActivity.subRequestCode&&resultCode==SubActivity.resultCode){
			if (allBanners==null) {
				allBanners=initAllJson();
			}
			if ("sub".equals(allBanners.get(0).getGroup())) {
				allBanners.remove(0);
				adapter.updateAll(allBanners);
			}

		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so result 1101 is always set instead of the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			overthis();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void overthis() {
		Intent intent=new Intent();
		intent.putExtra("re", re);
		this.setResult(1101, intent);
		this.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears memory caches through both contexts; disk clearing runs on a new thread because
		// Glide requires it off the main thread.
		Glide.get(this).clearMemory();
		Glide.get(getApplicationContext()).clearMemory();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Glide.get(ShopContext).clearDiskCache();
			}
		}).start();
		// Detaching the adapter and dropping pages and lists lets them be collected after the
		// activity ends.
		if(viewpager!=null) {
			viewpager.setAdapter(null);
		}
		adapter=null;
		views=null;
		stickerBanners=null;
		bgBanners=null;
	}

}
