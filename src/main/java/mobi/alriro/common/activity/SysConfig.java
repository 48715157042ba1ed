/*
 * Holds static size settings for shared images and album images, plus helpers for screen width and
 * memory logging. MINI, MIDDLE and LARGE are computed once at class initialisation from
 * getImageQuality, and EXPORT_SIZE starts from MINI.
 */
package mobi.alriro.common.activity;

import android.app.ActivityManager;
import android.content.Context;

import com.debug.log.Logger;

import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.lib.screen.ScreenUtils;

public class SysConfig {


	
	/*--------------------------------facebook-------------------*/
	//评论
public static String facebook_award_id = "YOUR_FACEBOOK_PLACEMENT_ID";
	
	/*-----------------------------分享图片大小----------------------*/
	public static int AUTO_SIZE = 0;//自动调整
	public static int MAX_SIZE = 2048;//最大
	public static int MIX_SIZE = 1024;//中
	public static int MINIMGSIZE = 250;//小
	
	public static String AUTO = "auto";//自动调整
	public static String MAX = "max";//最大
	public static String MIX = "mix";//中
	
	/*-------------------------获取相册图片大小----------------------*/
	public static int MINI = (int) (getImageQuality()*0.5f);
	/**
	 * The int cast truncates: 2048*0.7 = 1433.6 gives 1433, while MINI is 1024 and LARGE 2048.
	 */
	public static int MIDDLE = (int) (getImageQuality()*0.7f);
	public static int LARGE = (int) (getImageQuality()*1.0f);
	
	/**
	 * EXPORT_SIZE copies MINI's value, 1024, at initialisation; it is public and non-final, so
	 * other code can reassign it.
	 */
	public static int EXPORT_SIZE = MINI;
	
	public static int getImageQuality() {
		return 2048;
	}
	
	public static boolean isMinScreen(){
		// Widths of 480 or less count as a small screen.
		return ScreenUtils.getScreenWidth(FotoCollageApplication.context)<=480;
	}
	
	//检测内存情况
	private void getSystemMemory(){
		ActivityManager activityManager = (ActivityManager) FotoCollageApplication.context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		//最大分配内存
		Logger.log("maxMemory:"+Long.toString(Runtime.getRuntime().maxMemory()/1024/1024));
		// Shifting by 10 and dividing by 1024 turns bytes into megabytes, e.g. 2147483648 becomes
		// 2097152 and then 2048.
		Logger.log("系统剩余内存:"+(( info.availMem >> 10 ) /1024 )+"m");
		Logger.log("系统是否处于低内存运行："+ (info.lowMemory));
		Logger.log("当系统剩余内存低于"+(( info.threshold >> 10 ) /1024 )+"m时就看成低内存运行");
	}
}
