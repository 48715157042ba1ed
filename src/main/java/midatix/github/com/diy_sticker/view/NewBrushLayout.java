package midatix.github.com.diy_sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import midatix.github.com.diy_sticker.brush.DiyBrushView;

/**
 * The brush screen's picture: the photo, dimmed, under a DiyBrushView that shows the kept part.
 * Both fit the photo as the cutout screen did, so the cutout path falls on the same pixels.
 */
public class NewBrushLayout extends FrameLayout {
    private static float paintRatio = 2f;
    private ImageView imageView;
    private DiyBrushView diyBrushView;

    public NewBrushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAlpha(0.35f);
        diyBrushView = new DiyBrushView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(diyBrushView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Seek-bar progress per pixel of brush width, so the brush keeps its size on every screen.
     */
    public static float getPaintRatio() {
        return paintRatio;
    }

    public void setup(Bitmap source, int w, int h) {
        paintRatio = 2f / getResources().getDisplayMetrics().density;
        imageView.setImageBitmap(source);
        diyBrushView.setup(source, CutoutView.fitRect(source, w, h), w, h);
    }

    public DiyBrushView getDiyBrushView() {
        return diyBrushView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean hasChanges() {
        return diyBrushView.canUndo();
    }

    public void release() {
        diyBrushView.release();
    }
}
