/*
 * Hosts a ViewPager of RandomImageBar pages, one per banner, with a horizontal banner strip above
 * it that stays in step with the pager. Tapping a banner jumps to its page without animation, and
 * swiping scrolls to and highlights the matching banner. The adapter creates bars lazily, caches
 * them in the bars array and reuses them when a page is requested again. Bars report picked
 * bitmaps and cleared images back through a shared result listener, which works with the static
 * saved page and item.
 */
package mobi.alriro.pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.pattern.adapter.TopPatternAdapter;

/**
 * 照片框的ViewPager
 */

public class RandomImagePager extends RelativeLayout
{
	private Context context;
	private ViewPager viewPager;
	private RandomImageBar[] bars;
	private RandomImageBar currentBar;
	private Bitmap bitmap = null;
	public RandomPagerAdapter adapter;
	private RandomListener bgClickListener;
	private int currentPage;
	TopPatternAdapter topAdapter;
	ArrayList<Integer> bannerIds;
	private RecyclerView topBar;
	/**
	 * These are static, so the saved page and item outlive this view and are shared by every
	 * instance. Element 0 is a page index and element 1 an item position.
	 */
	public static int[] savedState = new int[]{0, 0}; //为了bar恢复到上次的状态
	public static int savedPage = 0; //同上
	public static int savedOffset = 0; //同上

	public RandomImagePager(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

	public void initViews()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(ResourceIds.LayoutIds.view_random_img_viewpager, RandomImagePager.this,
				true);
		topBar = (RecyclerView) findViewById(ResourceIds.ViewIds.rec_top_bar);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		topBar.setLayoutManager(layoutManager);
		// initBanners must run before the adapter is built, because the adapter sizes bars from
		// bannerIds.
		initBanners();
		topAdapter = new TopPatternAdapter(context, bannerIds);
		topAdapter.setListener(new ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				topAdapter.setSelected(position);
				viewPager.setCurrentItem(position,false);
			}
		});
		// The strip and the pager both start at index 1, so they agree from the start.
		topAdapter.setSelected(1);
		topBar.setAdapter(topAdapter);
		viewPager = (ViewPager) findViewById(ResourceIds.ViewIds.viewpager);
		//ViewPage切换事件监听
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}
			@Override
			public void onPageSelected(int position)
			{
				// Records the selected page and keeps the banner strip in step with swipes.
				currentPage=position;
				topBar.smoothScrollToPosition(position);
				topAdapter.setSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});
		if (adapter==null)
		{
			// The constructor allocates bars with one slot per banner, nine in total.
			adapter =new RandomPagerAdapter();
		}

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(1, false);
	}

	public void initBanners() {
		bannerIds = new ArrayList<>();
		bannerIds.add(ResourceIds.DrawableIds.diy_cut_selected_0);
		bannerIds.add(ResourceIds.DrawableIds.banner_foto);
		bannerIds.add(ResourceIds.DrawableIds.banner_pattern_xmas);
		bannerIds.add(ResourceIds.DrawableIds.banner_pattern_thanksgiving);
		bannerIds.add(ResourceIds.DrawableIds.banner_pattern_halloween);
		bannerIds.add(ResourceIds.DrawableIds.banner_golden);
		bannerIds.add(ResourceIds.DrawableIds.banner_girlboss);
		bannerIds.add(ResourceIds.DrawableIds.banner_happybirthday);
		bannerIds.add(ResourceIds.DrawableIds.banner_backtoschool);
	}


	public void refreshFirstBar()
	{
		if (adapter != null)
		{
			adapter.refreshFirstBar();
		}
	}

	public void unlockCurrentBar()
	{
		if(adapter != null){
			adapter.unlockCurrentBar();
		}
	}

	public List<Integer> getAutoColor(){
		int currentPage =viewPager.getCurrentItem();
		// Returns null when no image has been picked on the current page's bar.
		return bars[currentPage].getAutoColor();
	}

    public boolean hasBitmap()
    {
       // Becomes true once any bar reports a picked image; nothing here resets it.
       return (bitmap != null);
    }

	public void clearFirstSelection()
	{
		// Turns off delete mode on the first page's grid, if that bar has been created.
		if (bars[0] != null)
		{
			bars[0].clearSelection();
		}
	}

	public void saveState() {
		// Reselects the previously saved item on the previously saved page, then stores savedPage
		// and savedOffset as the new saved pair. restoreState copies that pair back.
		if (bars != null && bars[savedState[0]] != null) {
			bars[savedState[0]].selectItem(savedOffset);
		}
		savedState[0] = savedPage;
		savedState[1] = savedOffset;
	}

	public void restoreState() {
		savedPage = savedState[0];
		savedOffset = savedState[1];
	}

	public class RandomPagerAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return bars.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object o)
		{
			return view==o;
		}

		@Override
		public int getItemPosition(Object object){
			// POSITION_NONE makes every notifyDataSetChanged re-instantiate each page. Because
			// createBar returns cached bars, only the view is re-added.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{

			return createBar(container,position);

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Removes only the view; the bar stays in bars, so its state survives paging.
			container.removeView(bars[position]);
		}

		public RandomPagerAdapter()
		{
			bars =new RandomImageBar[bannerIds.size()];
		}

		public View createBar(ViewGroup container,int position)
		{

			//已创建则直接返回，否则新建一个
			if (bars[position] != null)
			{
				container.addView(bars[position]);
				currentBar = bars[position];

				return bars[position];
			}
			currentBar = new RandomImageBar(context);
            // The page position picks the PatternType through fromIndex. setPattern runs before
            // initViews, as the bar requires.
            currentBar.setPattern(PatternType.fromIndex(position));
            // The listener is read when the bar is created, so bars built before setBgclick keep
            // the earlier value.
            currentBar.setBgclick(bgClickListener);
            currentBar.setResultListener(new RandomImageBar.ResultListener()
            {
                @Override
                public void onImageSelected(Bitmap result)
                {
                    bitmap = result;
                }

				@Override
				public void onImageCleared()
				{
					// When a bar's image is cleared, the saved item is reselected on the saved
					// page.
					if (bars[savedState[0]] != null)
					{
						bars[savedState[0]].selectItem(savedState[1]);
					}
				}
			});
			currentBar.initViews();
			bars[position] = currentBar;
			container.addView(bars[position]);
			return currentBar;
		}

		public void refreshFirstBar() {
			if (bars != null) {
				bars[0].refresh();
			}
		}

		public void unlockCurrentBar(){
			if(bars != null && viewPager != null){
				int currentPage =viewPager.getCurrentItem();
				bars[currentPage].unlockPattern();
			}
		}

		public void hideAllBuyButtons() {
			// Only bars that have been created are updated; bars built later choose their buttons
			// in their own initViews.
			if (bars != null) {
				for (int i = 0; i < bars.length; i++) {
					if (bars[i] != null) {
						bars[i].hideBuyButton();
					}
				}
			}
		}
	}
	public void setBgclick(RandomListener clickListener)
	{
		this.bgClickListener=clickListener;
	}

}
