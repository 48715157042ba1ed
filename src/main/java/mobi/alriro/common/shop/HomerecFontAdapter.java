package mobi.alriro.common.shop;

import android.content.Context;

import java.io.File;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.lib.download.DownloadUtils;
import mobi.alriro.newsticker.activity.adapter.BannerBean;

/**
 * Font rows: like the other shop rows, but a font pack already on the device says so.
 */
public class HomerecFontAdapter extends HomerecAdapter {

    public HomerecFontAdapter(Context context, List<BannerBean> banners, boolean isFinish) {
        super(context, banners, isFinish);
    }

    @Override
    protected String getInfo(BannerBean bean) {
        if (bean.getIcon() != null && new File(DownloadUtils.getLocalPath(bean.getIcon())).exists()) {
            return context.getString(R.string.downloaded);
        }
        return super.getInfo(bean);
    }
}
