/*
 * Singleton holding two fixed lists of crop resources. One list holds aspect ratios with normal
 * and selected icons; the other holds templates that add a cell count and an asset path. getItems
 * hands out either list, while the ResManager methods getCount and getRes cover only the ratio
 * list. Both lists are filled once in the constructor and keep that order.
 */
package mobi.alriro.common.crop;

import android.content.Context;

import java.util.ArrayList;

import mobi.alriro.common.R;
import mobi.alriro.lib.resource.BaseRes;
import mobi.alriro.lib.resource.manager.ResManager;

/**
 * 
 * 裁剪数据管理器
 *
 */
public class CropManager implements ResManager{
	/**
	 * Built from the application context on first use, so it does not keep an activity context
	 * passed by the caller.
	 */
	private static CropManager instance;
	private ArrayList<CropRes> ratioItems = new ArrayList<>();
	private ArrayList<CropRes> templateItems = new ArrayList<>();
	public static CropManager getInstance(Context context){
		if(instance == null){
			instance = new CropManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the stored list itself, so changes made by one caller are seen by every other user
	 * of the manager.
	 */
	public ArrayList<CropRes> getItems(boolean isTemplate){
		if(isTemplate){
			return templateItems;
		}else{
			return ratioItems;
		}
	}
	
	/**
	 * The free entry comes first with a 0:0 ratio, and CropAdapter relies on that position when it
	 * labels the free row or leaves it out. Ratios are given width before height, so 4:3 is wide
	 * and 9:16 is tall.
	 */
	private CropManager(Context context){
		//添加裁剪数据
        ratioItems.add(createRatioItem(context , 36 , "C1" ,
				R.drawable.crop1 , R.drawable.crop1_selected , context.getResources().getString(R.string.crop_free) , 0 , 0));

		ratioItems.add(createRatioItem(context , 44 , "C2" ,
				R.drawable.crop2 , R.drawable.crop2_selected , "1:1" , 1 , 1));

		ratioItems.add(createRatioItem(context , 44 , "C3" ,
				R.drawable.crop3 , R.drawable.crop3_selected , "4:5" , 4 , 5));

		ratioItems.add(createRatioItem(context , 36 , "C4" ,
				R.drawable.crop4 , R.drawable.crop4_selected , "2:3" , 2 , 3));

		ratioItems.add(createRatioItem(context , 40 , "C5" ,
				R.drawable.crop5 , R.drawable.crop5_selected , "3:4" , 3 , 4));

		ratioItems.add(createRatioItem(context , 54 , "C6" ,
				R.drawable.crop6 , R.drawable.crop6_selected , "4:3" , 4 , 3));

		ratioItems.add(createRatioItem(context , 54 , "C7" ,
				R.drawable.crop7 , R.drawable.crop7_selected , "16:9" , 16 , 9));

		ratioItems.add(createRatioItem(context , 30 , "C8" ,
				R.drawable.crop8 , R.drawable.crop8_selected , "9:16" , 9 , 16));

        //添加模板数据
		templateItems.add(createTemplateItem(context , 52 ,
                "C9" , R.drawable.a1 , "ceshi1" , 360 , 324 , 2,"path/1.xml"));
		templateItems.add(createTemplateItem(context , 48 ,
				"C9" , R.drawable.a2 , "ceshi2" , 1 , 1 , 2,"path/2.xml"));
		templateItems.add(createTemplateItem(context , 48 ,
				"C9" , R.drawable.a3 , "ceshi3" , 1 , 1 , 2,"path/3.xml"));
		templateItems.add(createTemplateItem(context , 56 ,
				"C9" , R.drawable.a4 , "ceshi4" , 360 , 300 , 2,"path/4.xml"));
		templateItems.add(createTemplateItem(context , 54 ,
				"C9" , R.drawable.a5 , "ceshi5" , 1 , 1 , 2,"path/5.xml"));
		templateItems.add(createTemplateItem(context , 44 ,
				"C9" , R.drawable.a6 , "ceshi6" , 316 , 360 , 2,"path/6.xml"));

		templateItems.add(createTemplateItem(context , 44 ,
				"C9" , R.drawable.a7 , "ceshi7" , 316 , 360 , 2,"path/7.xml"));
		templateItems.add(createTemplateItem(context , 42 ,
				"C9" , R.drawable.a8 , "ceshi8" , 1 , 2 , 2,"path/8.xml"));
		templateItems.add(createTemplateItem(context , 38 ,
				"C9" , R.drawable.a9 , "ceshi9" , 254 , 360 , 2,"path/9.xml"));
		templateItems.add(createTemplateItem(context , 48 ,
				"C9" , R.drawable.a10 , "ceshi10" , 1 , 1 , 2,"path/10.xml"));
		templateItems.add(createTemplateItem(context , 48 ,
				"C9" , R.drawable.a11 , "ceshi11" , 1 , 1 , 2,"path/11.xml"));
		templateItems.add(createTemplateItem(context , 48 ,
				"C9" , R.drawable.a12 , "ceshi12" , 1 , 1 , 2,"path/12.xml"));

		templateItems.add(createTemplateItem(context , 50 ,
				"C9" , R.drawable.a13 , "ceshi13" , 360 , 346 , 2,"path/13.xml"));
		templateItems.add(createTemplateItem(context , 48 ,
				"C9" , R.drawable.a14 , "ceshi14" , 1 , 1 , 2,"path/14.xml"));
		templateItems.add(createTemplateItem(context , 48 ,
				"C9" , R.drawable.a15 , "ceshi15" , 1 , 1 , 2,"path/15.xml"));

	}

	/**
	 * Unlike ratio items, templates get no selected icon but carry a cell count and an asset path.
	 * All templates here share the name C9 and a cell count of 2. Width and height are stored as
	 * given, from small ratios like 1:1 to sizes like 360 by 324.
	 */
	private CropRes createTemplateItem(Context context,int id,String name,int iconResID,String showName,
                                 int w,int h,int numCell,String assetAddress){
		CropRes item = new CropRes();
		item.setContext(context);
		item.setName(name);
		item.setShowText(showName);
		item.setIconType(BaseRes.StickerSourceType.ASSERT);
		item.setWidthRatio(w);
		item.setHeightRatio(h);
		item.setId(id);
		item.setIconID(iconResID);
		item.setNumCell(numCell);
		item.setAssetAddress(assetAddress);
		return item;
	}


	/**
	 * Sets the name, normal and selected icons, label, ratio and id. For the 16:9 entry,
	 * widthRatio is 16 and heightRatio is 9, giving about 1.78 units of width per unit of height.
	 */
	private CropRes createRatioItem(Context context,int id,String name,int iconResID,int selectedIconResID,String showName,int widthRatio,int heightRatio){
		CropRes item = new CropRes();
		item.setContext(context);
		item.setName(name);
		item.setIconID(iconResID);
		item.setSelectedIconID(selectedIconResID);
		item.setShowText(showName);
		item.setIconType(BaseRes.StickerSourceType.ASSERT);
		item.setWidthRatio(widthRatio);
		item.setHeightRatio(heightRatio);
		item.setId(id);
		return item;
	}

	@Override
	public int getCount() {
		// Counts only the ratio items, 8 here; templates are reachable only through
		// getItems(true).
		return ratioItems.size();
	}

	@Override
	public BaseRes getRes(int index) {
		return ratioItems.get(index);
	}
}
