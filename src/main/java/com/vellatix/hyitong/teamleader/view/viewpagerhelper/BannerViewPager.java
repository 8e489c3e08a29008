/*
 * Gives the pager an adapter over config.data, inflating layoutId for each page and letting the
 * listener bind the item before the page is added to the container. A destroyed page is removed
 * rather than reused. If the config's indicator is a ViewGroup, it is refilled with one 8 dp
 * light-grey square per item, and a page-change listener scales the current dot to 1.5 and the
 * others to 1.
 */
package com.vellatix.hyitong.teamleader.view.viewpagerhelper;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import banner.BannerConfig;
import pager.PageBindListener;

/**
 * A banner: one page per item of its BannerConfig, each built from the given layout and filled by
 * the PageBindListener; the config's indicator gets a dot per page, the current one drawn larger.
 */
public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setup(final BannerConfig<T> config, final int layoutId, final PageBindListener<T> listener) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read from config.data each time the pager asks.
                return config.data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's view is its own key object, so identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Not attached while inflating, because the page is added below and returned as
                // its key.
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.bindView(page, config.data.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (config.indicator instanceof ViewGroup) {
            final ViewGroup dots = (ViewGroup) config.indicator;
            // Cleared first so that a repeated setup does not leave old dots behind.
            dots.removeAllViews();
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < config.data.size(); i++) {
                View dot = new View(getContext());
                dot.setBackgroundColor(Color.LTGRAY);
                // Each dot is 8 dp square with 4 dp on each side, e.g. 16 px with 8 px margins at
                // density 2.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, 0, size / 2, 0);
                dots.addView(dot, params);
            }
            addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < dots.getChildCount(); i++) {
                        dots.getChildAt(i).setScaleX(i == position ? 1.5f : 1f);
                        dots.getChildAt(i).setScaleY(i == position ? 1.5f : 1f);
                    }
                }
            });
            // onPageSelected does not fire for the starting page, so its dot is enlarged here; the
            // check skips this when there is no data.
            if (dots.getChildCount() > 0) {
                dots.getChildAt(getCurrentItem()).setScaleX(1.5f);
                dots.getChildAt(getCurrentItem()).setScaleY(1.5f);
            }
        }
    }
}
