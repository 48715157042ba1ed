package mobi.alriro.lib.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import midatix.github.com.base_libs.Utils.PreferenceUtil;

/**
 * The base of the app's screens: a wait dialog that any thread may show or dismiss, full-screen
 * mode, and first-visit flags.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog processDialog;

    public void showProcessDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (processDialog == null) {
                    processDialog = new ProgressDialog(BaseActivity.this);
                    processDialog.setCancelable(false);
                }
                processDialog.show();
            }
        });
    }

    public void dismissProcessDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (processDialog != null && processDialog.isShowing()) {
                    processDialog.dismiss();
                }
            }
        });
    }

    /** Hides the status and navigation bars; a swipe shows them for a moment. */
    public void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** Records that the first visit of a place (such as the settings tip) has happened. */
    public void addFirst(String file, String key) {
        PreferenceUtil.put(this, file, key, "1");
    }

    @Override
    protected void onDestroy() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
        super.onDestroy();
    }
}
