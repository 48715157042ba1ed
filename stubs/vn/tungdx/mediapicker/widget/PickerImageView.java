// Stand-in for the media picker's PickerImageView: an image that, while selected, is dimmed and framed.
package vn.tungdx.mediapicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PickerImageView extends ImageView {
    private final Paint shade = new Paint();
    private final Paint frame = new Paint();

    public PickerImageView(Context context) {
        this(context, null);
    }

    public PickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x66000000);
        frame.setColor(Color.rgb(0x42, 0x85, 0xf4));
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), shade);
            canvas.drawRect(0, 0, getWidth(), getHeight(), frame);
        }
    }
}
