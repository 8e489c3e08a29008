package com.vellatix.hyitong.teamleader.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Lays the pages of a VerticalViewPager out one above the other: each page's horizontal slide is
 * undone and turned into a vertical one.
 */
public class VerticalPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0);
        } else {
            page.setAlpha(1);
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }
}
