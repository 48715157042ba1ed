/*
 * Runs the settings screen: a list of setting rows, a subscription banner, an about panel,
 * slide-in panels for image quality and language, a feedback popup and a purchase-restore flow.
 * onCreate builds the views, wires the clicks, fills the list from initData, refreshes purchase
 * state through the billing singleton in bygoogle and creates the Google sign-in client. After
 * that, the row click handler dispatches on the number it receives for each row. Restoring
 * re-reads purchases, runs Google sign-in, and passes the result through onActivityResult to
 * sendinfo, which reports account and purchase details to the server on a worker thread. The
 * feedback popup and its text box live in static fields so the static mail helper can read the
 * text and close the popup.
 */
package mobi.alriro.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.PreferenceUtil;
import midatix.github.com.base_libs.Utils.DialogStyle;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.common.bean.SettingItem;
import mobi.alriro.common.listener.OnItemClickListener;
import mobi.alriro.common.widget.LanguageLayout;
import mobi.alriro.common.widget.QualityLayout;
import mobi.alriro.common.widget.adapter.SettingAdapter;
import mobi.alriro.lib.storage.PathUtils;
import mobi.alriro.lib.packages.PackageNames;
import mobi.alriro.lib.rate.FeedbackListener;
import mobi.alriro.lib.rate.dialog.RatingDialog;
import mobi.alriro.lib.util.NetworkUtil;
import mobi.alriro.lib.screen.ScreenUtils;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.newsticker.bill.NewGoogleBillingUtil;
import mobi.alriro.newsticker.bill.OnGoogleBillingListener;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.bill.SubHelp;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;
import com.debug.log.Logger;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.common.utils.PurchaseUtils;

/**
 * Keeps its state in instance fields, except the feedback popup and its EditText. Those two are
 * static, so every instance of this screen shares them, including the fresh instance that
 * refresh() starts.
 */
