/*
 * One page of the pattern picker. Depending on the pattern's state it shows a buy button, a
 * watch-to-unlock button, a download button, or a five-column grid of the pattern's images.
 * setPattern must run before initViews, and setBgclick and setResultListener must run before an
 * image is picked, because the grid callback calls both listeners. A picked image goes to both
 * listeners, and its palette fills the colour list returned by getAutoColor. Unlock state is kept
 * per pattern name in the "patternadshow" preferences; unlockPattern clears it and starts the
 * download, and a successful download replaces the overlay with the grid.
 */
package mobi.alriro.pattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import midatix.github.com.base_libs.Utils.DialogStyle;
import midatix.github.com.base_libs.Utils.PreferenceUtil;
import com.debug.log.Logger;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.lib.download.DownloadListener;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.newsticker.activity.RewardedActivity;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.newsticker.util.ViewUtils;
import mobi.alriro.newsticker.view.ButtonProgressBar;
import mobi.alriro.pattern.adapter.PatternAdapter;

/**
 * 照片框的Bar
 */

public class RandomImageBar extends FrameLayout
{
	/**
	 * Request code used when launching the rewarded-unlock screen, so the host activity can
	 * recognise that result.
	 */
	public static int requestCode = 3001;
	/**
	 * Preferences file that holds one boolean per pattern name; isUnlocked reads it and
	 * unlockPattern writes false.
	 */
	public static String prefsName = "patternadshow";
	private View parentView;
	private ImageView imageView;
	private RelativeLayout downParent;
	private RelativeLayout buyLayout;
	private View downLayout;
	private ImageView iconView;
	private ButtonProgressBar progressBar;
	private TextView freeDownloadText;
	PatternType pattern;//Bar 的类型
	private PatternAdapter adapter;
	private RecyclerView recyclerView;
	/**
	 * When true, a tap on downParent opens the rewarded screen; when false, it starts the
	 * download. Only the ad branch of initViews sets it to true.
	 */
	private boolean unlocked=false;
	private Context context;
	private ResultListener resultListener;
	private int layoutSize;
	private RandomListener bgClickListener;
	public RandomImageBar(Context context)
	{
		super(context);
		this.context = context;
	}

