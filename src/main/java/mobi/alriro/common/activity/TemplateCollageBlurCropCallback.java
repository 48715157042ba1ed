/*
 * Takes a cropped bitmap and gives it to the owning TemplateCollageActivity as the collage view's
 * blur background. It then dismisses the activity's progress dialog.
 */
package mobi.alriro.common.activity;

import android.graphics.Bitmap;

import com.debug.log.Logger;

import mobi.alriro.lib.bitmap.OnBitmapCropListener;

class TemplateCollageBlurCropCallback implements OnBitmapCropListener {
    final TemplateCollageActivity activity;

    TemplateCollageBlurCropCallback(TemplateCollageActivity collageActivity) {
        activity = collageActivity;
    }

    @Override
    public void onBitmapCropFinish(Bitmap bitmap) {
        Logger.trace();
        activity.collageOperationView.setBlurBackground(bitmap);
        activity.dismissProcessDialog();
    }
}
