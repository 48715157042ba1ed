/*
 * Inflates photoplay_ad_view into itself and wires two buttons: install passes PACKAGE to
 * PackageUtil.openMarket, and close calls back whoever registered through setClick.
 */
package mobi.alriro.common.view.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import mobi.alriro.common.R;
import mobi.alriro.lib.app.PackageUtil;

/**
 * The full-screen FotoPlay promotion over the home screen: install opens its store page, the close
 * button hands back to the host.
 */
public class PhotoplayAdView extends FrameLayout {
    /**
     * Package name of the promoted app, the one the install button sends to the store.
     */
    public static final String PACKAGE = "videoeditor.videomaker.slideshow.fotoplay";
    private OnCloseListener listener;

    public PhotoplayAdView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.photoplay_ad_view, this, true);
        findViewById(R.id.photoplay_install).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageUtil.openMarket(context, PACKAGE);
            }
        });
        findViewById(R.id.photoplay_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close does nothing until setClick has given a listener; the view never removes
                // itself, so hiding it is the host's job.
                if (listener != null) {
                    listener.close();
                }
            }
        });
    }

    public void setClick(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void close();
    }
}
