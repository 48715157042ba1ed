// Stand-in for the app's modified SimpleCropView CropImageView: only the static slot that the
// share screen clears when it goes home (its obfuscated name kept, its content a bitmap).
package com.isseiaoki.simplecropview;

import android.graphics.Bitmap;

public class CropImageView {
    public static Bitmap c_3;
}
