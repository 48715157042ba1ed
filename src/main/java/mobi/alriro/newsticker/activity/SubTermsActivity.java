/*
 * Displays the subscription terms as static text. onCreate inflates the layout, wires the back
 * view, sets the app-dependent title, and applies the application typeface and click effect to
 * each text view. closeScreen is the single exit path, shared by the back view and the back key.
 */
package mobi.alriro.newsticker.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import midatix.github.com.base_libs.Utils.DialogStyle;

import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.util.ViewUtils;

/**
 * Subscription terms screen, opened from the terms link on SubActivity. Both the back button and
 * the back key close it with a fade.
 */
public class SubTermsActivity extends BaseActivity {
    /**
     * Assigned once in onCreate and used only there for title text, typeface and click effect.
     */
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

        titleText = findViewById(R.id.terms_title);
        subtitleText = findViewById(R.id.terms_sub);
        content1Text = findViewById(R.id.content_1);
        content2Text = findViewById(R.id.content_2);
        content3Text = findViewById(R.id.content_3);
        content4Text = findViewById(R.id.content_4);

        // Same title rule as SubActivity; change both together.
        if (DialogStyle.appName.equals("CollageMaker")){
            titleText.setText("YouCollage Pro");
        }else {
            titleText.setText(DialogStyle.appName +" Pro");
        }
        titleText.setTypeface(FotoCollageApplication.typeface);
        subtitleText.setTypeface(FotoCollageApplication.typeface);
        content1Text.setTypeface(FotoCollageApplication.typeface);
        content2Text.setTypeface(FotoCollageApplication.typeface);
        content3Text.setTypeface(FotoCollageApplication.typeface);
        content4Text.setTypeface(FotoCollageApplication.typeface);


        ViewUtils.addClickEffect(titleText);
        ViewUtils.addClickEffect(subtitleText);
        ViewUtils.addClickEffect(content1Text);
        ViewUtils.addClickEffect(content2Text);
        ViewUtils.addClickEffect(content3Text);
        ViewUtils.addClickEffect(content4Text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it closes through closeScreen with the fade instead of the
        // default transition.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            closeScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * overridePendingTransition must follow finish for the fade to apply to this exit.
     */
    public void closeScreen(){
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
