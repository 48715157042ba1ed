/*
 * A single screen set up entirely in onCreate: the layout is set, Glide loads the picture into the
 * photo view, and the back control ends the activity.
 */
package mobi.alriro.common.share;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import mobi.alriro.common.R;
import mobi.alriro.lib.activity.BaseActivity;

/**
 * Shows the saved picture whose path comes in the "shareUri" extra.
 */
public class SharePhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_photo);
        Glide.with(this).load(getIntent().getStringExtra("shareUri")).into((ImageView) findViewById(R.id.share_photo));
        findViewById(R.id.share_photo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to the screen that started this one; no result is set before it.
                finish();
            }
        });
    }
}
