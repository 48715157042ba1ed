/*
 * Shows a subscription paywall: an auto-playing slide carousel with a custom page indicator,
 * localized price labels, and three purchase buttons (yearly, monthly, one-time). Product IDs and
 * the title depend on DialogStyle.appName. onCreate fills the slide lists first, because initViews
 * sizes the indicator and feeds the banner from them. It then finds the views before binding
 * listeners to those fields and creates billingUtil last; purchases only start from later clicks.
 * Purchase results arrive asynchronously in PurchaseListener, which shows a success dialog and
 * records the subscription. Closing that dialog finishes with resultCode, while any other exit
 * finishes without setting a result.
 */
package mobi.alriro.newsticker.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import midatix.github.com.base_libs.Utils.DialogStyle;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.event.EventLogger;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.bill.NewGoogleBillingUtil;
import mobi.alriro.newsticker.bill.OnGoogleBillingListener;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.newsticker.util.ViewUtils;
import mobi.alriro.newsticker.view.ButtonSubView;
import com.debug.log.Logger;

public class SubActivity extends BaseActivity implements OnBannerListener{

    /**
     * Request code exposed for callers that start this screen for a result; nothing in this class
     * reads it.
     */
    public static int subRequestCode = 5510;
    /**
     * Set only when the success dialog is closed via finishWithResult; a plain back or back-button
     * exit leaves Android's default cancelled result.
     */
    public static int resultCode = 5511;

    /**
     * Parallel lists of equal length, either 4 or 5 entries; the banner reads both and the
     * indicator is sized from slideImages.
     */
    private ArrayList<Integer> slideImages;
    private ArrayList<String> slideTitles;

    private View backButton;
    private View yearButton;
    private View monthButton;
    private View perpetualButton;
    private View emojiView;

    private TextView termsText;
    private TextView feature1Text,feature2Text,feature3Text,feature4Text;
    private TextView btnText1;
    private TextView yearPriceText,monthPriceText,oneTimePriceText;
    private Banner banner;
    private BannerImageLoader imageLoader;

    private ButtonSubView pageIndicator;

    private NewGoogleBillingUtil billingUtil;