	/**
	 * setPattern must be called first: every branch below reads pattern.
	 */
	public void initViews()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(ResourceIds.LayoutIds.view_random_img_bar, RandomImageBar.this, true);
		parentView = findViewById(ResourceIds.ViewIds.parent);
		imageView = ((ImageView)findViewById(ResourceIds.ViewIds.iv));
		downParent = (RelativeLayout)findViewById(ResourceIds.ViewIds.down_parent);
		buyLayout = (RelativeLayout)findViewById(ResourceIds.ViewIds.bt_pro);
		iconView = ((ImageView)findViewById(ResourceIds.ViewIds.icon));
		progressBar = (ButtonProgressBar)findViewById(ResourceIds.ViewIds.button_progressbar);
		downLayout = findViewById(ResourceIds.ViewIds.ll_down);
		ViewUtils.addClickEffect(downParent);
		ViewUtils.addClickEffect(buyLayout);
		recyclerView = (RecyclerView) findViewById(ResourceIds.ViewIds.recycler_view);
		freeDownloadText=(TextView)findViewById(ResourceIds.ViewIds.freedownload_tv);
		freeDownloadText.setTypeface(DialogStyle.typeface);
		// The header image is chosen by comparing names. A pattern that matches none of these
		// keeps the layout's own image.
		if(pattern.getName().equals(PatternType.GOLDEN.getName())){
			imageView.setImageResource(ResourceIds.DrawableIds.pattern_golden);
		}else if(pattern.getName().equals(PatternType.LOVE.getName())){
			imageView.setImageResource(ResourceIds.DrawableIds.pattern_love);
		}else if(pattern.getName().equals(PatternType.HAPPYBIRTHDAY.getName())){
			imageView.setImageResource(ResourceIds.DrawableIds.pattern_happybirthday);
		}else if(pattern.getName().equals(PatternType.SCHOOL.getName())){
			imageView.setImageResource(ResourceIds.DrawableIds.pattern_school);
		}else if(pattern.getName().equals(PatternType.HALLOWEEN.getName())){
			imageView.setImageResource(ResourceIds.DrawableIds.pattern_halloween);
		}else if(pattern.getName().equals(PatternType.THANKSGIVING.getName())){
			imageView.setImageResource(ResourceIds.DrawableIds.pattern_thanksgiving);
		}else if(pattern.getName().equals(PatternType.XMAS.getName())){
			imageView.setImageResource(ResourceIds.DrawableIds.pattern_xmas);
		}
		//判断是否需要广告or付费
		if (pattern.isPaid() && !SubHelp.isSub(context)) {//付费
			parentView.setVisibility(VISIBLE);
			buyLayout.setVisibility(VISIBLE);
		} else if(getShowAD() && !SubHelp.isSub(context)){//广告
			iconView.setImageResource(ResourceIds.DrawableIds.btn_unlock);
			parentView.setVisibility(VISIBLE);
			downParent.setVisibility(VISIBLE);
			buyLayout.setVisibility(VISIBLE);
			unlocked=true;
		} else if(pattern.isDownloadable()) {//下载
			iconView.setImageResource(ResourceIds.DrawableIds.btn_down);
			parentView.setVisibility(VISIBLE);
			downParent.setVisibility(VISIBLE);
			unlocked=false;
		}else{
			showPatternGrid();
		}
		downParent.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(unlocked){
					// Reads the cached network flags in DownloadUtils; download() refreshes them
					// when both are false.
					if(!DownloadUtils.wifiConnected && !DownloadUtils.mobileConnected){
						Toast.makeText(context, ResourceIds.StringIds.check_net, Toast.LENGTH_SHORT).show();
					}else {
						Intent intent = new Intent(context, RewardedActivity.class);
						// The extra carries the pattern name prefixed with "pattern_".
						intent.putExtra("patternkey", "pattern_"+pattern.getName());
						Logger.log("ID bg_"+pattern.getName());
						((Activity) context).startActivityForResult(intent, requestCode);
					}
				}else{
					// Hides the button row before downloading; download() shows it again on no
					// network, failure or error.
					downLayout.setVisibility(GONE);
					download(unlocked);

				}

			}
		});
		//点击按钮购买
		buyLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Activity)context).startActivityForResult(new Intent(context, SubActivity.class), SubActivity.subRequestCode);
				((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
	}
	private void showPatternGrid() {
		GridLayoutManager layoutManager = new GridLayoutManager(FotoCollageApplication.context, 5, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new PatternAdapter(getContext(), pattern);
		recyclerView.setAdapter(adapter);

		adapter.setListener(new PatternAdapter.PatternActionListener() {
			@Override
			public void onPatternChosen(Bitmap bitmap, int color, int position) {
				// For DIY, position 0 is the gallery entry: it launches ACTION_PICK with request
				// code 10, and the host activity handles the result.
				if (pattern == PatternType.DIY) {
					//打开相册
					if (position == 0) {
						Intent intent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						((Activity)context).startActivityForResult(intent, 10);
					}else {
						if(bitmap!=null) {
							resultListener.onImageSelected(bitmap);
							// DIY images are passed on with Color.BLACK as the background colour,
							// and their colour list holds only palette swatches.
							bgClickListener.setRandomBackground(bitmap,Color.BLACK);
							autoColors = new ArrayList<>();
							int i = 0;
							// The loop breaks once i exceeds 10, so at most 11 swatches (i = 0 to
							// 10) are collected.
							for (Palette.Swatch p : Palette.from(bitmap).generate().getSwatches()) {
								if (i > 10) {
									break;
								}
								autoColors.add(p.getRgb());
								i++;
							}
						}
					}

				}else {
					if(bitmap!=null) {
						resultListener.onImageSelected(bitmap);
						bgClickListener.setRandomBackground(bitmap,color);
						autoColors = new ArrayList<>();
						Palette palette = Palette.from(bitmap).generate();
						int i = 0;
						for (Palette.Swatch p : palette.getSwatches()) {
							if (i > 10) {
								break;
							}
							autoColors.add(p.getRgb());
							i++;
						}
						// getDominantColor returns the given default when there is no dominant
						// swatch, so BLACK here means "none". A genuinely black dominant colour
						// also skips the two derived colours. At most, the list holds 11 swatches,
						// the right-angle colour, the complementary colour and the chosen colour:
						// 14 entries.
						if (palette.getDominantColor(Color.BLACK) != Color.BLACK) {
							autoColors.add(getRightAngleColor(palette.getDominantColor(Color.BLACK)));
							autoColors.add(getComplementaryColor(palette.getDominantColor(Color.BLACK)));}
						autoColors.add(color);
					}
				}
			}

			@Override
			public void onItemLongClick() {
				// A long press toggles the grid's delete mode on or off.
				adapter.setDeleteMode(!adapter.isDeleteMode());
			}

			@Override
			public void onDiyReloaded() {
				// The pager's listener then reselects the saved item on the saved page.
				resultListener.onImageCleared();
			}
		});
	}

	/**
	 * All four conditions must hold: no recorded ad purchase, the pattern has an ad, its
	 * preference entry is still true, and there is no subscription.
	 */
	private boolean getShowAD() {
		return !PreferenceUtil.getBoolean(getContext(), PreferenceUtil.Key.ISBUY_AD, false)
				&& pattern.hasAd()
				&& isUnlocked(pattern)
				&& ! SubHelp.isSub(context);
	}
	/**
	 * Returns true for a name that was never stored, so every pattern starts this way until
	 * unlockPattern writes false for it.
	 */
	public boolean isUnlocked(PatternType pattern) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(pattern.getName(), true);

	}

	public void setBgclick(RandomListener clickListener)
	{
		this.bgClickListener=clickListener;
	}
	public void setResultListener(ResultListener result) {
		this.resultListener = result;
	}
	public void setLayoutSize(int layoutSize){
		this.layoutSize=layoutSize;
	}

	public interface ResultListener {
		void onImageSelected(Bitmap bitmap);

		void onImageCleared();
	}
	/**
	 * Rotates the hue by 180 degrees and wraps values above 360, e.g. 300 becomes 480, then 120. A
	 * saturation of 0 becomes 0.5; any other saturation loses a third (0.9 becomes 0.6). A value
	 * (brightness) below 0.5 is raised to 0.9.
	 */
	public int getComplementaryColor(int colorToInvert) {
		float[] hsv = new float[3];
		android.graphics.Color.colorToHSV(colorToInvert, hsv);
		Logger.log("hsv2:"+hsv[0]+","+hsv[1]+","+hsv[2]);
		hsv[0] = (hsv[0] + 180);
		if (hsv[0] > 360) hsv[0] = hsv[0] - 360;
		if(hsv[1] == 0){
			hsv[1]=0.5f;
		}else {
			hsv[1] = hsv[1] - (hsv[1] / 3);
		}
		if(hsv[2] < 0.5f){
			hsv[2] = 0.90f;
		}
		Logger.log("hsv2:"+hsv[0]+","+hsv[1]+","+hsv[2]);
		return android.graphics.Color.HSVToColor(hsv);
	}
	/**
	 * Rotates the hue by 90 degrees (300 becomes 390, then 30). The one-third saturation cut runs
	 * after the zero fix, so a grey input ends at about 0.333, not 0.5 as in
	 * getComplementaryColor.
	 */
	public int getRightAngleColor(int colorToInvert) {
		float[] hsv = new float[3];
		android.graphics.Color.colorToHSV(colorToInvert, hsv);
		Logger.log("hsv2:"+hsv[0]+","+hsv[1]+","+hsv[2]);
		hsv[0] = (hsv[0] + 90);
		if (hsv[0] > 360) hsv[0] = hsv[0] - 360;
		if(hsv[1] == 0){
			hsv[1] = 0.5f;
		}
		if(hsv[2] < 0.5f){
			hsv[2] = 0.90f;
		}
		hsv[1] = hsv[1] - (hsv[1] / 3);
		int color = android.graphics.Color.HSVToColor(hsv);
		Logger.log("hsv1:"+hsv[0]+","+hsv[1]+","+hsv[2]);
		return color;
	}
	private List<Integer> autoColors;
	/**
	 * Returns null until the first image is picked; each later pick replaces the list with a new
	 * one.
	 */
	public List<Integer> getAutoColor(){
		if (autoColors != null){
			return autoColors;
		}else {
			return null;
		}
	}

	public void setPattern(PatternType pattern) {
		this.pattern = pattern;
	}

	/**
	 * adapter is created only in showPatternGrid, so this needs the grid to have been built.
	 */
	public void refresh(){
		adapter.reloadDiy();
	}
	public void download(final boolean after)
	{
		// With no network it refreshes the flags, brings back the button row, shows a toast and
		// returns before any listener is set.
		if(!DownloadUtils.wifiConnected && !DownloadUtils.mobileConnected){
			DownloadUtils.refreshNetworkState();
			downLayout.setVisibility(VISIBLE);
			Toast.makeText(getContext(), mobi.alriro.newsticker.R.string.check_net, Toast.LENGTH_SHORT).show();
			return;
		}
		// Before the first progress event, the bar is reset to 0 with both min and max set to 1.
		progressBar.setMAX(1);
		progressBar.setMIN(1);
		progressBar.setProgress(0);
		DownloadUtils.getInstance(FotoCollageApplication.context).setListener(new DownloadListener() {
			@Override
			public void onDownloadFailure() {
				downLayout.setVisibility(VISIBLE);
			}

			@Override
			public void onDownloaded() {
				Logger.log("下载成功！");
				// On success the pattern object is marked not downloadable, the overlay is hidden
				// and the grid is built, so the download branch no longer applies to this pattern
				// object.
				pattern.setDownloadable(false);
				parentView.setVisibility(GONE);
				showPatternGrid();
			}

			@Override
			public void onDownloadProgress(int progress, int total) {
				// Both values are offset by 100000; e.g. progress 50 of total 200 becomes 100050
				// of 100200.
				progressBar.setMAX(100000+total);
				progressBar.setProgress(100000+progress);
			}

			@Override
			public void onDownloadError() {
				downLayout.setVisibility(VISIBLE);
				Toast.makeText(FotoCollageApplication.context, mobi.alriro.newsticker.R.string.check_net, Toast.LENGTH_SHORT).show();
			}

		}).download(pattern.getName());
	}

	public void unlockPattern() {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Writing false makes isUnlocked return false, so getShowAD no longer selects the ad
		// branch for this pattern.
		editor.putBoolean(pattern.getName(), false);
		editor.commit();
		//解锁界面
		buyLayout.setVisibility(GONE);
		downLayout.setVisibility(GONE);
		unlocked=false;
		// unlocked is now false, so any later tap on downParent starts a download rather than
		// opening the rewarded screen.
		download(unlocked);
	}

	public void selectItem(int pos) {
		if (adapter != null)
		{
			adapter.setSelectedPosition(pos);
		}
	}

	public void clearSelection() {
		if (adapter != null)
		{
			adapter.setDeleteMode(false);
		}
	}

	public void hideBuyButton() {
		// buyLayout stays null until initViews runs, hence the check.
		if (buyLayout != null)
		{
			buyLayout.setVisibility(GONE);
		}
	}
}
