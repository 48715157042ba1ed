/*
 * Shows a detail screen for one font pack that arrives as a serialized BannerBean: the pack's
 * entries in a RecyclerView, a banner image, and a download button. onCreate reads the bean and
 * flags from the Intent, then initView binds the views and calls initData. initData sets the
 * button state by checking whether the pack's icon file exists locally, and it downloads the
 * banner image to external storage when that file is missing. A finished pack download calls
 * initData again, and leaving hands position and refresh back to the caller. A static helper
 * separately loads background banners from a bundled JSON asset and caches them.
 */
package mobi.alriro.common.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.debug.log.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.download.DownloadListener;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.lib.shop.HomeShopListener;
import mobi.alriro.lib.shop.ShopListener;
import mobi.alriro.lib.shop.ShopState;
import mobi.alriro.newsticker.activity.adapter.BannerAdapter;
import mobi.alriro.newsticker.activity.adapter.BannerBean;
import mobi.alriro.newsticker.util.ViewUtils;
import mobi.alriro.newsticker.view.ButtonProgressBar;

public class FontItemActivity extends BaseActivity {
    /**
     * Root of external storage; each saved banner path from getSave() is appended to it by plain
     * string concatenation, with no separator added.
     */
    public static String PATH = Environment.getExternalStorageDirectory()
            .getPath();
    private RecyclerView rcyBanner;
    public List<BannerBean> banners;
    private BannerAdapter adapter;
    private RecyclerView myrec;
    private HomerecFontAdapter fontAdapter;
    private BannerBean bean;
    private View back;
    private ImageView bannerImage;
    private View progress;
    private View nonetwork;
    /**
     * Copied from the application when the activity object is built; it scales the 320x150 banner
     * size to pixels, e.g. density 3 gives 960x450.
     */
    float density = FotoCollageApplication.density;

    private RelativeLayout bt;
    private TextView btnName;
    private ImageView btnIcon;
    private String name;

    private String buykey, price, typeName, typeEnum;

    private boolean isBuy;
    private boolean isDown;//true表示点此按钮为下载
    private boolean isAd;//true表示点此按钮为广告
    private boolean ad;
    private boolean buy;
    private boolean isComplete;
    private LinearLayout llDown;
    private ButtonProgressBar buttonProgressbar;
    private RelativeLayout rl_progress;
    private View bt_pro;
    private Context context;

    private RequestOptions options;//加载大图时的参数

    private DownloadUtils downloadUtils;
    private boolean isFinish;
    private boolean isDetails;

    private HomeShopListener home_shopListener;
    private ShopListener shopListener;

