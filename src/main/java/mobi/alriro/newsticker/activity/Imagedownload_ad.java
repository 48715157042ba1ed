/*
 * A full-screen promotion screen: the top, large, retry and install images each open the market
 * page for one fixed package id, and the close image finishes the activity. onCreate hides the
 * system bars and sets the fullscreen window flag before inflating the layout, then bindViews
 * finds the images and wires their clicks. setClickStyle adds press feedback to the top, close,
 * retry and install images.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import mobi.alriro.lib.app.PackageUtil;
import mobi.alriro.newsticker.R;

public class Imagedownload_ad extends Activity {

    /**
     * Views found in bindViews; the layout must contain every one of these ids, because click
     * listeners are set without null checks.
     */
    private ImageView topImage,bigImage,retryImage,installImage,playImage,closeImage;
    private String downloadUrl = null;
    protected void hideSystemUi() {

        // On API 12 to 18 the navigation and status bars are hidden but come back on the next
        // touch. From 19, IMMERSIVE_STICKY lets a swipe show them only for a moment. Below 12
        // nothing changes.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        // The window flag hides the status bar on its own, in addition to the system UI flags set
        // above.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Navigation bar colour can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        }
        // The layout is set before bindViews, because findViewById needs it.
        setContentView(R.layout.imagedownload_ad);

        bindViews();

    }

    private void bindViews(){
        topImage = findViewById(R.id.topimg);
        bigImage = findViewById(R.id.bigimg);
        retryImage = findViewById(R.id.reteimg);
        installImage = findViewById(R.id.installimg);
        playImage = findViewById(R.id.playimg);
        closeImage = findViewById(R.id.closeimg);
        // The top, large, retry and install images open the same market listing.
        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageUtil.openMarket(Imagedownload_ad.this, "image.download.repost.imagedownloaderforinstagram");
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //这个暂定和顶部的推广一样:中部大图
        bigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageUtil.openMarket(Imagedownload_ad.this, "image.download.repost.imagedownloaderforinstagram");
            }
        });
        retryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageUtil.openMarket(Imagedownload_ad.this, "image.download.repost.imagedownloaderforinstagram");
            }
        });
        installImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageUtil.openMarket(Imagedownload_ad.this, "image.download.repost.imagedownloaderforinstagram");
            }
        });

        // Press feedback is attached only to these four images.
        setClickStyle(topImage);
        setClickStyle(closeImage);
        setClickStyle(retryImage);
        setClickStyle(installImage);

    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    //----------------------------------------------------------------以下为触摸特效--------------------------------------------------//
    public static void setClickStyle(final View v){
        // Lowers the view to 0.6 alpha on press and restores it on release or cancel. Returning
        // false leaves the event unconsumed, so the view's click listener still fires. A null view
        // is ignored.
        if(v == null) return;
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6F);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1.0F);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1.0F);
                        break;
                }
                return false;
            }
        });
    }
}
