/*
 * Adds nothing to PickerImageView; the two-argument constructor lets layouts inflate it from XML.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import vn.tungdx.mediapicker.widget.PickerImageView;

/**
 * The gallery grid's thumbnail view.
 */
public class MyPickerImageView extends PickerImageView {
    public MyPickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
