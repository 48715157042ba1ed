// Stand-in for the SnowingView library's ad screen: no ad is shown here; it shows the snow view
// on the given background and closes on a tap or after a few seconds.
package com.android.liuzhuang.library.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.liuzhuang.library.snowingview.widgets.SnowingView;

public class AdSnowActivity extends Activity {
    public static final String AD_APP_ID_EXTRA = "ad_app_id";
    public static final String AD_UNIT_ID_EXTRA = "ad_unit_id";
    public static final String BACKGROUND_COLOR_EXTRA = "background_color";
    public static AdSnowActivity instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        SnowingView snow = new SnowingView(this);
        String color = getIntent().getStringExtra(BACKGROUND_COLOR_EXTRA);
        snow.setBackgroundColor(color == null ? Color.TRANSPARENT : Color.parseColor(color));
        snow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(snow);
        snow.startSnowing();
        handler.postDelayed(close, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(close);
        if (instance == this) instance = null;
    }
}
