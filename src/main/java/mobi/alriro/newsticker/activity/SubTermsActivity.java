package mobi.alriro.newsticker.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import midatix.github.com.base_libs.Utils.DialogStyle;

import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.util.ViewUtils;

/**
 * Subscription terms screen, opened from the terms link on SubActivity2. Both the back button and
 * the back key close it with a fade.
 */
public class SubTermsActivity extends BaseActivity {
    private TextView titleText,subtitleText,content1Text,content2Text,content3Text,content4Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScreen();
            }
        });

        titleText = (TextView) findViewById(R.id.terms_title);
        subtitleText = (TextView) findViewById(R.id.terms_sub);
        content1Text = (TextView) findViewById(R.id.content_1);
        content2Text =(TextView) findViewById(R.id.content_2);
        content3Text =(TextView) findViewById(R.id.content_3);
        content4Text =(TextView) findViewById(R.id.content_4);

        // Same title rule as SubActivity2; change both together.
        if (DialogStyle.appName.equals("CollageMaker")){
            titleText.setText("YouCollage Pro");
        }else {
            titleText.setText(DialogStyle.appName +" Pro");
        }
        titleText.setTypeface(Fonts.typeface);
        subtitleText.setTypeface(Fonts.typeface);
        content1Text.setTypeface(Fonts.typeface);
        content2Text.setTypeface(Fonts.typeface);
        content3Text.setTypeface(Fonts.typeface);
        content4Text.setTypeface(Fonts.typeface);


        ViewUtils.bindClick(titleText,this);
        ViewUtils.bindClick(subtitleText,this);
        ViewUtils.bindClick(content1Text,this);
        ViewUtils.bindClick(content2Text,this);
        ViewUtils.bindClick(content3Text,this);
        ViewUtils.bindClick(content4Text,this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed so that back closes through closeScreen, with the fade transition.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            closeScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void closeScreen(){
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
