/*
 * Shows one brush-sticker category either as a three-column grid of selectable stickers or, while
 * the category is locked or still to be fetched, as a preview card with a buy, rewarded-ad or
 * download action. onCreateView inflates the layout and wires views and list listeners. onStart
 * picks the state from the category's purchasable, bundled and ready flags, the subscription state
 * and a per-category preference flag. Downloads run through DownloadUtils and end in
 * playDownloadComplete, which fades the card out and builds the grid. Selections live in
 * StickerForBrush's static selectedKeys and selectedStickers, capped at 20 keys.
 */
package mobi.alriro.newsticker.history;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.DialogStyle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.debug.log.Logger;

import java.io.File;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.download.DownloadListener;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.lib.event.EventLogger;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.activity.BrushBannerActivity;
import mobi.alriro.newsticker.activity.RewardedActivity;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.newsticker.activity.StickerForBrush;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.newsticker.activity.adapter.Brush2Adapter;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.util.ViewUtils;
import mobi.alriro.newsticker.view.RecyclerItemClickListener;
import mobi.alriro.newsticker.view.RecyclerScrollListener;

/**
 * The host should call setSticker before the fragment starts; otherwise stickerType stays ACCESS,
 * selectPosition stays 0 and stickerKey stays null.
 */
public class StickerFragment extends Fragment {
    private RecyclerView recyclerView;
	private ImageView backgroundImage;

    private Brush2Adapter adapter;
    /**
     * The enum constant's name, used both as the preferences file name and as the boolean key
     * inside it for the per-category ad flag; it is also handed to RewardedActivity.
     */
    public String stickerKey;

	private BrushSticker stickerType = BrushSticker.ACCESS;
	private boolean ready = false;
	private Bitmap pendingBitmap = null;
	/**
	 * Mirrors the last value read by shouldShowAd; onUnlock clears it together with the stored
	 * flag.
	 */
	public boolean adPending = true;

	public void setCallback(FilterCallback callback) {
		this.callback = callback;
	}

	private FilterCallback callback;
	private StickerChosenListener selectListener;
	private ScrollEndListener scrollEndListener;
    private SelectChangedListener selectChangedListener;

	private View loadLayout;
	private View progressLayout;
	private View noNetworkLayout;
	private View stickerLayout;
	private ImageView stickerImage;
	private TextView titleView;
	private TextView numberText;
	private TextView sizeText;
	private TextView buyNameText;
	private View detailsView;
	private View nextButton;
	private View buyLayout;
	private View adLayout;

	private View downIconLayout;
	private View adIconLayout;

	private View proButton;
	private View rootView;
	/**
	 * Static and shared by every instance; -1 means not measured yet, and the first initViews
	 * fills it from the display metrics.
	 */
	public static int screenWidth = -1;

	/**
	 * Row index passed to adapter.setSelected; the click handler maps -1 to row 0.
	 */
	private int selectPosition;

    /**
     * Preview decoded once and reused by loadPreview and its download callback; onStop,
     * onDestroyView and the end of the grid fade-in drop it, so the next preview is decoded again.
     */
    private  Bitmap cachedBitmap;
    /**
     * Set only by startDownload, so onDestroy can release the instance that holds this fragment's
     * listener.
     */
    private DownloadUtils download;

    /**
     * Static and volatile because a background thread started in onScrollStopped writes it while
     * item clicks read it on the main thread.
     */
    public static volatile boolean isScrollIdle = true;

	public void setSticker(BrushSticker type, int selectPosition) {
		this.stickerType = type;
		this.selectPosition = selectPosition;
		stickerKey = stickerType.name();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// With a null parent the attach flag has no effect and the container's layout params are
		// not applied to the root view.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_new, null, true);

		initViews();
		// Must run after initViews, which assigns recyclerView.
		initRecyclerListeners();

		return rootView;
	}

