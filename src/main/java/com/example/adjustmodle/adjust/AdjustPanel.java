/*
 * Builds a panel around a SeekBarView with cancel and confirm buttons, a center title and a
 * progress label. The owner supplies listeners for the buttons and the seek bar and pushes values
 * in, and the panel keeps no values of its own. The progress label is not tied to the bar, so the
 * owner calls setProgressText itself when progress changes.
 */
package com.example.adjustmodle.adjust;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.adjustmodle.R;

public class AdjustPanel extends FrameLayout {

    private SeekBarView seekBar;

    private FrameLayout cancelButton;
    private FrameLayout enterButton;
    private TextView centerText;
    private TextView progressText;

    public AdjustPanel(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.layout_adjust200, this, true);

        progressText = (TextView) findViewById(R.id.txtProgress);
        // Apply the module-wide typeface
        progressText.setTypeface(com.example.adjustmodle.FontHolder.typeface);
        centerText = (TextView) findViewById(R.id.centertv);
        centerText.setTypeface(com.example.adjustmodle.FontHolder.typeface);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        seekBar = (SeekBarView) findViewById(R.id.myseekbar);
        cancelButton = (FrameLayout) findViewById(R.id.btn_adjust_cancel);
        enterButton = (FrameLayout) findViewById(R.id.btn_adjust_enter);

        // Ripple drawables need API 21 (Lollipop); older devices keep the backgrounds from the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            enterButton.setBackgroundResource(R.drawable.ripple_bg);
            cancelButton.setBackgroundResource(R.drawable.ripple_bg);
        }
    }

   public void setCentertv(String string) {

        centerText.setText(string);
    }

    public void setBtn_adjust_cancel(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setBtn_adjust_enter(OnClickListener listener) {
        enterButton.setOnClickListener(listener);
    }

    public void setAdjust_seek_bar(SeekBarView.OnProgressListener listener) {
        seekBar.setOnProgressListener(listener);
    }

    public void setAdjust_seek_barProgress(int prograss) {
        // Unlike setProgress, this passes the value on without checking it against the maximum.
        seekBar.setCurrentProgress(prograss);
    }

    public void setProgressText(int progress) {
        // The empty-string concatenation turns the int into its decimal text, so 42 becomes "42";
        // passing the int directly would select the setText overload that takes a string resource
        // id.
        progressText.setText("" + progress);
    }

    public void setProgress(int progress) {
        // Values above the current maximum are dropped and the bar stays where it was; a value
        // equal to the maximum is accepted, and negative values pass through to the bar.
        if (progress <= seekBar.getmax()) {

            seekBar.setCurrentProgress(progress);
        } else {
            return;
        }
    }

    public void setmax(int max) {
        seekBar.setMaxProgress(max);
    }

    public void setRightdian(boolean b) {
        if (b) {
            seekBar.showRightDot(true);
        } else {
            seekBar.showRightDot(false);
        }
    }

    public SeekBarView getAdjust_seek_bar() {
        return seekBar;
    }
}
