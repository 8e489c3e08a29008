/*
 * On each scroll step, fetches the views of the fragment at the current position and the one after
 * it, which the adapter registers through putFragment, and cross-fades them. The outgoing page's
 * alpha falls from 1 to 0 as the incoming page's rises from 0 to 1. A position with no registered
 * fragment, or whose fragment has no view yet, is skipped.
 */
package com.vellatix.hyitong.teamleader.adapter.finpwd;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;



import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 滑动时对相邻Fragment页面做透明度变换的ViewPager
 */
public class MyJazzyViewPager extends ViewPager{
    private static final float MIN_SCALE = 0.5f;

    private float translationX;
    private float scale;
    private View currentView;
    private View nextView;

    private HashMap<Integer, View> views = new LinkedHashMap<>();
    /**
     * Keyed by adapter position; a later put for the same position replaces the earlier fragment.
     */
    private HashMap<Integer, Fragment>fragments = new LinkedHashMap<>();

    public MyJazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets below 0.0001 count as exactly 0, so a page at rest gets alpha 1 and its
        // neighbour alpha 0 rather than a tiny leftover.
        final float transformOffset = isZero(positionOffset) ? 0: positionOffset;
        currentView = getFragmentView(position);
        nextView = getFragmentView(position + 1);
        transformPage(currentView, nextView, transformOffset, positionOffsetPixels);
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void putView(View view, int key){
        views.put(key,view);
    }

    public void putFragment(Fragment fragment, int key){
        fragments.put(key,fragment);
    }

    public View getViewAt(int position){
        return views.get(position);
    }

    /**
     * Returns null both when no fragment is registered for the position and when the fragment's
     * view has not been created.
     */
    public View getFragmentView(int htmlKey){
        if(fragments.get(htmlKey) == null){
            return null;
        }
        return fragments.get(htmlKey).getView();
    }

    private boolean isZero(float f) {
        return Math.abs(f) < 0.0001;
    }

    protected void transformPage(View currentView, View nextView, float positionOffset, int positionOffsetPixels) {
        if (nextView != null) {
            scale = MIN_SCALE
                    + (1 - MIN_SCALE) * positionOffset;
            translationX = -getWidth() - getPageMargin()
                    + positionOffsetPixels;
            // Example: at positionOffset 0.25 the next page gets alpha 0.25 and the current page
            // gets 0.75.
            nextView.setAlpha(positionOffset);
            nextView.bringToFront();
        }
        if(currentView != null) {
            float alpha = 1 - positionOffset;
            currentView.setAlpha(alpha);
            // This runs after the next page's bringToFront, so the current page ends up drawn
            // above it.
            currentView.bringToFront();
        }
    }
}