    /**
     * Holds the last built success dialog so the close view and key listener can reach it through
     * dismissSuccessDialog.
     */
    private android.app.AlertDialog successDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub2);
        // Order matters: initViews reads slideImages, bindClickListeners uses views found in
        // initViews, and billingUtil only needs to exist before the first button click.
        initSlides();
        initViews();
        bindClickListeners();
        initBilling();
    }

    private void initSlides() {
        slideImages = new ArrayList<>();
        slideTitles = new ArrayList<>();

        slideImages.add(R.mipmap.slide1);
        slideImages.add(R.mipmap.slide2);
        slideImages.add(R.mipmap.slide3);
        slideImages.add(R.mipmap.slide4);
        slideTitles.add("");
        slideTitles.add("");
        slideTitles.add("");
        slideTitles.add("");
        // A fifth slide for one app name; titles stay empty but must match the image count.
        if (DialogStyle.appName.equals("FotoCollage")) {
            slideImages.add(R.mipmap.slide5);
            slideTitles.add("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so leaving always goes through exitScreen's fade, without setting
        // a result.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exitScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setResult must come before finish for the caller to receive resultCode; the intent carries
     * no extras.
     */
    private void finishWithResult(){
        Intent intent=new Intent();
        setResult(resultCode,intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void exitScreen(){
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitScreen();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitScreen();
            }
        });

        // The purchase call only launches the billing flow; the outcome is reported later to
        // PurchaseListener, not here.
        yearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DialogStyle.appName.equals("CollageMaker")){
                    billingUtil.purchaseSubs(SubActivity.this,"collagemaker_subscribe_year");
                }else {
                    billingUtil.purchaseSubs(SubActivity.this,"fotocollage_subscribe_year");
                }
            }
        });

        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DialogStyle.appName.equals("CollageMaker")){
                    billingUtil.purchaseSubs(SubActivity.this,"collagemaker_subscribe_month");
                }else {
                    billingUtil.purchaseSubs(SubActivity.this,"fotocollage_subscribe_month");
                }
            }
        });

        // Uses an in-app (non-subscription) purchase with a product constant from StickerBuyHelp.
        perpetualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DialogStyle.appName.equals("CollageMaker")){
                    billingUtil.purchaseInApp(SubActivity.this, StickerBuyHelp.CollageMakerOneTime);
                }else {
                    billingUtil.purchaseInApp(SubActivity.this, StickerBuyHelp.OneTime);
                }
            }
        });

    }

    /**
     * Must run after initSlides, since the indicator width and banner content come from
     * slideImages.
     */
    private void initViews() {

        backButton = findViewById(R.id.back);
        yearButton = findViewById(R.id.sub_year);
        monthButton = findViewById(R.id.sub_month);
        perpetualButton=findViewById(R.id.sub_perpetual);
        termsText = findViewById(R.id.terms);

        ViewUtils.addClickEffect(backButton);
        ViewUtils.addClickEffect(yearButton);
        ViewUtils.addClickEffect(monthButton);
        ViewUtils.addClickEffect(perpetualButton);

        ViewUtils.addClickEffect(termsText);
        emojiView = findViewById(R.id.pl_emoji);

        feature1Text = findViewById(R.id.tv_1);
        feature2Text = findViewById(R.id.tv_2);
        feature3Text = findViewById(R.id.tv_3);
        feature4Text = findViewById(R.id.tv_4);
        btnText1 = findViewById(R.id.tv_btn_1);
        yearPriceText = findViewById(R.id.tv_btn_2);
        monthPriceText = findViewById(R.id.tv_btn_3);
        oneTimePriceText = findViewById(R.id.tv_btn_4);

        // The shared typeface is a static field on the application class and is applied to each
        // label individually.
        feature1Text.setTypeface(FotoCollageApplication.typeface);
        feature2Text.setTypeface(FotoCollageApplication.typeface);
        feature3Text.setTypeface(FotoCollageApplication.typeface);
        feature4Text.setTypeface(FotoCollageApplication.typeface);

        btnText1.setTypeface(FotoCollageApplication.typeface);
        yearPriceText.setTypeface(FotoCollageApplication.typeface);
        monthPriceText.setTypeface(FotoCollageApplication.typeface);
        oneTimePriceText.setTypeface(FotoCollageApplication.typeface);

        // Needs the price TextViews assigned just above, otherwise setText would hit null fields.
        setPriceTexts();

        // setFlags replaces every paint flag with underline only, so anti-aliasing is switched
        // back on in the next line.
        termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termsText.getPaint().setAntiAlias(true);
        termsText.setTypeface(FotoCollageApplication.typeface);
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms screen on top; this activity stays in the back stack and is
                // shown again when terms close.
                Intent intent=new Intent(getBaseContext(), SubTermsActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        TextView title = findViewById(R.id.tv_title);
        // Same title rule as SubTermsActivity; change both together.
        if (DialogStyle.appName.equals("CollageMaker")){
            title.setText("YouCollage Pro");
        }else {
            title.setText(DialogStyle.appName + " Pro");
        }
        title.setTypeface(FotoCollageApplication.typeface);

        pageIndicator = findViewById(R.id.subview);
        // One indicator mark per slide, so the indicator and the banner stay in step.
        pageIndicator.setShowSize(slideImages.size());
        float widthUnit = getResources().getDimension(R.dimen.size10);
        float heightUnit = getResources().getDimension(R.dimen.size3);
        ViewGroup.LayoutParams params = pageIndicator.getLayoutParams();
        // Width is one size10 unit per slide plus half a unit; with 5 slides and a 10px unit that
        // is 5*10 + 5 = 55px.
        params.width = (int) (widthUnit *slideImages.size() +widthUnit/2);
        params.height = (int)( heightUnit * 4);
        pageIndicator.setLayoutParams(params);


        imageLoader = new BannerImageLoader();
        banner = findViewById(R.id.banner);
        banner.setBannerStyle(800);
        //设置图片加载器
        banner.setImageLoader(imageLoader);
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播图的标题集合
        banner.setBannerTitles(slideTitles);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        //设置是否为自动轮播
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        //设置图片集合和点击监听,然后启动轮播
        banner.setImages(slideImages).setOnBannerListener(this).start();
        // Forwards the banner's selected page index to the custom indicator and redraws it.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                Logger.log("i:"+i);
                // pageIndicator is set to null in onDestroy, so late page events are ignored
                // instead of throwing.
                if (pageIndicator!=null){
                    pageIndicator.setPageSelected(i);
                    pageIndicator.invalidate();
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Each format string has a fixed sample price that is swapped for the runtime price; if a
     * translation lacks that exact literal, the text is shown unchanged.
     */
    private void setPriceTexts() {
        String yearPriceFormat=getResources().getString(R.string.sub_year);
        String monthPriceFormat=getResources().getString(R.string.sub_month);
        String oneTimePriceFormat=getResources().getString(R.string.sub_onetime);
        String yearPrice=yearPriceFormat.replace("7.99",SubHelp.YearPrice);
        String monthPrice=monthPriceFormat.replace("1.99",SubHelp.MonthPrice);
        String oneTimePrice=oneTimePriceFormat.replace("21.99",StickerBuyHelp.oneTimePrice);
        yearPriceText.setText(yearPrice);
        monthPriceText.setText(monthPrice);
        oneTimePriceText.setText(oneTimePrice);
    }

    /**
     * Required by OnBannerListener; slide clicks do nothing.
     */
    @Override
    public void OnBannerClick(int i) {

    }

    /**
     * Slide paths are resource ids from slideImages; loading with the application context keeps
     * Glide requests off this activity's lifecycle.
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources, then drops references to allow garbage collection of
        // views and lists.
        super.onDestroy();
        //释放banner
        banner.releaseBanner();
        banner = null;
        imageLoader = null;
        slideImages = null;
        pageIndicator = null;
    }

    private void initBilling() {
        // Registers PurchaseListener with this activity on the shared billing helper and keeps the
        // built instance for the button handlers.
        billingUtil = NewGoogleBillingUtil.getInstance()
                .addOnGoogleBillingListener(this,new PurchaseListener())
                .build(this);
    }

    private final class PurchaseListener extends OnGoogleBillingListener {
        @Override
        public boolean onPurchaseSuccess(Purchase purchase, boolean isCurrentPurchase) {
            // Only purchases flagged as current update the UI and record the subscription; others
            // pass through untouched.
            if(isCurrentPurchase){
                emojiView.setVisibility(View.VISIBLE);
                showPurchaseSuccessDialog();
                Logger.log("PurchaseSuccess");
                // Stores the subscription state from the purchase so other screens can see it.
                SubHelp.setSub(purchase,SubActivity.this);
                EventLogger.logEvent("Sub Purchase Success");
            }
            return false;
        }
    }

    /**
     * Builds the dialog with a background-less style and, after show(), replaces its window
     * content with the custom layout. Any exception while building is only logged, so the screen
     * stays open without a dialog.
     */
    public void showPurchaseSuccessDialog(){
        try {
            android.app.AlertDialog.Builder b=null;
            if(Build.VERSION.SDK_INT >= 11){
                b = new android.app.AlertDialog.Builder(this,mobi.alriro.lib.res.R.style.NoBackGroundDialog);
            }
            View dialogV=LayoutInflater.from(this).inflate(mobi.alriro.lib.res.R.layout.success_dialog,null);
            View close=dialogV.findViewById(mobi.alriro.lib.res.R.id.fl_close);
            TextView successTxt= dialogV.findViewById(R.id.tv_success);
            successTxt.setTypeface(DialogStyle.typeface);

            String txt=getResources().getString(R.string.forgooglebuyok);
            String editedText = txt;
            // Every "!" gets two line breaks after it, e.g. "Done!Enjoy" becomes
            // "Done!\r\n\r\nEnjoy", spacing out sentences.
            if (txt.contains("!")){
                editedText =txt.replace("!","!\r\n\r\n" );
            }
            successTxt.setText(editedText);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both closing paths dismiss first and then finish with resultCode, so the
                    // caller learns of the purchase.
                    if(successDialog!=null){
                        dismissSuccessDialog();
                        finishWithResult();
                    }
                }
            });
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Repeat count 0 limits this to the first back-key event, so a held key
                    // finishes only once.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
                        Logger.log("event:"+event.getRepeatCount());
                        dismissSuccessDialog();
                        finishWithResult();
                    }
                    return false;
                }
            });
            // Not cancelable, so an outside touch cannot dismiss it; only the close view or the
            // back key closes it.
            b.setCancelable(false);
            successDialog = b.create();
            successDialog.show();
            // Setting the window content must follow show(), when the window has been created.
            successDialog.getWindow().setContentView(dialogV);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void dismissSuccessDialog(){
        if (successDialog!=null){
            try {
                // isDestroyed exists only from API 17; dismissing while the activity is going away
                // is skipped because its window may already be gone.
                if (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
                    if (isDestroyed() || isFinishing()){
                        return;
                    }
                }
                successDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
