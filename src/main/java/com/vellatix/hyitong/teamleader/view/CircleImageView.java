/*
 * ImageView that clips its drawing to an outline rebuilt on every onDraw. By default the outline
 * is a centred circle of the smaller side. Subclasses override addOutline to put another shape
 * into the same path.
 */
package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image cut to a circle (avatars); subclasses cut it to another outline (addOutline).
 */
public class CircleImageView extends ImageView {

    private final Path clip = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void addOutline(Path clip) {
        // The radius is half the smaller side, so a 100 x 60 view shows a circle of radius 30
        // centred at (50, 30).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset before addOutline because the path is reused; without this it would keep gaining
        // shapes on every redraw or resize.
        clip.reset();
        addOutline(clip);
        // save and restore bracket the clip so it does not stay on the canvas after this view has
        // drawn.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
