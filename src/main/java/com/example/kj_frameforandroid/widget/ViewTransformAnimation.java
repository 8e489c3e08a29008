package com.example.kj_frameforandroid.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;



import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Applies alpha, rotation, scale, translation and pivot to a view through a zero-length,
 * fill-after Animation. It stands in for View transform properties.
 */
public final class ViewTransformAnimation extends Animation {

    /**
     * View transform properties such as setTranslationX exist only from Honeycomb on. This flag is
     * true below it.
     */
    public static final boolean legacyAnimation = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    /**
     * Weak keys let a view and its animation be collected once the view is no longer referenced
     * elsewhere.
     */
    private static final WeakHashMap<View, ViewTransformAnimation> cache = new WeakHashMap<View, ViewTransformAnimation>();
    private final Camera camera = new Camera();
    private float alpha;
    private float rotationZ;
    private float rotationX;
    private float rotationY;
    private float scaleX;
    private float scaleY;
    private float translationX;
    private float translationY;
    private boolean pivotSet;
    private float pivotX;
    private float pivotY;

    private final RectF lastBounds = new RectF();

    private final RectF tempBounds = new RectF();

    private final Matrix tempMatrix = new Matrix();
    private final WeakReference<View> target;

    public static ViewTransformAnimation of(View view) {
        ViewTransformAnimation a = cache.get(view);
        // A cached instance is reused only while it is still the view's current animation.
        // Otherwise a new one replaces it, and with it all earlier property values.
        if (a == null || a != view.getAnimation()) {
            a = new ViewTransformAnimation(view);
            cache.put(view, a);
        }
        return a;
    }