public class SetingActivity extends BaseActivity {
    /**
     * Request code for the sign-in intent started by restore(). onActivityResult acts only on this
     * code, so the result from SubActivity is ignored there and the banner is updated in onResume
     * instead.
     */
    public static final int Getgoogleinfo = 3;
    /**
     * Container that hosts the quality and language panels; the null checks in the add methods
     * keep at most one of each attached.
     */
    private FrameLayout bottom;
    private ImageView pro;
    private FrameLayout aboutLayout;
    /**
     * Non-null exactly while the quality panel is attached to bottom; addQualityLayout and
     * onKeyDown use this to decide whether to create it or close it.
     */
    private QualityLayout qualityLayout;
    private SettingAdapter adapter;
    /**
     * Non-null exactly while the language panel is attached to bottom, with the same role in
     * addlanguageLayout and onKeyDown as qualityLayout.
     */
    LanguageLayout chooselanguageLayout;
    /**
     * Rows shown by adapter. onResume writes the save path into index 4, so the save-path row must
     * stay fifth in initData.
     */
    private List<SettingItem> list;
    /**
     * Save path read in initRec just before initData runs, so the save-path row starts with this
     * value; later changes arrive through onResume.
     */
    private String directory;
    private View root_ll;
    private TextView submit_tv;
    private TextView not_now_tv;
    View contentView;
    /**
     * Static so that toMailFeedback, which has no instance, can dismiss it after the mail intent
     * starts; onDestroy clears it only when it belongs to the instance being destroyed.
     */
    static PopupWindow popupWindow;
    private static EditText editText;
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread; it
     * shows the error toast after both link attempts fail.
     */
    Handler handler = new Handler();
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Set by bygoogle each time it runs, including from restore().
     */
    private NewGoogleBillingUtil googleBillingUtil = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // Must run before initButton, which attaches listeners to pro and aboutLayout looked up
        // here. It also prepares the feedback popup that the feedback row later shows.
        initView();
        initButton();
        initRec();
        // Refreshes the purchase and subscription flags as soon as the screen opens.
        bygoogle();
        // On screens flagged as small, shrinks the about box.
        if (SysConfig.isMinScreen()) {
            fitSmallScreen();
        }
        // Only restore() uses the sign-in client, and restore runs from a row tap, so creating the
        // client last is enough.
        initgoogle();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null only before initRec has run. The save path may have changed in
        // SavePathActvity, so it is re-read with the same default as initRec: external storage
        // root, then "/", then the folder name from PathUtils.
        if (adapter != null) {
            String foldername = PathUtils.getDirName(getPackageName());
            String path = (String) PreferenceUtil.get(SetingActivity.this, DialogStyle.savePathPrefsName, DialogStyle.savePathKey, Environment.getExternalStorageDirectory().getPath() + "/" + foldername);
            // Index 4 is the save-path row, the fifth one added in initData.
            list.get(4).setValue(path);
            adapter.notifyDataSetChanged();
        }
        // Covers returning from SubActivity after subscribing, since onActivityResult does not
        // handle that request.
        if(SubHelp.isSub(this)){
            pro.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the list and routes taps by the number handed to OnItemClik. Cases 8, 1, 2, 3, 4, 6
     * and 9 equal the first argument of rows in initData, so a tap that yields 8 opens the
     * language panel and 9 opens the save-path screen.
     */
    private void initRec() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.setting_rcy);
        String foldername = PathUtils.getDirName(getPackageName());
        // Falls back to a folder under external storage named by PathUtils when no path has been
        // saved in preferences.
        directory = (String) PreferenceUtil.get(this, DialogStyle.savePathPrefsName, DialogStyle.savePathKey, Environment.getExternalStorageDirectory().getPath() + "/" + foldername);
        list = initData();
        adapter = new SettingAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClik(View view, int postion) {
                switch (postion) {
                    case 8:
                        addlanguageLayout();
                        break;
                    case 1:
                        addQualityLayout();
                        break;
                    case 2:
                        toRate();
                        break;
                    case 3:
                        feedBackPop();
                        break;
                    case 4:
                        String url;
                        // The build flavor picks which Instagram profile link is used;
                        // toFacebookOrInstagram tries the app first and then any handler.
                        if (FotoCollageApplication.getFlavor().equals("YouCollage")) {
                            url = "http://instagram.com/_u/brand.alpha";
                        } else {
                            url = "http://instagram.com/_u/brand.beta";
                        }
                        toFacebookOrInstagram(url, PackageNames.INSTAGRAM);
                        break;
                    case 5:
                        toFacebookOrInstagram("https://www.facebook.com/brand.delta", PackageNames.FACEBOOK);
                        break;
                    case 6:
                        restore();
                        break;
                    case 9:
                        // Opens the save-path picker; the chosen path appears when onResume
                        // re-reads the preference.
                        Intent intent = new Intent(SetingActivity.this, SavePathActvity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private void initView() {
        bottom = (FrameLayout) findViewById(R.id.bottom);
        aboutLayout = (FrameLayout) findViewById(R.id.about_layout);
        pro = (ImageView) findViewById(R.id.pro);
        if(SubHelp.isSub(this)){
            pro.setVisibility(View.GONE);
        }else {
            // Banner art depends on DialogStyle.appName, while the about text below depends on the
            // build flavor, a separate value.
            if (DialogStyle.appName.equals("CollageMaker")) {
                // Sized to 320 by 127 dp scaled by DialogStyle.density; for example, density 3.0
                // gives 960 by 381 pixels, and the int cast drops any fraction.
                Glide.with(this).load(R.drawable.img_setting_pro_collagemaker).
                        override((int) (320 * DialogStyle.density), (int) (127 * DialogStyle.density)).into(pro);
            } else {
                Glide.with(this).load(R.drawable.img_setting_pro).
                        override((int) (320 * DialogStyle.density), (int) (127 * DialogStyle.density)).into(pro);
            }
        }

        // For this flavor, swaps both about paragraphs for their collage texts and hides the logo.
        if (FotoCollageApplication.getFlavor().equals("CollageMaker")) {
            TextView about_content1 = (TextView) findViewById(R.id.text_1);
            TextView about_content2 = (TextView) findViewById(R.id.text_2);
            about_content1.setText(getResources().getText(R.string.about_content1_collage));
            about_content2.setText(getResources().getText(R.string.about_content2_collage));
            findViewById(R.id.logo_photocollage).setVisibility(View.GONE);
        }
        TextView settext = (TextView) findViewById(R.id.txt_set_title);
        settext.setTypeface(FotoCollageApplication.typeface);
        ((TextView) findViewById(R.id.text_1)).setTypeface(FotoCollageApplication.typeface);
        ((TextView) findViewById(R.id.text_2)).setTypeface(FotoCollageApplication.typeface);
        ((TextView) findViewById(R.id.text_3)).setTypeface(FotoCollageApplication.typeface);
        ((TextView) findViewById(R.id.text_4)).setTypeface(FotoCollageApplication.typeface);
        ((TextView) findViewById(R.id.text_5)).setTypeface(FotoCollageApplication.typeface);
        ((TextView) findViewById(R.id.text_6)).setTypeface(FotoCollageApplication.typeface);
        // Inflates the feedback popup once, so feedBackPop can show it later.
        initFeedBackPop();
    }
    @Override
    protected void onStart() {
        // Sets the title typeface and text on every start, not only on the first creation.
        super.onStart();
        TextView title = findViewById(R.id.title_setting);
        title.setTypeface(FotoCollageApplication.typeface);
        title.setText(R.string.settingtext);
    }

    /**
     * Builds the eight rows in display order. Each row's first argument is compared against the
     * click handler's case labels; 7, the version row, has no case, so tapping it does nothing.
     * The save-path row is the only one labelled with the directory string instead of a string
     * resource.
     */
    private List<SettingItem> initData() {
        List<SettingItem> list = new ArrayList<>();
        list.add(new SettingItem(1, R.string.settingsize, R.drawable.img_setting_size, false));
        list.add(new SettingItem(8, R.string.settinglanguage, R.drawable.set_language, false));
        list.add(new SettingItem(2, R.string.settingrate, R.drawable.img_setting_rate, false));
        list.add(new SettingItem(3, R.string.settingfeebback, R.drawable.img_setting_feedback, false));
        list.add(new SettingItem(9, directory, R.drawable.img_setting_savapath, false));
        list.add(new SettingItem(4, R.string.settingins, R.drawable.img_setting_instagram, false));
        list.add(new SettingItem(6, R.string.settingrestore, R.drawable.img_setting_restore, false));
        list.add(new SettingItem(7, R.string.settingversion, R.drawable.img_setting_version, true));
        return list;
    }

    private void initButton() {
        pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started for a result with SubActivity.subRequestCode. This class's
                // onActivityResult does not handle that code, so hiding the banner after a
                // purchase relies on onResume.
                startActivityForResult(new Intent(SetingActivity.this, SubActivity.class), SubActivity.subRequestCode);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // Tapping anywhere on the about overlay hides it with the hide animation.
        aboutLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(SetingActivity.this, R.anim.hide_bar_anim);
                aboutLayout.clearAnimation();
                aboutLayout.setAnimation(anim);
                aboutLayout.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.setting_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                starthomepage();
            }
        });
        // In Android, setting even a null click listener makes the view clickable, so taps on the
        // inner text box are consumed there instead of reaching aboutLayout, which would close the
        // panel.
        findViewById(R.id.txt_layout).setOnClickListener(null);

        // When online, the Instagram app is tried with one profile link and, if it can't be
        // started, any viewer gets the other link; offline, both attempts use that second link.
        // startActivity throws when nothing can handle the intent, and that exception drives the
        // fallback.
        findViewById(R.id.btn_about_ins).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(SetingActivity.this)) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse("http://instagram.com/_u/brand.beta"));
                        intent.setPackage(PackageNames.INSTAGRAM);
                        startActivity(intent);
                    } catch (Exception e) {
                        Uri uri = Uri.parse("http://instagram.com/_u/brand.gamma");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        startActivity(intent);
                    }
                } else {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse("http://instagram.com/_u/brand.gamma"));
                        intent.setPackage(PackageNames.INSTAGRAM);
                        startActivity(intent);
                    } catch (Exception e) {
                        Uri uri = Uri.parse("http://instagram.com/_u/brand.gamma");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    private void showAbout() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
        aboutLayout.clearAnimation();
        aboutLayout.setAnimation(anim);
        aboutLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the rating dialog; when the dialog asks for feedback through the listener, the mail
     * composer opens via toMailFeedback.
     */
    private void toRate() {
        FeedbackListener listener = new FeedbackListener() {
            @Override
            public void startFeedback() {
                toMailFeedback(SetingActivity.this);
            }
        };
        RatingDialog ratingDialog = new RatingDialog(this, RatingDialog.RatingType.Like, listener);
        ratingDialog.show();

    }

    /**
     * Static so that both the rating dialog callback and the popup's submit button can call it
     * with any activity; it reads the shared static editText and popupWindow instead of instance
     * fields.
     */
    public static void toMailFeedback(Activity activity) {
        try {
            Intent email = new Intent(android.content.Intent.ACTION_SEND);
            // Uses a generic binary type because a crash log goes along as EXTRA_STREAM.
            email.setType("application/octet-stream");
            String to = null;
            String[] emails;
            // The recipient depends on the build flavor; the CC list stays empty.
            if (FotoCollageApplication.getFlavor().equals("YouCollage")) {
                to = "contact.app@mailbox.example";
                emails = new String[]{to};
            } else {
                to = "feedback.app@mailbox.example";
                emails = new String[]{to};
            }
            String[] ccs = new String[]{};
            email.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
            email.putExtra(android.content.Intent.EXTRA_CC, ccs);
            // The subject names the flavor and adds FotoCollageApplication.subjectSuffix; a flavor
            // outside these five gets no subject.
            if (FotoCollageApplication.getFlavor().equals("CollageMaker")) {
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to CollageMaker" + FotoCollageApplication.subjectSuffix);
            } else if (FotoCollageApplication.getFlavor().equals("FotoCollage")) {
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to FotoCollage" + FotoCollageApplication.subjectSuffix);
            } else if (FotoCollageApplication.getFlavor().equals("InSquare")) {
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to InSquare" + FotoCollageApplication.subjectSuffix);
            } else if (FotoCollageApplication.getFlavor().equals("PhotoEditor")) {
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to PhotoEditor" + FotoCollageApplication.subjectSuffix);
            } else if (FotoCollageApplication.getFlavor().equals("YouCollage")) {
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to YouCollage" + FotoCollageApplication.subjectSuffix);
            }
            // The body is the popup's text when non-empty, otherwise empty.
            if (editText != null && !TextUtils.isEmpty(editText.getText())) {
                email.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
            } else {
                email.putExtra(Intent.EXTRA_TEXT, "");
            }

            File crashFie = new File(Environment.getExternalStorageDirectory().getPath() + "/photocollage/log/crash.log");
            // FileProvider requires the authority, here the package name, to match a declared
            // provider and the file to fall under its configured paths. Otherwise it throws
            // IllegalArgumentException, which the catch turns into the error toast.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), crashFie);
            email.putExtra(Intent.EXTRA_STREAM, uri);

            Intent crashEmail = Intent.createChooser(email, "Choose Email Client");

            // Throws when no app accepts the send intent; the catch then shows the error toast and
            // the popup stays open.
            activity.startActivity(email);
            // Closes the feedback popup only after the launch succeeded; its dismiss listener
            // restores the window alpha and clears the text.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.errortoast, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Adds the quality panel only if none is showing, so repeated taps do not stack panels;
     * tapping the panel itself removes it.
     */
    private void addQualityLayout() {
        if (qualityLayout == null) {
            qualityLayout = new QualityLayout(this);
            bottom.addView(qualityLayout);
            qualityLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    removeQualityLayout();
                }
            });
        }
    }

    /**
     * Same guard as the quality panel, plus a restart callback through which the language panel
     * recreates this screen.
     */
    private void addlanguageLayout() {
        if (chooselanguageLayout == null) {
            chooselanguageLayout = new LanguageLayout(this);
            bottom.addView(chooselanguageLayout);
            chooselanguageLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    removelanguageLayout();
                }
            });
            chooselanguageLayout.setRestar(new LanguageLayout.RestartListener() {
                @Override
                public void restart() {
                    refresh();
                }
            });
        }
    }

    /**
     * Finishes this instance and starts a new SetingActivity with a fade, so every view is built
     * again. The new instance may overwrite the static popup fields before this one's onDestroy
     * runs, which is why onDestroy checks ownership.
     */
    private void refresh() {
        finish();
        Intent intent = new Intent(this,SetingActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Plays the hide animation on the bottom container, detaches the panel and clears the field,
     * so a later tap can add a fresh one and the back key no longer sees it as open.
     */
    private void removelanguageLayout() {
        if (chooselanguageLayout != null) {
            Animation anim = AnimationUtils
                    .loadAnimation(this, R.anim.hide_bar_anim);
            bottom.clearAnimation();
            bottom.setAnimation(anim);
            bottom.removeView(chooselanguageLayout);
            chooselanguageLayout = null;
        }
    }

    /**
     * Mirrors removelanguageLayout for the quality panel.
     */
    private void removeQualityLayout() {
        if (qualityLayout != null) {
            Animation anim = AnimationUtils
                    .loadAnimation(this, R.anim.hide_bar_anim);
            bottom.clearAnimation();
            bottom.setAnimation(anim);
            bottom.removeView(qualityLayout);
            qualityLayout = null;
        }
    }

    /**
     * Tries three steps: the named app, then any app that handles the link, then an error toast
     * posted through the main handler when both starts throw.
     */
    private void toFacebookOrInstagram(String url, String packageName) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String string = getString(R.string.errortoast);
                        Toast toast = Toast.makeText(SetingActivity.this, string, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }
        }
    }

    /**
     * Re-reads purchases first so that sendinfo reports the current ad flag. Sign-in starts only
     * if billing reports ready; otherwise the tap has no visible effect. The sign-in result comes
     * back to onActivityResult under Getgoogleinfo.
     */
    private void restore() {


        bygoogle();

        if (NewGoogleBillingUtil.isReady()) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, Getgoogleinfo);
        }

    }

    /**
     * Resizes the about box to 270 by 380 dp, converted to pixels by ScreenUtils.dip2px. The cast
     * requires the box to sit in a FrameLayout.
     */
    private void fitSmallScreen() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.txt_layout).getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(SetingActivity.this, 270);
        layoutParams.height = ScreenUtils.dip2px(SetingActivity.this, 380);
        findViewById(R.id.txt_layout).setLayoutParams(layoutParams);
    }

    /**
     * Back closes one layer per press, in this order: about panel, quality panel, language panel.
     * Only when none is open does it finish the screen; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (aboutLayout.getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils
                        .loadAnimation(this, R.anim.hide_bar_anim);
                aboutLayout.clearAnimation();
                aboutLayout.setAnimation(anim);
                aboutLayout.setVisibility(View.GONE);
            } else if (qualityLayout != null) {
                removeQualityLayout();
            } else if (chooselanguageLayout != null) {
                removelanguageLayout();
            } else {
                starthomepage();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Passed to the billing singleton in bygoogle; its body is empty, so every callback keeps the
     * base class behaviour.
     */
    private final class OnMyGoogleBillingListener extends OnGoogleBillingListener {
    }

    /**
     * Sets the ad-purchase preference when PurchaseUtils reports the ad purchase.
     */
    private void checkLocalAd() {
        if (PurchaseUtils.isBuyAd()) {
            PreferenceUtil.putBoolean(SetingActivity.this, PreferenceUtil.Key.ISBUY_AD, true);
        }
    }


    /**
     * Registers with the billing singleton and builds it for this activity, then reads in-app and
     * subscription purchases only when billing is ready. Subscriptions go to SubHelp, in-app
     * purchases to StickerBuyHelp, and a purchase recognised by PurchaseUtils sets the ad
     * preference that sendinfo later reports. If billing is not ready, no query happens here.
     */
    private void bygoogle() {
        googleBillingUtil = NewGoogleBillingUtil.getInstance().addOnGoogleBillingListener(SetingActivity.this, new OnMyGoogleBillingListener()).build(SetingActivity.this);

        if (NewGoogleBillingUtil.isReady()) {
            Logger.print("检查购买情况");
            List<Purchase> purchaseList = googleBillingUtil.queryPurchasesInApp(SetingActivity.this);
            List<Purchase> purchaseList1 = googleBillingUtil.queryPurchasesSubs(SetingActivity.this);
            SubHelp.setSub(purchaseList1, SetingActivity.this);
            StickerBuyHelp.ishidead(purchaseList, FotoCollageApplication.context);
            if (PurchaseUtils.hasPurchase(purchaseList)) {
                PreferenceUtil.putBoolean(SetingActivity.this.getBaseContext(), PreferenceUtil.Key.ISBUY_AD, true);
                checkLocalAd();
            }
        }

    }


    private Handler mhanler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mhanler.sendEmptyMessageDelayed(msg.what + 1, 100);
        }

    };

    private void dotoast(final int resId) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(SetingActivity.this, resId, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    /**
     * Sent as Productlist by sendinfo; stays empty until checklist fills it.
     */
    String queryPurchases = "";
    /**
     * Sent unchanged as the HasConnect value; nothing in this class assigns it.
     */
    int HasConnect = -111;

    /**
     * Null or empty input is ignored and the previous summary kept. Otherwise each purchase adds
     * its SKU, two spaces, its token and a comma; for example, two purchases give "a  t1,b  t2,".
     */
    private void checklist(List<Purchase> inppruchase) {
        if (inppruchase == null || inppruchase.size() == 0) return;
        StringBuilder ls = new StringBuilder();
        for (Purchase purchase : inppruchase) {
            String sku = purchase.getSku();
            ls.append(sku).append("  ").append(purchase.getPurchaseToken()).append(",");
        }
        queryPurchases = ls.toString();
    }

    /**
     * Handles only the sign-in request; the task built from the returned intent is unpacked in
     * handleSignInResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Getgoogleinfo:
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
                break;
        }
    }


    /**
     * getResult throws ApiException when sign-in failed or was cancelled. In that case the text
     * "null" is sent for all three fields, so the purchase details still go out.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String name = account.getDisplayName();
            String email = account.getEmail();
            String ID = account.getId();
            sendinfo(ID, email, name);
        } catch (ApiException e) {
            Logger.print("signInResult:failed code=" + e.getStatusCode());
            sendinfo("null", "null", "null");
        }
    }


    /**
     * Builds a GET URL from R.string.material_server_url plus api/app/PurchaseInfo. ID, EMAIL and
     * DisplayName are percent-encoded with Uri.encode, while Productlist and UUID are appended as
     * they are. IsADShow is -1 without the ad preference and 1 with it. The request runs on a new
     * thread because Android forbids network I/O on the main thread.
     */
    private void sendinfo(String id, String mail, String nickname) {
        // The Firebase installation ID, sent as UUID.
        String UUID = FirebaseInstanceId.getInstance().getId();
        StringBuilder buffer = new StringBuilder();
        buffer.append(getString(R.string.material_server_url) + "api/app" + "/PurchaseInfo");
        buffer.append("?").append("ID").append("=").append(Uri.encode(id));
        buffer.append("&").append("EMAIL").append("=").append(Uri.encode(mail));
        buffer.append("&").append("DisplayName").append("=").append(Uri.encode(nickname));
        buffer.append("&").append("Productlist").append("=").append(queryPurchases);
        buffer.append("&").append("IsADShow").append("=");
        if (!PreferenceUtil.getBoolean(SetingActivity.this, PreferenceUtil.Key.ISBUY_AD, false)) {
            buffer.append(-1);
        } else {
            buffer.append(1);
        }
        buffer.append("&").append("HasConnect").append("=").append(HasConnect);
        buffer.append("&").append("UUID").append("=").append(UUID);

        // the url carries account data and purchase tokens, so it is not logged
        String myurl = buffer.toString();
        buffer.setLength(0);


        // Fire and forget: the response body is only logged, failures print a stack trace, and
        // nothing reports back to the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpURLConnection connection = null;
                try {
                    URL url = new URL(myurl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Allows 5 s to connect and 5 s per read; a timeout throws and lands in the
                    // catch below.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    InputStream in = connection.getInputStream();
                    //下面对获取到的输入流进行读取
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    Logger.print("" + response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Disconnects on both success and failure.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }


    /**
     * Requests the default sign-in plus email and ID, which handleSignInResult reads; the default
     * options also carry the basic profile that supplies the display name.
     */
    private void initgoogle() {
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestId().build());
    }

    /**
     * Leaving settings only finishes this activity, returning to whatever screen started it.
     */
    private void starthomepage() {
        finish();
    }

    /**
     * Runs its body once per instance, guarded by contentView, and points the static popupWindow
     * and editText at this instance's views.
     */
    private void initFeedBackPop() {
        if (contentView == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.feedback_dialog, null);
            root_ll = contentView.findViewById(R.id.root_ll);
            popupWindow = new PopupWindow(contentView);
            not_now_tv = (TextView) contentView.findViewById(R.id.not_now_tv);
            not_now_tv.setTypeface(FotoCollageApplication.typeface);
            submit_tv = (TextView) contentView.findViewById(R.id.submit_tv);
            submit_tv.setTypeface(FotoCollageApplication.typeface);
            submit_tv.getPaint().setFakeBoldText(true);
            not_now_tv.getPaint().setFakeBoldText(true);
            editText = (EditText) contentView.findViewById(R.id.feedback_edit);
            editText.setTypeface(FotoCollageApplication.typeface);
            editText.setHintTextColor(getResources().getColor(R.color.hint_show));
            editText.setTextColor(getResources().getColor(R.color.hint_hide));
            // The popup covers the whole window and is focusable so the EditText can take keyboard
            // input; outside touches do not close it.
            popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            not_now_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            submit_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMailFeedback(SetingActivity.this);
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps submit disabled while the box is empty and enables it once the box has
                    // any text.
                    if (TextUtils.isEmpty(editText.getText())) {
                        submit_tv.setTextColor(getResources().getColor(R.color.submit));
                        submit_tv.setEnabled(false);
                    } else {
                        submit_tv.setTextColor(getResources().getColor(R.color.not_now));
                        submit_tv.setEnabled(true);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the dimming from feedBackPop and clears the text, which also disables
                    // submit again through the watcher.
                    backgroundAlpha(1f);
                    editText.setText("");
                }
            });
        }

    }

    /**
     * Dims the activity window to half, then centers the popup over its own content view; any
     * exception while showing is only printed.
     */
    private void feedBackPop() {
        try {
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the alpha of the whole activity window; feedBackPop passes 0.5 and the popup's
     * dismiss listener passes 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static fields only while they still point at this instance's views, so an
        // older instance finishing after refresh() cannot wipe the fields a newer instance set up.
        if (popupWindow != null && popupWindow.getContentView() == contentView) {
            popupWindow = null;
            editText = null;
        }
    }
}
