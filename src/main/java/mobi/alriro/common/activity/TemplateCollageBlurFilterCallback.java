package mobi.alriro.common.activity;

import android.graphics.Bitmap;

import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

class TemplateCollageBlurFilterCallback implements OnPostFilteredListener {
    final TemplateCollageBlurFilterTask outer;

    TemplateCollageBlurFilterCallback(TemplateCollageBlurFilterTask task) {
        this.outer = task;
    }

    @Override
    public void postFiltered(Bitmap bitmap) {
        outer.activity.collageOperationView.setBlurBackground(bitmap);
        outer.activity.dismissProcessDialog();
    }

}
