/*
 * Shows a picture loaded with Glide, fitted to the view until a second finger touches it. It then
 * switches to a matrix and scales about the pinch point, keeping the zoom between 1x and 4x of the
 * fitted size. setUrl resets the zoom for the next picture.
 */
package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A full-screen picture loaded from a URL, zoomed with two fingers.
 */
public class UrlTouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The zoom relative to the fitted picture, kept between 1 and 4.
     */
    private float scale = 1f;

    public UrlTouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The target zoom is clamped, then turned back into a step: at scale 3 with a
                // pinch factor of 2 the target 6 becomes 4, so the step is 4/3. At scale 1 a pinch
                // of 0.5 gives a step of 1, so the picture never shrinks below fit.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setUrl(String url) {
        // Resets the zoom and returns to fit-center. The matrix is copied again from the displayed
        // picture at the next pinch.
        scale = 1f;
        setScaleType(ScaleType.FIT_CENTER);
        Glide.with(getContext()).load(url).into(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On the first multi-touch the fit-center matrix is copied before switching to MATRIX, so
        // zooming starts from what is on screen rather than from the raw picture.
        if (event.getPointerCount() > 1 && getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }
}
