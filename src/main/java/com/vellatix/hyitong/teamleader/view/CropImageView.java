/*
 * setImageBitmap records the bitmap that frame and getCroppedBitmap work on. rotateImage replaces
 * it through setImageBitmap, so later crops use the turned picture. frame computes the crop
 * rectangle in bitmap pixels from the crop mode and the minimum frame size. getCroppedBitmap
 * copies that rectangle, and for CIRCLE it also masks the copy to a circle.
 */
package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture for cropping: the crop frame is the largest centred frame of the chosen ratio
 * (the whole picture when free), the picture can be turned, and getCroppedBitmap() cuts the frame
 * out (round for CIRCLE).
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        /**
         * Each mode carries its width:height ratio. RATIO_FREE uses 0:0, which frame treats as
         * having no ratio because cropMode.width > 0 is false.
         */
        RATIO_1_1(1, 1), RATIO_8_5(8, 5), RATIO_16_9(16, 9), CIRCLE(1, 1), RATIO_FREE(0, 0);

        final int width;
        final int height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.RATIO_FREE;
    /**
     * In pixels, and 0 until setMinFrameSizeInDp is called, so by default no minimum applies.
     */
    private int minFrameSize;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Stored before calling super so that rotateImage and getCroppedBitmap work on the bitmap
        // last shown, including a rotated one.
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setMinFrameSizeInDp(int dp) {
        minFrameSize = (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees.degrees);
            // A 90-degree turn gives a new bitmap with width and height swapped. Passing it
            // through setImageBitmap updates both the field and the view.
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    private Rect frame() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (cropMode.width > 0) {
            // Compares the picture's shape with the ratio by cross-multiplying, which keeps the
            // work in ints. For 1000 x 500 at 16:9, 1000*9 = 9000 > 500*16 = 8000, so the picture
            // is wider than the ratio. Its width becomes 500*16/9 = 888 after integer division.
            if (width * cropMode.height > height * cropMode.width) {
                width = height * cropMode.width / cropMode.height;
            } else {
                height = width * cropMode.height / cropMode.width;
            }
        }
        // The minimum can only enlarge the frame and the bitmap's size caps it. With minFrameSize
        // 600 on a bitmap 500 px tall, the height stays 500. Raising one side this way can move
        // the frame off the exact ratio.
        width = Math.min(bitmap.getWidth(), Math.max(width, minFrameSize));
        height = Math.min(bitmap.getHeight(), Math.max(height, minFrameSize));
        // Centres the frame: a 888 px wide frame in a 1000 px bitmap gets left = 112 / 2 = 56.
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            // With no bitmap set there is nothing to cut, so callers get null.
            return null;
        }
        Rect frame = frame();
        Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
        // CIRCLE shares the 1:1 ratio with RATIO_1_1, so its frame is computed the same way and
        // only the masking below differs.
        if (cropMode != CropMode.CIRCLE) {
            return cropped;
        }
        // A freshly created ARGB_8888 bitmap starts fully transparent, so pixels outside the
        // circular clip stay transparent.
        Bitmap round = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Path circle = new Path();
        circle.addCircle(frame.width() / 2f, frame.height() / 2f, frame.width() / 2f, Path.Direction.CW);
        canvas.clipPath(circle);
        canvas.drawBitmap(cropped, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
        return round;
    }
}
