/*
 * Process-wide catalogue of photo filters, built once in a fixed order. Each entry pairs an icon
 * name with a GPU filter type and a short label. Callers reach it through getInstance, read
 * entries by position through the ResManager methods, and map a filter type back to its position
 * with indexOfFilter. releaseFilters frees the filters' resources.
 */
package mobi.alriro.common.background;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.BaseRes;
import mobi.alriro.lib.resource.manager.ResManager;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.res.FilterRes;

/**
 * 
 * 滤镜库。
 */
public class FilterRepository implements ResManager{
	/**
	 * Created lazily by getInstance and never reset, so it keeps the context passed on the first
	 * call.
	 */
	private static FilterRepository instance;

	private List<FilterRes> filters;
	private Context context;
	
	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static FilterRepository getInstance(Context context) {
		if (instance == null) {
			instance = new FilterRepository(context);
		}
		return instance;
	}
	
	/**
	 * Insertion order is the display order and the index space used by getRes and indexOfFilter.
	 * Keeping the no-filter entry first makes indexOfFilter's fallback of 0 mean no filter.
	 */
	private FilterRepository(Context context){
		filters = new ArrayList<FilterRes>();
		this.context = context;
		
		filters.add(createFilter("f0", GPUFilterType.NOFILTER, "-"));
		
		filters.add(createFilter("f32", GPUFilterType.PIXEL_P13, "N1"));
		filters.add(createFilter("f33", GPUFilterType.PIXEL_P14, "N2"));
		filters.add(createFilter("f34", GPUFilterType.PIXEL_P15, "N3"));
		filters.add(createFilter("f35", GPUFilterType.PIXEL_P16, "N4"));
		filters.add(createFilter("f36", GPUFilterType.PIXEL_P17, "N5"));
		filters.add(createFilter("f37", GPUFilterType.PIXEL_P18, "N6"));
		
		filters.add(createFilter("f19", GPUFilterType.LOOKUP_01, "L1"));
		filters.add(createFilter("f21", GPUFilterType.LOOKUP_03, "L2"));
		filters.add(createFilter("f23", GPUFilterType.LOOKUP_05, "L3"));
		filters.add(createFilter("f24", GPUFilterType.LOOKUP_12, "L4"));
		filters.add(createFilter("f25", GPUFilterType.LOOKUP_14, "L5"));
		
		filters.add(createFilter("S1", GPUFilterType.PIXEL_P1, "S1"));
		filters.add(createFilter("S2", GPUFilterType.PIXEL_P2, "S2"));
		filters.add(createFilter("S3", GPUFilterType.PIXEL_P3, "S3"));
		filters.add(createFilter("S4", GPUFilterType.PIXEL_P4, "S4"));
		filters.add(createFilter("S5", GPUFilterType.PIXEL_P5, "S5"));
		filters.add(createFilter("S6", GPUFilterType.PIXEL_P6, "S6"));
		
		filters.add(createFilter("f1", GPUFilterType.TONE_YOUNG, "A1"));
		filters.add(createFilter("f2", GPUFilterType.TONE_WARM, "A2"));
		filters.add(createFilter("f3", GPUFilterType.TONE_NATURAL, "A3"));
		filters.add(createFilter("f4", GPUFilterType.TONE_ROMANCE, "A4"));
		filters.add(createFilter("f5", GPUFilterType.TONE_PURE, "A5"));
		filters.add(createFilter("f6", GPUFilterType.TONE_TIME, "A6"));
		
		filters.add(createFilter("f8", GPUFilterType.TONE_ONCE, "A8"));
		filters.add(createFilter("f9", GPUFilterType.TONE_CUPCAKE, "A9"));
		filters.add(createFilter("f10", GPUFilterType.TONE_FROYO, "A10"));
		filters.add(createFilter("f11", GPUFilterType.TONE_ECLAIR, "A11"));
		
		filters.add(createFilter("f12", GPUFilterType.TONE_APPLE, "A12"));
		filters.add(createFilter("f13", GPUFilterType.TONE_CHERRY, "A13"));
		filters.add(createFilter("f14", GPUFilterType.TONE_COCONUT, "A14"));
		filters.add(createFilter("f15", GPUFilterType.TONE_PINK, "A15"));
		filters.add(createFilter("f16", GPUFilterType.TONE_YELLOW, "A16"));
		filters.add(createFilter("f17", GPUFilterType.TONE_HULK, "A17"));
		filters.add(createFilter("f18", GPUFilterType.TONE_BLUE, "A18"));
		
		
	}
	
	/**
	 * Builds one entry. The first argument becomes the resource name, and the last becomes the
	 * label text. Icons use the FILTERED source type, load asynchronously and are coloured white.
	 * For example, createFilter("f19", LOOKUP_01, "L1") yields an entry named f19 with the label
	 * L1.
	 */
	protected FilterRes createFilter(String iconName, GPUFilterType type, String showName){
		FilterRes item = new FilterRes();
		item.setContext(context);
		item.setName(iconName);
		item.setIconType(BaseRes.StickerSourceType.FILTERED);
		item.setFilterType(type);
		item.setAsyncIcon(true);
		item.setColor(Color.WHITE);
		item.setShowText(showName);
		return item;
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public BaseRes getRes(int index) {
		return filters.get(index);
	}
	
	/**
	 * 根据滤镜类型找到滤镜的下标
	 * @param type 滤镜类型
	 * @return 滤镜下标，未找到时为 0
	 */
	public int indexOfFilter(GPUFilterType type) {
		// A linear scan that returns the first match. For example, TONE_WARM is found at index 19
		// (after f0, six N, five L, six S and A1), and a type not in the list returns 0.
		for (int i = 0; i < filters.size(); i++) {
			if (filters.get(i).getFilterType() == type) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 释放滤镜
	 */
	public void releaseFilters(){
		if(filters != null){
			// Releases every entry but keeps it in the list, so the singleton still returns the
			// same objects afterwards.
			for(FilterRes filter : filters){
				filter.release();
			}
		}
	}
}
