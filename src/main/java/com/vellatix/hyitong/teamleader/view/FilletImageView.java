/*
 * CircleImageView subclass that replaces the circular clip with a rounded rectangle covering the
 * whole view; addOutline recomputes it on each draw.
 */
package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An image with rounded corners.
 */
public class FilletImageView extends CircleImageView {

    /**
     * Reused on every draw, so no RectF is allocated while drawing.
     */
    private final RectF bounds = new RectF();

    public FilletImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addOutline(Path clip) {
        // A 10 dp corner radius in pixels, for example 20 px on a density 2.0 screen.
        float radius = 10 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }
}