    /**
     * Result code 1006, sent by clickUse on the isFinish path, so the caller can tell a use exit
     * from a back exit, which sends resultCode 1005.
     */
    private int CLOSE = 1006;
    private int position;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to screens opened with HomerecAdapter.OPEN that replied with this class's
        // resultCode; a position of -1, the default when the extra is absent, refreshes every row,
        // while any other value refreshes that single row.
        if (requestCode == HomerecAdapter.OPEN && resultCode == FontItemActivity.resultCode) {
            boolean refresh = data.getBooleanExtra("refresh", false);
            int pos = data.getIntExtra("position", -1);
            if (refresh && fontAdapter != null) {
                Logger.log("pos:" + pos);
                if (pos == -1) {
                    fontAdapter.notifyDataSetChanged();
                } else {
                    fontAdapter.notifyItemChanged(pos);
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_item);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        context = this;
        Intent intent = getIntent();
        // The pack arrives under the key "list"; without it the activity finishes before any view
        // lookup, so later code can rely on bean being non-null.
        bean = (BannerBean) intent.getSerializableExtra("list");
        // Defaults to 0 and is echoed back unchanged by overthis.
        position = intent.getIntExtra("position", 0);
        typeEnum = intent.getStringExtra("typeEnum");
        isFinish = intent.getBooleanExtra("isFinish", false);
        isDetails = intent.getBooleanExtra("isDetails", false);
        if (bean == null) {
            finish();
            return;
        }
        rcyBanner = (RecyclerView) findViewById(R.id.rcy_banner);
        banners = bean.getList();
        fontAdapter = new HomerecFontAdapter(context, banners, isFinish);
        fontAdapter.setOnItemDownload(new HomerecFontAdapter.onItemClickListener() {
            @Override
            public void onItemDownload() {

            }
        });
        findViewById(R.id.fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rcyBanner.setHasFixedSize(true);
        rcyBanner.setLayoutManager(new LinearLayoutManager(context));
        rcyBanner.setAdapter(fontAdapter);
        // Taken from the static current activity; it is used only in clickUse, which checks it for
        // null.
        home_shopListener = (HomeShopListener) DownloadUtils.currentActivity;
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        back = findViewById(R.id.banner_back);
        bannerImage = (ImageView) findViewById(R.id.showimg);
        bt = (RelativeLayout) findViewById(R.id.bt);
        llDown = (LinearLayout) findViewById(R.id.ll_down);
        btnName = (TextView) findViewById(R.id.btn_name);
        btnName.setTypeface(midatix.github.com.base_libs.Utils.DialogStyle.typeface);
        btnIcon = (ImageView) findViewById(R.id.btn_icon);
        bt_pro = findViewById(R.id.bt_pro);
        buttonProgressbar = (ButtonProgressBar) findViewById(R.id.button_progressbar);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        progress = findViewById(R.id.progress);
        nonetwork = findViewById(R.id.nonetwork);
        ((TextView) findViewById(R.id.number)).setText(bean.getNumber() + " " + getResources().getString(R.string.bottom_4background));
        ((TextView) findViewById(R.id.size)).setText(bean.getSize());
        ((TextView) findViewById(R.id.title_name)).setText(bean.getName());
        ((TextView) findViewById(R.id.title_name)).setTypeface(midatix.github.com.base_libs.Utils.DialogStyle.typeface);
        ViewUtils.addClickEffect(back);
        ViewUtils.addClickEffect(bt);
        ViewUtils.addClickEffect(bt_pro);

        ShopState.typeName = typeName;
        initData();
    }

    public void initData() {
        // The state depends only on whether the file for the icon URL exists locally; only
        // showDown sets isDown, so the button starts a download only in that state.
        if (!new File(DownloadUtils.getLocalPath(bean.getIcon())).exists()) {
            showDown();
        } else {
            showComplete();
        }
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDown)
                    clickDown();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overthis();
            }
        });


        // Built once and reused on later initData calls; the corner radius is the size4 dimension
        // in pixels.
        if (options == null) {
            float r = getResources().getDimension(R.dimen.size4);
            options = RequestOptions.bitmapTransform(new RoundedCorners((int) (r)));
        }
        // The banner is the first entry of the pack list, so the list must not be empty; a local
        // copy is shown at once, otherwise it is fetched through the shared DownloadUtils instance
        // and shown when done.
        if (new File(PATH + bean.getList().get(0).getSave()).exists()) {
            rl_progress.setVisibility(View.GONE);
            // Disk caching is turned off because the image is already a local file.
            Glide.with(context).load(PATH + bean.getList().get(0).getSave()).diskCacheStrategy(DiskCacheStrategy.NONE).override((int) (density * 320), (int) (density * 150)).apply(options).into(bannerImage);
        } else {
            DownloadUtils.getInstance(context).setListener(
                    new DownloadListener() {
                        @Override
                        public void onDownloaded() {
                            // The download can finish after this screen has closed, so nothing is
                            // loaded into a destroyed or finishing activity.
                            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                                return;
                            }
                            rl_progress.setVisibility(View.GONE);
                            Glide.with(context).load(PATH + bean.getList().get(0).getSave()).diskCacheStrategy(DiskCacheStrategy.NONE).override((int) (density * 320), (int) (density * 150)).apply(options).into(bannerImage);
                        }

                        @Override
                        public void onDownloadProgress(int progress, final int max) {

                        }

                        @Override
                        public void onDownloadError() {

                        }

                        @Override
                        public void onDownloadFailure() {

                        }
                    }
            ).download(bean.getList().get(0).getOnline(), new File(PATH + bean.getList().get(0).getSave()));
        }

    }

    /**
     * Shows the downloaded look: the label row with the ok icon and no progress bar; isDown is
     * cleared by the download callback before initData reaches here.
     */
    private void showComplete() {
        llDown.setVisibility(View.VISIBLE);
        buttonProgressbar.setVisibility(View.GONE);
        bt_pro.setVisibility(View.GONE);
        btnIcon.setVisibility(View.VISIBLE);
        btnIcon.setImageResource(R.drawable.btn_ok);
        btnName.setText(getResources().getString(R.string.downloaded));
    }

    /**
     * Sets isDown so a click on bt starts clickDown; the label row's visibility is left as the
     * layout has it.
     */
    private void showDown() {
        bt_pro.setVisibility(View.GONE);
        btnIcon.setVisibility(View.VISIBLE);
        btnIcon.setImageResource(R.drawable.btn_down);
        btnName.setText(getResources().getString(R.string.download_free));
        isDown = true;
    }

    private void showAd() {
        btnIcon.setVisibility(View.VISIBLE);
        btnIcon.setImageResource(R.drawable.btn_unlock);
        btnName.setText(getResources().getString(R.string.ad_watch));
        isAd = true;

    }

    private void showBuy() {
        btnName.setText(price);
        btnIcon.setVisibility(View.GONE);
        isBuy = true;

    }

    /**
     * Has three paths: in details mode it closes like back; with isFinish it marks ShopState as
     * used and changed and returns CLOSE; otherwise it marks the same state and asks the home
     * listener to open the gallery with argument 2.
     */
    private void clickUse() {
        if (isDetails) {
            overthis();
        } else {
            if (isFinish) {
                ShopState.isUsed = true;
                ShopState.isChanged = true;
                ShopState.typeName = typeName;
                Intent intent = new Intent();
                setResult(CLOSE, intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                ShopState.isUsed = true;
                ShopState.isChanged = true;
                ShopState.typeName = typeName;
                if (home_shopListener != null) {
                    home_shopListener.startGalleryActivity(2);
                }
            }
        }

    }

    /**
     * Needs one of the static connectivity flags to be set, otherwise it only shows a toast; it
     * then hides the label row so the progress bar shows and makes the button unclickable so a
     * second click cannot start another download.
     */
    private void clickDown() {
        if (!DownloadUtils.wifiConnected && !DownloadUtils.mobileConnected) {
            Toast.makeText(this, R.string.check_net, Toast.LENGTH_SHORT).show();
        } else {
            buttonProgressbar.setMAX(1.0f);
            buttonProgressbar.setMIN(1);
            buttonProgressbar.setProgress(0);
            llDown.setVisibility(View.GONE);
            bt.setClickable(false);
            downloadUtils = DownloadUtils.getInstance(this);
            downloadUtils.setListener(new DownloadListener() {
                @Override
                public void onDownloaded() {
                    isDown = false;
                    initData();
                }

                @Override
                public void onDownloadProgress(int progress, final int max) {
                    // Both values are shifted by 100000, e.g. progress 0 of max 400000 is passed
                    // as 100000 of 500000.
                    buttonProgressbar.setMAX(max + 100000);
                    buttonProgressbar.setProgress(progress + 100000);
                }

                @Override
                public void onDownloadError() {
                    // Uses the application context rather than the activity to show the toast.
                    Toast.makeText(FotoCollageApplication.context, R.string.check_net, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDownloadFailure() {
                }
            }).download(bean.getIcon());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through overthis so the caller gets position and refresh rather than a default
        // cancel result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overthis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sent back as the refresh extra; it stays false unless set from outside this class.
     */
    public boolean refresh;
    public static int resultCode = 1005;

    /**
     * The result carries position and refresh, the same extras onActivityResult reads to refresh
     * one row or the whole list.
     */
    public void overthis() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("refresh", refresh);
        setResult(resultCode, intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.ondestory();
        }
        if (myrec != null) {
            myrec.setAdapter(null);
        }
        // downloadUtils is set only after clickDown has started a download, so release runs only
        // in that case.
        if (downloadUtils != null) {
            downloadUtils.release();
        }
        adapter = null;
        myrec = null;
    }

    /**
     * Static cache shared by all callers; it stays null until getBgBanners first loads it.
     */
    public static ArrayList<BannerBean> bgBanners;

    /**
     * If reading the asset fails, initBg returns with bgBanners still null, so this returns null
     * and the next call tries again.
     */
    public static ArrayList<BannerBean> getBgBanners() {
        if (bgBanners == null) {
            initBg();
        }
        return bgBanners;
    }

    public static void initBg() {
        StringBuilder builder = new StringBuilder();
        // The whole asset is read line by line and joined without newlines, which JSON parsing
        // tolerates.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                FotoCollageApplication.context.getAssets().open("json/shop/shop_bg.json")))) {
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String json = builder.toString();
        Gson gson = new Gson();
        try {
            // A parse failure leaves an empty list rather than null, unlike a read failure, so
            // later calls do not parse again.
            bgBanners = gson.fromJson(json, new TypeToken<List<BannerBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            bgBanners = new ArrayList<>();
        }
    }

}
