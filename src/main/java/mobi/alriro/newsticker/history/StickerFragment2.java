/*
 * Shows one sticker set as a fragment. Each onStart picks one of four states from the set's flags:
 * a paid preview with a buy button, an ad-gated preview that opens a rewarded-ad screen, a
 * downloadable preview with a download button, or the sticker grid right away. Previews are read
 * from external storage, or fetched first through the DownloadUtils singleton. downloadStickerData
 * fetches the set itself, and showStickerGrid then fades the preview out and builds the grid
 * adapter. Grid taps edit the selection held statically on StickerActivity and notify two
 * listeners. The ad flag is kept in SharedPreferences under stickerName, which only setStickerType
 * sets.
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
import androidx.recyclerview.widget.RecyclerView;

import com.debug.log.Logger;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.io.File;

import midatix.github.com.base_libs.Utils.DialogStyle;
import mobi.alriro.lib.event.EventLogger;
import mobi.alriro.lib.download.DownloadListener;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.newsticker.R;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.newsticker.activity.BannerActivity;
import mobi.alriro.newsticker.activity.RewardedActivity;
import mobi.alriro.newsticker.activity.StickerActivity;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.newsticker.activity.adapter.Sticker2Adapter;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.newsticker.bitmap.BitmapLoader;
import mobi.alriro.newsticker.util.ViewUtils;
import mobi.alriro.newsticker.materials.BrushSticker;
import mobi.alriro.newsticker.materials.Sticker;

/**
 * The host sets the type and listeners through the setters. onStart rebuilds the visible state
 * each time the fragment starts, so the branch taken follows the set's current flags and the
 * stored ad flag.
 */
public class StickerFragment2 extends Fragment{
    /**
     * Static and shared by every instance; -1 means not yet measured, and initViews fills it once
     * from the display width in pixels.
     */
    public static int screenWidth = -1;
    /**
     * Stays EMOJI until setStickerType replaces it; onStart, the adapter and every download read
     * this value.
     */
    private Sticker stickerType = Sticker.EMOJI;
    private BrushSticker accessType = BrushSticker.ACCESS;
    private Sticker2Adapter adapter;
    private RecyclerView recyclerView;
    private View nextView;
    private TextView titleView;
    private TextView numberView;
    private TextView sizeView;
    private TextView buyNameView;
    private StickerCallback callback;
    /**
     * Public and true until loadAdEnabled reads a stored false or disableAd clears it.
     */
    public boolean  adEnabled=true;
    private Bitmap bitmap =null;
    private ImageView backgroundImage;
    private View loadLayout;
    private ImageView iconView;
    private TextView iconNameView;
    private BuyListener buyListener;
    private View stickerLayout;
    private View progressLayout;
    private View noNetworkLayout;
    /**
     * Decoded preview reused by loadStickerImage and its download callback so the file is decoded
     * at most once per start; onStop, onDestroyView and the end of the grid animation drop it, and
     * the next load decodes again.
     */
    private Bitmap cachedBitmap;
    /**
     * Holds the downloader started by downloadStickerData so that onDestroy can release it.
     */
    private DownloadUtils download;
    private ImageView stickerImage;
    private SelectionListener selectionListener;
    private View rootView;
    private View buyLayout;
    private View adLayout;
    private View downIconLayout;
    private View adIconLayout;
    private View detailsView;
    private View newView;
    /**
     * Public listener notified on every grid tap, before selectionListener.
     */
    public StickerSelectListener stickerStatusListener;

    /**
     * Set only by setStickerType to the enum constant's name; it is both the SharedPreferences
     * file name and the key for the ad flag, and it is passed to the rewarded-ad screen.
     */
    public String stickerName;

    private TextView adTopView;
    private View proButton;
    /**
     * Passed to the adapter and to setSelected on taps; -1 is sent to setSelected as 0.
     */
    private int selectedPosition;

    public void setCallback(final StickerCallback callback) {
        this.callback = callback;
    }