	private void initViews() {
		recyclerView = rootView.findViewById(R.id.sticker_recycler);
		backgroundImage = rootView.findViewById(R.id.bcimg);
		loadLayout = rootView.findViewById(R.id.load_layout);
		progressLayout = rootView.findViewById(R.id.progress_layout);
		noNetworkLayout = rootView.findViewById(R.id.nonetwork_layout);
		stickerLayout = rootView.findViewById(R.id.sticker_layout);
		stickerImage = rootView.findViewById(R.id.sticker_img);
		titleView = rootView.findViewById(R.id.sticker_title);
		numberText = rootView.findViewById(R.id.sticker_number);
		sizeText = rootView.findViewById(R.id.sticker_size);
		buyNameText = rootView.findViewById(R.id.sticker_buy_name);
		titleView.setTypeface(DialogStyle.typeface);
		numberText.setTypeface(DialogStyle.typeface);
		sizeText.setTypeface(DialogStyle.typeface);
		buyNameText.setTypeface(DialogStyle.typeface);
		detailsView = rootView.findViewById(R.id.sticker_details);
		// The details view is always shown and opens the banner screen with the category's
		// resource name under "typeEnum".
		detailsView.setVisibility(View.VISIBLE);
		detailsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BrushBannerActivity.class);
                intent.putExtra("typeEnum", stickerType.getResourceName());
				startActivity(intent);

				getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		ViewUtils.addClickEffect(detailsView);
		nextButton = rootView.findViewById(R.id.sticker_next);
		buyLayout = rootView.findViewById(R.id.rl_buy);
		adLayout = rootView.findViewById(R.id.rl_ad);

		downIconLayout = rootView.findViewById(R.id.rl_down_icon);
		adIconLayout = rootView.findViewById(R.id.rl_ad_icon);