    private ViewTransformAnimation(View targetView) {
        this.alpha = 1f;
        this.scaleX = 1f;
        this.scaleY = 1f;
        // A duration of zero with fill-after keeps the transformation applied after the instant
        // run.
        this.setDuration(0);
        this.setFillAfter(true);
        targetView.setAnimation(this);
        this.target = new WeakReference<View>(targetView);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float value) {
        if (this.alpha != value) {
            this.alpha = value;
            final View v = target.get();
            if (v != null) {
                v.invalidate();
            }
        }
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(float value) {
        // The first call always takes effect, even with the value 0, because until then the pivot
        // is the view's centre.
        if (!pivotSet || this.pivotX != value) {
            captureBounds();
            pivotSet = true;
            this.pivotX = value;
            invalidateWithBounds();
        }
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setPivotY(float value) {
        if (!pivotSet || this.pivotY != value) {
            captureBounds();
            pivotSet = true;
            this.pivotY = value;
            invalidateWithBounds();
        }
    }

    /**
     * @return : rotation about the Z axis, in degrees
     */
    public float getRotationZ() {
        return rotationZ;
    }

    /**
     * the degrees that the view is rotated around the pivot point.
     *
     * @param degrees :
     *            rotation about the Z axis, in degrees
     */
    public void setRotationZ(float degrees) {
        if (this.rotationZ != degrees) {
            // The old bounds are captured before the change, so the repaint covers both where the
            // view was and where it now is.
            captureBounds();
            this.rotationZ = degrees;
            invalidateWithBounds();
        }
    }

    /**
     * @return : rotation about the X axis, in degrees
     */
    public float getRotationX() {
        return rotationX;
    }

    /**
     * the degrees that the view is rotated around the pivot point.
     *
     * @param degrees :
     *            rotation about the X axis, in degrees
     */
    public void setRotationX(float degrees) {
        if (this.rotationX != degrees) {
            captureBounds();
            this.rotationX = degrees;
            invalidateWithBounds();
        }
    }

    /**
     * @return : rotation about the Y axis, in degrees
     */
    public float getRotationY() {
        return rotationY;
    }

    /**
     * the degrees that the view is rotated around the pivot point.
     *
     * @param degrees :
     *            rotation about the Y axis, in degrees
     */
    public void setRotationY(float degrees) {
        if (this.rotationY != degrees) {
            captureBounds();
            this.rotationY = degrees;
            invalidateWithBounds();
        }
    }

    /**
     * @return : scale factor on the X axis
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * @param value : scale factor on the X axis, default 1
     */
    public void setScaleX(float value) {
        if (this.scaleX != value) {
            captureBounds();
            this.scaleX = value;
            invalidateWithBounds();
        }
    }

    /**
     * @return : scale factor on the Y axis
     */
    public float getScaleY() {
        return scaleY;
    }

    /**
     * @param value : scale factor on the Y axis, default 1
     */
    public void setScaleY(float value) {
        if (this.scaleY != value) {
            captureBounds();
            this.scaleY = value;
            invalidateWithBounds();
        }
    }

    /**
     * @return : horizontal scroll position of the view, in pixels
     */
    public int getScrollX() {
        final View v = target.get();
        if (v == null)
            return 0;

        return v.getScrollX();
    }

    /**
     * horizontal location of the scrolled view, in pixels.
     *
     * @param value : horizontal position of the scrolled view, in pixels.
     */
    public void setScrollX(int value) {
        final View v = target.get();
        if (v != null) {
            v.scrollTo(value, v.getScrollY());
        }
    }

    /**
     * @return : vertical scroll position of the view, in pixels
     */
    public int getScrollY() {
        final View v = target.get();
        if (v == null)
            return 0;

        return v.getScrollY();
    }

    /**
     * vertical location of the scrolled view, in pixels.
     *
     * @param value : vertical position of the scrolled view, in pixels
     */
    public void setScrollY(int value) {
        final View v = target.get();
        if (v != null) {
            v.scrollTo(v.getScrollX(), value);
        }
    }

    /**
     * @return : the horizontal translation of the view, in pixels
     */
    public float getTranslationX() {
        return translationX;
    }

    /**
     * the visual x position into which the view is rendered relative to
     * layout left. Together with getLeft() it gives the position of the view.
     *
     * @param value :  the horizontal translation of the view, in pixels
     */
    public void setTranslationX(float value) {
        if (this.translationX != value) {
            captureBounds();
            this.translationX = value;
            invalidateWithBounds();
        }
    }

    /**
     * @return : the vertical translation of the view, in pixels
     */
    public float getTranslationY() {
        return translationY;
    }

    /**
     * the visual y position into which the view is rendered relative to
     * layout top. Together with getTop() it gives the position of the view.
     *
     * @param value :  the vertical translation of the view, in pixels
     */
    public void setTranslationY(float value) {
        if (this.translationY != value) {
            captureBounds();
            this.translationY = value;
            invalidateWithBounds();
        }
    }

    /**
     * @return : horizontal location of the view's left edge in pixels, relative to its
     * container, as the sum of getLeft() and translationX
     */
    public float getX() {
        final View v = target.get();
        if (v == null)
            return 0;

        return v.getLeft() + translationX;
    }

    /**
     * @param x : horizontal location of the view's left edge in pixels
     */
    public void setX(float x) {
        final View v = target.get();
        if (v != null) {
            // The absolute position is stored as a translation from the layout left. For example,
            // left 40 with x 100 gives translationX 60.
            setTranslationX(x - v.getLeft());
        }
    }

    /**
     * @return : vertical location of the view's top edge in pixels, relative to its
     * container, as the sum of getTop() and translationY
     */
    public float getY() {
        final View v = target.get();
        if (v == null)
            return 0;

        return v.getTop() + translationY;
    }

    /**
     * @param y : vertical location of the view's top edge in pixels
     */
    public void setY(float y) {
        final View v = target.get();
        if (v != null) {
            setTranslationY(y - v.getTop());
        }
    }

    /**
     * This records the transformed area before a property change, for the union in
     * invalidateWithBounds.
     */
    private void captureBounds() {
        final View v = target.get();
        if (v != null) {
            computeBounds(lastBounds, v);
        }
    }

    private void invalidateWithBounds() {
        final View v = target.get();
        // A detached view has no parent to repaint.
        if (v == null || v.getParent() == null) {
            return;
        }

        RectF bounds = this.tempBounds;

        computeBounds(bounds, v);
        bounds.union(lastBounds);

        ((View) v.getParent()).invalidate((int) Math.floor(bounds.left), (int) Math.floor(bounds.top), (int) Math
                .ceil(bounds.right), (int) Math.ceil(bounds.bottom));

    }

    private void computeBounds(RectF bounds, View v) {

        bounds.set(0.0f, 0.0f, v.getWidth(), v.getHeight());

        final Matrix matrix = this.tempMatrix;
        // computeMatrix only pre- and post-multiplies outside the rotation branch, so without the
        // reset, calls would accumulate.
        matrix.reset();
        computeMatrix(matrix, v);
        matrix.mapRect(bounds);

        bounds.offset(v.getLeft(), v.getTop());

        // Negative scale or rotation can mirror the rectangle. The edges are swapped back so the
        // union and invalidation see a well-ordered rectangle.
        if (bounds.right < bounds.left) {
            final float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }
        if (bounds.bottom < bounds.top) {
            final float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }

    }

    /**
     * Rotation about the pivot is applied first, then scale kept fixed at the pivot, then
     * translation. Reordering these changes the result.
     */
    private void computeMatrix(Matrix matrix, View v) {

        final float width = (float) v.getWidth();
        final float height = (float) v.getHeight();

        final boolean pivotSet = this.pivotSet;
        final float pivotX = pivotSet ? this.pivotX : (width / 2.0f);
        final float pivotY = pivotSet ? this.pivotY : (height / 2.0f);

        final float rotationX = this.rotationX;
        final float rotationY = this.rotationY;
        final float rotationZ = this.rotationZ;

        if (rotationX != 0 || rotationY != 0 || rotationZ != 0) {

            Camera camera = this.camera;
            // save and restore leave the shared Camera unrotated for the next call.
            camera.save();

            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            // The Z angle is passed negated, so changing the sign here reverses the turn
            // direction.
            camera.rotateZ(-rotationZ);

            camera.getMatrix(matrix);

            camera.restore();

            // Moving the pivot to the origin and back makes the rotation turn about the pivot
            // instead of the top-left corner.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);

        }

        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;
        if (scaleX != 1.0f || scaleY != 1.0f) {

            matrix.postScale(scaleX, scaleY);
            // This keeps the pivot fixed under scaling. For example, width 100, pivot 50 and
            // scaleX 2 give an offset of -(0.5 × 100) = -50, so point 50 maps to 100 - 50 = 50.
            matrix.postTranslate(-(pivotX / width) * ((scaleX * width) - width), -(pivotY / height)
                    * ((scaleY * height) - height));
        }

        matrix.postTranslate(this.translationX, this.translationY);

    }

    /**
     * interpolatedTime is ignored. Each frame draws the current property values.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        final View v = target.get();
        if (v != null) {

            t.setAlpha(this.alpha);

            final Matrix m = t.getMatrix();

            computeMatrix(m, v);

        }

    }
}