    /**
     * Call before the fragment starts, since onStart, loadAdEnabled and the adapter all read these
     * fields.
     */
    public void setStickerType(Sticker stickerType, int selectedPosition) {

        this.stickerType = stickerType;
        this.selectedPosition = selectedPosition;
        this.stickerName=stickerType.name();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the attach flag has no effect, so the returned view is the layout
        // root itself and the container attaches it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_new, null, true);
        initViews();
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
        numberView = rootView.findViewById(R.id.sticker_number);
        sizeView = rootView.findViewById(R.id.sticker_size);
        buyNameView = rootView.findViewById(R.id.sticker_buy_name);
        adTopView = rootView.findViewById(R.id.ad_top_tv);

        // All four text views share the typeface held by DialogStyle.
        titleView.setTypeface(DialogStyle.typeface);
        numberView.setTypeface(DialogStyle.typeface);
        sizeView.setTypeface(DialogStyle.typeface);
        buyNameView.setTypeface(DialogStyle.typeface);

        nextView = rootView.findViewById(R.id.sticker_next);
        buyLayout = rootView.findViewById(R.id.rl_buy);
        adLayout = rootView.findViewById(R.id.rl_ad);
        downIconLayout = rootView.findViewById(R.id.rl_down_icon);
        adIconLayout = rootView.findViewById(R.id.rl_ad_icon);
        detailsView = rootView.findViewById(R.id.sticker_details);
        newView = rootView.findViewById(R.id.sticker_new);

        proButton = rootView.findViewById(R.id.btn_pro);
        ImageView proImage = rootView.findViewById(R.id.pro_image);
        // The pro banner image depends on the app name held by DialogStyle.
        if(DialogStyle.appName.equals("CollageMaker")){
            proImage.setImageResource(R.drawable.img_sticker_collage_pro);
        }else {
            proImage.setImageResource(R.drawable.img_sticker_pro);
        }
        ViewUtils.addClickEffect(proButton);
        // The subscription screen is started from the hosting activity, so its result goes to that
        // activity's onActivityResult, not to this fragment; the cast needs the context to be an
        // Activity.
        proButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).startActivityForResult(new Intent(getContext(), SubActivity.class), SubActivity.subRequestCode);
                ((Activity)getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // Measured at most once per process because the field is static.
        if (screenWidth == -1) {
            screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        }


        iconView = rootView.findViewById(R.id.icon);
        iconNameView = rootView.findViewById(R.id.icon_name);

    }