		proButton = rootView.findViewById(R.id.btn_pro);
		ImageView proImage = rootView.findViewById(R.id.pro_image);
		if (DialogStyle.appName.equals("CollageMaker")) {
			proImage.setImageResource(R.drawable.img_sticker_collage_pro);
		} else {
			proImage.setImageResource(R.drawable.img_sticker_pro);
		}
		ViewUtils.addClickEffect(proButton);
		// The result of SubActivity goes to the hosting activity's onActivityResult, not to this
		// fragment, because the request is started on the activity.
		proButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).startActivityForResult(new Intent(getContext(), SubActivity.class),
						SubActivity.subRequestCode);
				((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		if (screenWidth == -1) {
			screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		}
	}

	private void setupAdapter() {

		// Makes the method idempotent: a second call from onStart or playDownloadComplete keeps
		// the existing adapter and its selection state.
		if (adapter != null && recyclerView.getAdapter() != null) {
			return;
		}
		recyclerView.setLayoutManager(
                new GridLayoutManager(FotoCollageApplication.context, 3, LinearLayoutManager.VERTICAL, false));

        // The span count 3 is given both to the grid layout manager and to the adapter.
        adapter = new Brush2Adapter(getContext(), stickerType, selectPosition, 3);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new Brush2Adapter.onItemClickListener() {
			@Override
			public void onClick(View v, int row, int pos) {
				if (adapter == null) {
					return;
				}
                // The item at pos is cast to BitmapLoader; its key is the identity used in the
                // shared selection set and map.
                BitmapLoader bitmapLoader = (BitmapLoader) adapter.getStickerAssetsManager().getItem(pos);
                // The remove inside the condition is the toggle: a key already selected is removed
                // here and only its highlight is switched. Otherwise a new key is added while
                // fewer than 20 are held. With 20 keys selected, tapping a 21st shows the toast
                // and changes nothing.
                if (!StickerForBrush.selectedKeys.remove(bitmapLoader.getKey())) {
					if(StickerForBrush.selectedKeys.size() < 20){
                        if (selectPosition == -1) {
                            adapter.setSelected(0, pos, v);
                        } else {
                            adapter.setSelected(selectPosition, pos, v);
                        }

						StickerForBrush.selectedKeys.add(bitmapLoader.getKey());
						StickerForBrush.selectedStickers.put(bitmapLoader.getKey(),bitmapLoader);
					}else{
						Toast.makeText(getContext(),getResources().getString(R.string.sticker_dialog_choose),Toast.LENGTH_LONG).show();
					}
                } else {
                    if (selectPosition == -1) {
                        adapter.setSelected(0, pos, v);
                    } else {
                        adapter.setSelected(selectPosition, pos, v);
                    }
                }

                // Fires on every tap, including one rejected by the 20-key limit.
                if (selectChangedListener != null) {
                    selectChangedListener.onChanged();
                }

				try {
                    // Takes the second slash-separated segment of the loader's path as the
                    // analytics name; for a path like x/y/z it logs y. A path without a slash
                    // throws, and the catch below only prints the trace.
                    String[] tempCategory = bitmapLoader.getPath().split("/");
					Answers.getInstance().logCustom(new CustomEvent("Click Options")
							.putCustomAttribute("Select StickerName",
									tempCategory[1]));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

        });
    }

	public void hideProButton() {
		proButton.setVisibility(View.GONE);
	}

	/**
	 * Writes false under stickerKey and commits synchronously, so a shouldShowAd call made right
	 * after returns false and onStart no longer picks the ad branch.
	 */
	public void disableFirstShow() {
		SharedPreferences.Editor sharedata = getContext()
				.getSharedPreferences(stickerKey, 0).edit();
		sharedata.putBoolean(stickerKey,false);
		sharedata.commit();
	}

	public boolean shouldShowAd() {
		// Missing keys default to true, so a category that was never unlocked counts as still
		// needing the ad.
		adPending = getContext().getSharedPreferences(stickerKey, 0)
				.getBoolean(stickerKey,true);
		return adPending;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Next start decodes the preview again instead of reusing the old bitmap.
		cachedBitmap = null;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Stays hidden until the final branch below or playDownloadComplete shows it.
		recyclerView.setVisibility(View.INVISIBLE);
		if (stickerType == null) {
			return;
		}

		// These three categories get a dark grid background; a fourth details entry overrides it
		// with its own color string.
		if (stickerType == BrushSticker.ACCESS || stickerType == BrushSticker.MANHAIRSTYLE || stickerType == BrushSticker.FEMALEHAIRSTYLE) {
			recyclerView.setBackgroundColor(Color.parseColor("#525252"));
		}

		// Entries 1 and 2 feed the count and size labels, and entry 3, if present, the grid color.
		String[] details = stickerType.getDetails();
		if (details != null && details.length > 0) {
			titleView.setText(stickerType.getLocalizedName());
			numberText.setText(details[1] + " " + getString(R.string.title));
			sizeText.setText(details[2]);
			if (details.length > 3) {
				recyclerView.setBackgroundColor(Color.parseColor(details[3]));
			}
		}


		// Branch order sets precedence: a purchasable, unbought category shows the buy card before
		// any ad check, a bundled one shows the ad card next, a ready one shows the download card,
		// and anything else goes straight to the grid. Subscribers never reach the first two.
		if (stickerType.isPurchasable()
				&& StickerBuyHelp.getshow(getContext(), stickerType.getBuyKey())
				&& !SubHelp.isSub(getContext())) {

			stickerLayout.setVisibility(View.VISIBLE);
			buyLayout.setVisibility(View.VISIBLE);
			adLayout.setVisibility(View.GONE);

			buyNameText.setText(stickerType.getPrice());
			loadPreview(stickerType.getPreviewName());

			// Tapping buy reports the buy key to selectListener and starts fetching the resource
			// when its local file is missing; any exception is printed, not thrown.
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						Logger.log("sticker - 点击了购买");
						Logger.log("sticker - " + stickerType.getBuyKey());
						notifyStickerChosen(stickerType.getBuyKey());
						String stickerPath = DownloadUtils.getLocalPath(stickerType.getResourceName());
						File file = new File(stickerPath);
						if (!file.exists()) {
							startDownload();
						}
					Answers.getInstance().logCustom(new CustomEvent("Click Options")
							.putCustomAttribute("Click chargeAd",
									"click Neon ChargeBtn"));
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		} else if (stickerType.isBundled() && shouldShowAd() && FotoCollageApplication.showAd&&!SubHelp.isSub(getContext())) {
			stickerLayout.setVisibility(View.VISIBLE);
			buyLayout.setVisibility(View.GONE);
			adLayout.setVisibility(View.VISIBLE);
			downIconLayout.setVisibility(View.GONE);
			adIconLayout.setVisibility(View.VISIBLE);
			loadPreview(stickerType.getPreviewName());

			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When online, the resource download and the rewarded screen start together;
					// stickerKey goes along as "brush_stickerkey". Offline, only a toast is shown.
					if (DownloadUtils.wifiConnected || DownloadUtils.mobileConnected) {
						startDownload();

						EventLogger.logEvent("Sticker - show ad");
						Intent intent = new Intent(getContext(), RewardedActivity.class);
						intent.putExtra("brush_stickerkey", stickerKey);
						startActivity(intent);

					} else {
						Toast.makeText(getContext(), R.string.check_net, Toast.LENGTH_SHORT).show();
					}
				}
			});

		} else if (stickerType.isReady()) {
			buyLayout.setVisibility(View.GONE);
			adLayout.setVisibility(View.VISIBLE);
			downIconLayout.setVisibility(View.VISIBLE);
			adIconLayout.setVisibility(View.GONE);
			loadPreview(stickerType.getPreviewName());

			proButton.setVisibility(View.GONE);
			ViewUtils.highlight(nextButton);

			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// playDownloadComplete nulls stickerLayout when its fade ends, so a late tap
					// returns here.
					if(stickerLayout == null){
						return;
					}
					stickerLayout.setVisibility(View.VISIBLE);
					loadLayout.setVisibility(View.VISIBLE);
					noNetworkLayout.setVisibility(View.GONE);
					progressLayout.setVisibility(View.VISIBLE);
					startDownload();
				}
			});
		} else {
			// Shows the grid at once and recycles whatever bitmap the preview image held.
			setupAdapter();
			if (loadLayout != null) {
				loadLayout.setVisibility(View.GONE);
			}
			if (recyclerView != null) {
				recyclerView.setVisibility(View.VISIBLE);
			}
			if (stickerLayout != null) {
				stickerLayout.setVisibility(View.GONE);
			}
			BitmapUtil.recycleImageView(stickerImage);
		}
	}

    /**
     * The preview path is relative to the external storage root. An existing file is decoded once
     * and shown; a missing one swaps the card for the loading layout, showing either the
     * no-network view or a progress view that downloads the icon into the preview file and shows
     * it on completion.
     */
    private void loadPreview(String previewName) {
		stickerLayout.setVisibility(View.VISIBLE);
		loadLayout.setVisibility(View.GONE);
		try {
			File previewFile = new File(Environment.getExternalStorageDirectory().getPath() + previewName);
			if (previewFile.exists()) {
                if (cachedBitmap == null) {
                     cachedBitmap = decodeBitmap(stickerType.getPreviewName());
                }
				stickerImage.setImageBitmap(cachedBitmap);
			} else {
				stickerLayout.setVisibility(View.GONE);
				loadLayout.setVisibility(View.VISIBLE);
				if(!DownloadUtils.mobileConnected && !DownloadUtils.wifiConnected){
					noNetworkLayout.setVisibility(View.VISIBLE);
					progressLayout.setVisibility(View.GONE);
				}else{
					noNetworkLayout.setVisibility(View.GONE);
					progressLayout.setVisibility(View.VISIBLE);
                    DownloadUtils.getInstance(getContext())
                            .setListener(new DownloadListener() {
                        @Override
                        public void onDownloaded() {
							if (cachedBitmap == null) {
								cachedBitmap = decodeBitmap(stickerType.getPreviewName());
							}
							stickerImage.setImageBitmap(cachedBitmap);
							loadLayout.setVisibility(View.GONE);
							stickerLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onDownloadProgress(int current, int total) {
                        }

							@Override
							public void onDownloadError() {
								
							}

							@Override
							public void onDownloadFailure() {
								
							}

						}).download(stickerType.getIconName(),previewFile);
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /**
     * Decodes the preview at reduced cost: RGB_565 uses 2 bytes per pixel, and the sample size
     * depends on screen dpi, 3 below 94 and 2 from 94 to 191; from 192 up it is left unset, which
     * decodes at full size. At 160 dpi a 1000x1000 file decodes to 500x500, about 500 KB.
     */
    private Bitmap decodeBitmap(String previewName) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inPurgeable = true;
        op.inInputShareable = true;
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        if (FotoCollageApplication.screenDpi < 94) {
            op.inSampleSize = 3;
        } else if (FotoCollageApplication.screenDpi < 192) {
            op.inSampleSize = 2;
        }
        Bitmap bitmap;
        try {

            bitmap = BitmapFactory.decodeFile(
                    Environment.getExternalStorageDirectory().getPath() + previewName,
                    op);
        } catch (OutOfMemoryError e) {
            // After one OutOfMemoryError, requests a GC and retries once: a sample of 2 or 3 goes
            // one up, full size becomes 2. A second OutOfMemoryError propagates to the caller.
            System.gc();
            System.runFinalization();
            if (op.inSampleSize >= 2) {
                op.inSampleSize++;
            } else {
                op.inSampleSize = 2;
            }
            bitmap = BitmapFactory.decodeFile(
                    Environment.getExternalStorageDirectory().getPath() + previewName,
                    op);
        }
        return bitmap;
    }

    /**
     * Does nothing when no listener is registered.
     */
    private void notifyStickerChosen(String buyKey) {
		if (selectListener != null) {
			selectListener.onChosen(buyKey, stickerType);
		}
	}

	/**
	 * The flag is written before updateVisibility so that, once the download finishes,
	 * onDownloaded re-reads shouldShowAd as false and shows the grid instead of staying on the ad
	 * card.
	 */
	public void onUnlock() {
		adPending = false;
		disableFirstShow();
		updateVisibility();
	}

	/**
	 * If the category still reports ready, the resource is downloaded first; otherwise the grid is
	 * shown at once.
	 */
	private void updateVisibility() {
		Logger.log("sticker - hideshow "+stickerType.isReady());
		if (stickerType.isReady()) {
			stickerLayout.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.VISIBLE);
			startDownload();
		} else {
			playDownloadComplete();
		}
	}

	public void setSelectListener(StickerChosenListener listener) {
		this.selectListener = listener;
	}

    public void setScrollEndListener(ScrollEndListener listener) {
        this.scrollEndListener = listener;
    }
    public void setSelectChangedListener(SelectChangedListener listener) {
        this.selectChangedListener = listener;
    }


	@Override
	public void onDestroyView() {
		// Releases bitmap references so they are not held past the view's lifetime.
		pendingBitmap = null;
        cachedBitmap = null;
		callback = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// A download still running must not call back into this destroyed fragment.
		if (download != null) download.release();
		super.onDestroy();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public interface FilterCallback {

	}

	public interface StickerChosenListener {
		void onChosen(String key, BrushSticker stickerType);
	}

    public interface ScrollEndListener {
        void onEnd();
    }

    public interface SelectChangedListener {
        void onChanged();
    }

	/**
	 * Offline, it hides the loader, refreshes the network state, shows a toast and returns without
	 * downloading. Online, it fetches the category resource and keeps the instance in download for
	 * onDestroy.
	 */
	public void startDownload() {
		if (!DownloadUtils.mobileConnected && !DownloadUtils.wifiConnected) {
			loadLayout.setVisibility(View.GONE);
			DownloadUtils.refreshNetworkState();
			Toast.makeText(getContext(), R.string.check_net, Toast.LENGTH_SHORT).show();
			return;
		}
		if (stickerLayout != null) {
			stickerLayout.setVisibility(View.VISIBLE);
		}
        (download = DownloadUtils.getInstance(FotoCollageApplication.context))
                .setListener(new DownloadListener() {
					@Override
					public void onDownloadProgress(int current, int total) {
					}

					@Override
					public void onDownloaded() {

						// Re-checks the locks after the download: a bundled category whose stored
						// flag and ad switch are still on, or an unbought purchasable one, stays
						// on its card until onUnlock or a purchase.
						boolean purchaseble = stickerType.isPurchasable() && StickerBuyHelp.getshow(getContext(), stickerType.getBuyKey());
						boolean ad = stickerType.isBundled() && shouldShowAd() && FotoCollageApplication.showAd;

                        // Cleared before the lock check, so a later onStart or updateVisibility
                        // skips the download branch for this category.
                        stickerType.setReady(false);
                        if (!purchaseble && !ad) {
                            playDownloadComplete();
                        }
					}

					@Override
					public void onDownloadFailure() {
						
					}

					@Override
					public void onDownloadError() {
                        // Uses the application context, not the fragment's, for the toast.
                        Toast.makeText(FotoCollageApplication.context, R.string.check_net, Toast.LENGTH_SHORT).show();
					}
				})
		.download(stickerType.getResourceName());
	}

	/**
	 * Fades the loading layout out over 500 ms, hides the card, recycles the preview, builds the
	 * adapter if needed and fades the grid in over one second. When the fade ends it drops the
	 * card and cached preview references.
	 */
	private void playDownloadComplete() {
        AlphaAnimation buttonAnimation = new AlphaAnimation(1f, 0);
		buttonAnimation.setDuration(500);
        buttonAnimation.setFillAfter(false);

        loadLayout.setVisibility(View.GONE);
		// A previous fade-in end sets stickerLayout to null, so it is looked up again from
		// rootView.
		if (stickerLayout == null) {
			stickerLayout = rootView.findViewById(R.id.sticker_layout);
		}
		stickerLayout.setVisibility(View.GONE);
        loadLayout.startAnimation(buttonAnimation);
		BitmapUtil.recycleImageView(stickerImage);

		setupAdapter();

        recyclerView.setVisibility(View.VISIBLE);
        AlphaAnimation recyclerListAnimation = new AlphaAnimation(0f, 1f);
        recyclerListAnimation.setDuration(1000);
        recyclerListAnimation.setFillAfter(false);
        recyclerListAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
				stickerLayout.destroyDrawingCache();
				cachedBitmap = null;
				stickerLayout = null;
			}

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recyclerView.startAnimation(recyclerListAnimation);
        // Refreshes the grid even when setupAdapter kept an existing adapter.
        adapter.notifyDataSetChanged();

		EventLogger.logEvent("Sticker - down complet");
		try {
			Answers.getInstance().logCustom(new CustomEvent("online")
					.putCustomAttribute("online Stickers",
							"Stickers Download completed"));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	private void initRecyclerListeners() {
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(FotoCollageApplication.context, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
			    // A tap while the list is scrolling, or within 100 ms after it stops, does not
			    // reach scrollEndListener.
			    if (isScrollIdle){
                    Logger.log("结束了吗1");
                    if (scrollEndListener != null) {
                        Logger.log("结束了吗2");
                        scrollEndListener.onEnd();
                    }
                }
			}

			@Override
			public void onItemLongClick(View view, int position) {

			}

			@Override
			public void onItemTouch(View view, int position) {

			}
		}));
        // Any scroll or drag clears isScrollIdle; only a stop sets it again, 100 ms later on a
        // background thread, unless a new scroll has begun by then.
        recyclerView.addOnScrollListener(new RecyclerScrollListener() {
            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                Logger.log(1);
                isScrollIdle = false;
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                Logger.log(2);
                isScrollIdle = false;
            }

            @Override
            public void onScrollStopped() {
                super.onScrollStopped();
                // scrolling counts as idle again only after a short delay
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            // Re-reads the scroll state after the delay, so if a new scroll
                            // started in those 100 ms the flag stays false.
                            isScrollIdle = recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();
                Logger.log(3);
            }

            @Override
            public void onDragStarted() {
                super.onDragStarted();
                Logger.log(4);
                isScrollIdle = false;
            }
        });
	}
}
