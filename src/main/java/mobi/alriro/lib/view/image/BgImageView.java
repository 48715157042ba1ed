/*
 * Adds nothing to ImageView; its only constructor is the one layouts inflate with.
 */
package mobi.alriro.lib.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The home screen's background picture.
 */
public class BgImageView extends ImageView {
    public BgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
