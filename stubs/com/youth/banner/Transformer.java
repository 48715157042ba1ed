// Stand-in for youth Banner's Transformer: the page animations a banner can use (here the plain slide).
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = Slide.class;

    /** The pager's own slide, with no extra effect. */
    public static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
