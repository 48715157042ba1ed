/*
 * Handles a finished filter pass. It reaches the activity through the
 * TemplateCollageBlurFilterTask it was built with, sets the filtered bitmap as the blur background
 * and dismisses the progress dialog.
 */
package mobi.alriro.common.activity;

import android.graphics.Bitmap;

import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

class TemplateCollageBlurFilterCallback implements OnPostFilteredListener {
    final TemplateCollageBlurFilterTask task;

    TemplateCollageBlurFilterCallback(TemplateCollageBlurFilterTask task) {
        this.task = task;
    }

    @Override
    public void postFiltered(Bitmap bitmap) {
        task.activity.collageOperationView.setBlurBackground(bitmap);
        task.activity.dismissProcessDialog();
    }

}