    /**
     * Builds a fresh adapter and layout manager on each call; the same column count goes to both
     * so that item sizes match the grid.
     */
    private void setupAdapter() {
        // These sticker sets are shown three to a row, all others four.
        if (stickerType.equals(Sticker.CARTOON)
                ||stickerType.equals(Sticker.BUBBLE)
                ||stickerType.equals(Sticker.STRANGE)
                ||stickerType.equals(Sticker.QUEEN)
                ||stickerType.equals(Sticker.EASTEREGG)
                ||stickerType.equals(Sticker.WOW)
                ||stickerType.equals(Sticker.HALLOWEEN2)
                ||stickerType.equals(Sticker.NEWYEAR2020_2)
                ||stickerType.equals(Sticker.NEWYEAR2020_3)
        ) {
            // The layout manager gets the application context, while the adapter gets the
            // fragment's context.
            recyclerView.setLayoutManager(new GridLayoutManager(FotoCollageApplication.context, 3,GridLayoutManager.VERTICAL,false));

            adapter = new Sticker2Adapter(getContext(), stickerType,selectedPosition,3);
        }  else {
            recyclerView.setLayoutManager(new GridLayoutManager(FotoCollageApplication.context, 4,GridLayoutManager.VERTICAL,false));

            adapter = new Sticker2Adapter(getContext(), stickerType,selectedPosition,4);

        }
        // Must come before setAdapter: RecyclerView throws IllegalStateException when stable ids
        // change on an adapter that already has observers.
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new Sticker2Adapter.onItemClickListener() {
            @Override
            public void onClick(View view, int type, int position) {
                if(adapter!=null){
                    // Each grid item is a BitmapLoader whose key identifies the sticker in the
                    // selection shared through StickerActivity.
                    BitmapLoader loader = (BitmapLoader) adapter.getStickerAssetsManager().getItem(position);

                    // remove returns true only if the key was selected, so a tap on a selected
                    // sticker deselects it. With 20 already selected, tapping a new sticker only
                    // shows the toast, while tapping one of the 20 removes it and leaves 19.
                    if (!StickerActivity.selectedKeys.remove(loader.getKey())) {
                        if(StickerActivity.selectedKeys.size()<20) {
                            if(selectedPosition==-1)
                                adapter.setSelected(0,position, view);
                            else
                                adapter.setSelected(selectedPosition, position, view);
                            // The key goes into the selected set and the loader into the map under
                            // the same key, so the map can resolve every selected key.
                            StickerActivity.selectedKeys.add(loader.getKey());
                            StickerActivity.selectedStickers.put(loader.getKey(), loader);
                        }else
                            Toast.makeText(getContext(),getResources().getString(R.string.sticker_dialog_choose), Toast.LENGTH_LONG).show();
                    } else {
                        // setSelected also runs on deselection so the adapter can redraw the
                        // tapped view.
                        if(selectedPosition==-1)
                            adapter.setSelected(0,position, view);
                        else
                            adapter.setSelected(selectedPosition, position, view);
                    }

                    // Both listeners fire after every tap, including one refused by the cap.
                    if (stickerStatusListener!=null) {
                        stickerStatusListener.onSelectChanged();
                    }

                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                    try{
                        // The second path segment names the set for analytics: "x/y/z" gives "y",
                        // and "/y/z" also gives "y". A path with no slash throws, and the catch
                        // keeps that from affecting the selection.
                        String[] segments = loader.getPath().split("/");
                        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                .putCustomAttribute("Select StickerName", segments[1]));
                    }  catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }



    /**
     * Needs onCreateView to have run, since proButton is assigned in initViews.
     */
    public void hideProButton() {
        proButton.setVisibility(View.GONE);
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public interface StickerCallback {
    }

    /**
     * Receives the set's buy key as the product id, together with the set itself.
     */
    public interface BuyListener {
        void onBuyClick(String productId, Sticker sticker);
    }
    /**
     * Stores false under stickerName in a preferences file of the same name; commit writes
     * synchronously, so the value is saved before disableAd refreshes the views.
     */
    public void saveAdDisabled() {
        SharedPreferences sharedPreferences =getContext().getSharedPreferences(stickerName, getContext().MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean(stickerName, false);
        editor.commit();
    }
    /**
     * A missing key reads as true, so a set counts as ad-gated until saveAdDisabled has run; the
     * result is also copied into adEnabled.
     */
    public boolean loadAdEnabled() {
        SharedPreferences sharedPreferences =getContext().getSharedPreferences(stickerName, getContext().MODE_PRIVATE);
        adEnabled=sharedPreferences.getBoolean(stickerName, true);
        return adEnabled;
    }
    @Override
    public void onStop() {
        super.onStop();
        // Drops the preview so the next start decodes the file again.
        cachedBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (stickerType == null) {
            return;
        }
        // Only the final branch and showStickerGrid make the grid visible again.
        recyclerView.setVisibility(View.INVISIBLE);
        // Index 1 is the count shown before the title string and index 2 the size. An optional
        // index 3 is a color string for Color.parseColor, which throws IllegalArgumentException on
        // an unknown color.
        String[] details = stickerType.getDetails();
        if (details != null && details.length > 0) {
            titleView.setText(stickerType.getLocalizedName());


            numberView.setText(details[1] + " " + getString(R.string.title));
            sizeView.setText(details[2]);
            if (details.length > 3){
                recyclerView.setBackgroundColor(Color.parseColor(details[3]));
            }

        }
       // Of all sets, only SCHOOL shows the new badge.
       if (stickerType.equals(Sticker.SCHOOL)){
            newView.setVisibility(View.VISIBLE);
        }

        // Featured sets show a details button that opens BannerActivity with the lowercase set
        // name and an isFinish flag.
        if (stickerType.isFeatured()) {
            detailsView.setVisibility(View.VISIBLE);
        }
        detailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),BannerActivity.class);
                intent.putExtra("typeEnum",stickerType.name().toLowerCase());
                intent.putExtra("isFinish",true);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        ViewUtils.addClickEffect(detailsView);
        // Branches are tested in order: the buy gate wins over the ad gate, which wins over the
        // download state, and only when none applies is the grid shown. The buy gate needs a
        // purchasable set that StickerBuyHelp still marks as locked and a user without a
        // subscription.
        if (stickerType.isPurchasable()
                && StickerBuyHelp.getshow(getContext(), stickerType.getBuyKey())
                && !SubHelp.isSub(getContext())) {
            stickerLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
            // The price string from the set is shown on the buy button.
            buyNameView.setText(stickerType.getPrice());
            loadStickerImage(stickerType.getPreviewName());
            nextView.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View view) {

                        try{
                            // Exceptions from the buy listener or from analytics are caught and
                            // printed, so a tap never crashes the fragment.
                            notifyBuyListener(stickerType.getBuyKey());
                            Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                    .putCustomAttribute("Click chargeAd","click Neon ChargeBtn"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                }
            });
        }else if(stickerType.isBundled() && loadAdEnabled() && FotoCollageApplication.showAd&&!SubHelp.isSub(getContext())){
            // Bundled sets whose stored ad flag is still true, with ads enabled and no
            // subscription, show the ad icon instead of the download icon.
            stickerLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
            adLayout.setVisibility( View.VISIBLE);

            downIconLayout.setVisibility(View.GONE);
            adIconLayout.setVisibility( View.VISIBLE);

            loadStickerImage(stickerType.getPreviewName());

            nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Uses the connectivity flags kept statically in DownloadUtils.
                        if(!DownloadUtils.wifiConnected && !DownloadUtils.mobileConnected){
                            Toast.makeText(getContext(), R.string.check_net, Toast.LENGTH_SHORT).show();
                        }else{
                            // The set starts downloading before the rewarded screen opens. On
                            // completion the grid appears only if the ad gate has been cleared by
                            // then, for example through disableAd.
                            downloadStickerData();
                            EventLogger.logEvent("Sticker - show ad");
                            Intent intent=new Intent(getContext(), RewardedActivity.class);
                            // The rewarded screen gets the set's name under the "stickerkey"
                            // extra.
                            intent.putExtra("stickerkey",stickerName);
                            Logger.log("ID "+stickerName);
                            startActivity(intent);
                       }
                }
            });
        } else if (stickerType.isReady()) {
                // Sets marked ready show the download icon, hide the pro button and highlight the
                // next button, which starts the set download.
                buyLayout.setVisibility(View.GONE);
                adLayout.setVisibility( View.VISIBLE);
                downIconLayout.setVisibility(View.VISIBLE);
                adIconLayout.setVisibility(View.GONE);
                loadStickerImage(stickerType.getPreviewName());
            proButton.setVisibility(View.GONE);
                ViewUtils.highlight(nextView);
                nextView.setOnClickListener( new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                            // showStickerGrid nulls stickerLayout when its animation ends, so a
                            // late tap after the grid is shown does nothing.
                            if(stickerLayout == null)
                                return;
                            stickerLayout.setVisibility(View.VISIBLE);
                            loadLayout.setVisibility(View.VISIBLE);
                            noNetworkLayout.setVisibility(View.GONE);
                            progressLayout.setVisibility(View.VISIBLE);
                            downloadStickerData();
                    }
                });
        } else {
            // Every other set is treated as already available, and its grid is built at once.
            setupAdapter();
            if (loadLayout != null) {
                loadLayout.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (stickerLayout != null){
                stickerLayout.setVisibility(View.GONE);
            }
            // For the history set, the icon and text views get the no-history image and string.
            // They are shown only when the history folder holds no files.
            if (stickerType == Sticker.HISTORY){
                iconView.setImageResource(R.drawable.img_online_sticker_no_history);
                iconNameView.setText(R.string.no_history);
                Logger.log("历史");
                try {
                    String path= DownloadUtils.getHistoryPath();
                    // An empty history folder shows the no-history state, and so does a missing
                    // one, for which listFiles returns null.
                    File[] files=new File(path).listFiles();
                    if (files == null) files = new File[0];
                    Logger.log("历史"+files.length);
                    if (files.length<1)
                    {
                        loadLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                        noNetworkLayout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The preview is no longer needed once the grid is shown, so its bitmap is recycled.
            BitmapUtil.recycleImageView(stickerImage);
        }


    }

    /**
     * previewPath is relative to the external storage root. If the file exists, it is decoded once
     * and shown. Otherwise the loader shows the no-network panel when offline, or a progress panel
     * while the preview downloads.
     */
    private void loadStickerImage(String previewPath) {
        stickerLayout.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.GONE);
        try {
            File file=new File(Environment.getExternalStorageDirectory().getPath() + previewPath);
            if (file.exists()) {
                if (cachedBitmap == null) {
                    cachedBitmap = decodeStickerBitmap(stickerType.getPreviewName());
                }

                stickerImage.setImageBitmap(cachedBitmap);
            }else {

                stickerLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.VISIBLE);
                if (!DownloadUtils.mobileConnected && !DownloadUtils.wifiConnected) {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                } else {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);

                    // The listener is set on the shared DownloadUtils instance, and the set's icon
                    // name is downloaded into the preview file checked above.
                    DownloadUtils.getInstance(getContext()).setListener(new DownloadListener() {
                        @Override
                        public void onDownloadProgress(int fileCount, int progress) {

                        }

                        @Override
                        public void onDownloaded() {
                            // Decodes the newly saved preview only if no bitmap was cached
                            // meanwhile, then swaps the loader for the preview.
                            if (cachedBitmap == null) {
                                cachedBitmap = decodeStickerBitmap(stickerType.getPreviewName());
                            }
                            stickerImage.setImageBitmap(cachedBitmap);
                            loadLayout.setVisibility(View.GONE);
                            stickerLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onDownloadFailure() {

                        }

                        @Override
                        public void onDownloadError() {

                        }
                    }).download(stickerType.getIconName(),file);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * RGB_565 uses two bytes per pixel and drops alpha. Low-dpi screens decode smaller: below 94
     * dpi the sample is 3, below 192 it is 2, otherwise full size. At 160 dpi, a 1000x1000 file
     * decodes to 500x500.
     */
    private Bitmap decodeStickerBitmap(String previewName) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        if (FotoCollageApplication.screenDpi < 94) {
            opts.inSampleSize = 3;
        } else if (FotoCollageApplication.screenDpi < 192) {
            opts.inSampleSize = 2;
        }
        Bitmap previewBitmap =null;
        try {
            previewBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + previewName, opts);
        } catch (OutOfMemoryError e) {
            // After an OutOfMemoryError it retries once: one sample up from 2 or 3, 2 from full
            // size. A second OutOfMemoryError is not caught here. decodeFile returns null for a
            // file it cannot decode.
            System.gc();
            System.runFinalization();
            if (opts.inSampleSize >= 2) {
                opts.inSampleSize++;
            } else {
                opts.inSampleSize = 2;
            }
            previewBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + previewName, opts);
        }


        return previewBitmap;

    }

    /**
     * Does nothing when no buy listener has been set.
     */
    private void notifyBuyListener(String productId) {
        if (buyListener != null) {
            buyListener.onBuyClick(productId,stickerType);
        }
    }

    /**
     * Once it has run, loadAdEnabled reads false for this set, so later starts and download
     * completions no longer treat it as ad-gated.
     */
    public void disableAd() {
        adEnabled = false;
        saveAdDisabled();
        updateVisibility();
    }

    /**
     * A ready set shows the loader and downloads; any other set goes straight to the grid.
     */
    private void updateVisibility() {
        Logger.log("sticker - hideshow "+ stickerType.isReady());

        if (stickerType.isReady()) {
            stickerLayout.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.VISIBLE);
            downloadStickerData();
        } else {
            showStickerGrid();
        }
    }

    public void setBuyListener(BuyListener buyListener) {
        this.buyListener = buyListener;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }


    @Override
    public void onDestroyView() {
        // Drops bitmap and callback references; the view fields are kept.
        bitmap = null;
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

    /**
     * Offline, it hides the loader, re-reads the network state and shows a toast. Online, the grid
     * appears after the download only for subscribers, or once neither the buy gate nor the ad
     * gate applies.
     */
    public void downloadStickerData(){
        // The javadoc covers the offline case. Online, the preview layout is shown while the set
        // itself downloads.
        if (!DownloadUtils.mobileConnected && !DownloadUtils.wifiConnected) {
            loadLayout.setVisibility(View.GONE);
            DownloadUtils.refreshNetworkState();
            Toast.makeText(getContext(), R.string.check_net, Toast.LENGTH_SHORT).show();
        } else {
            // stickerLayout may be null here, because showStickerGrid clears it once its animation
            // ends.
            if (stickerLayout != null) {
                stickerLayout.setVisibility(View.VISIBLE);
            }
            (download = DownloadUtils.getInstance(FotoCollageApplication.context)).setListener(new DownloadListener() {
                // The singleton is kept in download so that onDestroy can release it.
                @Override
                public void onDownloadProgress(int fileCount, int progress) {

                }

                @Override
                public void onDownloaded() {
                    // The gates are evaluated at completion, not at the start, so a purchase or
                    // disableAd during the download is taken into account.
                    boolean purchasable = stickerType.isPurchasable();
                    boolean needsBuy = purchasable && StickerBuyHelp.getshow(getContext(), stickerType.getBuyKey());
                    boolean needsAd = stickerType.isBundled() && loadAdEnabled() && FotoCollageApplication.showAd;
                    // Clears the set's ready flag, which onStart and updateVisibility test to
                    // choose the download path, before the gates decide on the grid.
                    stickerType.setReady(false);
                    // Subscribers always get the grid; others only once nothing is left to buy or watch.
                    if(SubHelp.isSub(getContext())){
                        showStickerGrid();
                    }else if (!needsBuy && !needsAd) {
                        showStickerGrid();
                    }
                }

                @Override
                public void onDownloadFailure() {

                }

                @Override
                public void onDownloadError() {
                    // Uses the application context, so the toast still works if the fragment has
                    // gone.
                    Toast.makeText(FotoCollageApplication.context, R.string.check_net, Toast.LENGTH_SHORT).show();
                }
            }).download(stickerType.getResourceName());

        }
    }

    /**
     * Swaps the preview for the grid: the loader and preview are hidden, the loader fades out over
     * 500 ms, the preview bitmap is recycled, and the adapter is rebuilt. The grid then fades in
     * over 1000 ms.
     */
    private void showStickerGrid() {
        loadLayout.setVisibility(View.GONE);
        // Re-finds the layout when an earlier grid animation has cleared the field.
        if (stickerLayout==null)
            stickerLayout=rootView.findViewById(R.id.sticker_layout);
        stickerLayout.setVisibility(View.GONE);
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setFillAfter(false);
        loadLayout.startAnimation(animation);
        BitmapUtil.recycleImageView(stickerImage);
        setupAdapter();
        recyclerView.setVisibility(View.VISIBLE);
        AlphaAnimation gridAnimation = new AlphaAnimation(0, 1);
        gridAnimation.setDuration(1000);
        gridAnimation.setFillAfter(false);
        gridAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the fade-in ends, the preview's drawing cache, its bitmap and the layout
                // reference are all dropped. That is why other methods null-check stickerLayout.
                stickerLayout.destroyDrawingCache();
                cachedBitmap = null;
                stickerLayout = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recyclerView.startAnimation(gridAnimation);
        // Asks the new adapter to bind its items now that the grid is visible.
        adapter.notifyDataSetChanged();
        EventLogger.logEvent("Sticker - down complet");
        // Analytics failures are caught and printed so that the grid still shows.
        try{
            Answers.getInstance().logCustom(new CustomEvent("online")
                    .putCustomAttribute("online Stickers","Stickers Download completed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
