package mobi.alriro.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.SysConfig;

/**
 * Overlay for the export size: large, medium or small, written to SysConfig.EXPORT_SIZE. A choice,
 * like a tap beside the panel, closes the overlay through its click listener.
 */
public class QualityLayout extends FrameLayout {
    private static final int[] OPTION_IDS = {R.id.quality_large, R.id.quality_middle, R.id.quality_small};
    private static final int[] SIZES = {SysConfig.LARGE, SysConfig.MIDDLE, SysConfig.MINI};

    public QualityLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_quality, this, true);
        for (int i = 0; i < OPTION_IDS.length; i++) {
            final int size = SIZES[i];
            TextView option = findViewById(OPTION_IDS[i]);
            option.setSelected(SysConfig.EXPORT_SIZE == size);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SysConfig.EXPORT_SIZE = size;
                    performClick();
                }
            });
        }
    }
}
