/*
 * Renders a string as a black-and-white QR code bitmap of the requested size, optionally with a
 * logo centred on it. createQRImage encodes with ZXing and copies the bit matrix into an ARGB
 * pixel array. When a logo is given, it hands the result to addLogo, which first passes the logo
 * through drawBorder to paint a white rounded frame over its edges and then draws it scaled to a
 * quarter of the code's width. A failure in encoding or in addLogo makes createQRImage return
 * null, while a failed border only leaves the code without a logo.
 */
package com.vellatix.hyitong.teamleader.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具类
 */
public class QRCodeUtil
{

    public static Bitmap createQRImage(String url, final int width, final int height, Bitmap logoBm)
    {
        try
        {
            Map<EncodeHintType, Object> hst = new HashMap<>();
            // UTF-8 lets non-ASCII content such as Chinese text be encoded.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别 这里选择最高H级
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Margin 0 removes the quiet zone, so the modules run right to the bitmap edges and
            // any white border has to be added by the caller.
            hst.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            // Pixels are row-major, so pixel (x, y) sits at y * width + x; for width 300 the pixel
            // (5, 2) is index 605. Opaque black marks a set module and opaque white marks
            // everything else.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    if (matrix.get(x, y))
                    {

                        pixels[y * width + x] = 0xFF000000;
                    } else
                    {

                        pixels[y * width + x] = 0xFFFFFFFF;
                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBm != null)
            {
                bitmap = addLogo(bitmap, logoBm);
            }
            return bitmap;
        } catch (Exception e)
        {
            // Any exception, such as a WriterException from encode or a bitmap that cannot be
            // created for the given size, ends here and the caller gets null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo)
    {
        if (src == null)
        {
            return null;
        }
        // A null from drawBorder means the frame could not be drawn, and the bare code is then
        // returned instead of failing.
        Bitmap logoQ = drawBorder(logo);
        if (logoQ == null)
        {
            return src;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logoQ.getWidth();
        int logoHeight = logoQ.getHeight();

        if (srcWidth == 0 || srcHeight == 0)
        {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0)
        {
            return src;
        }

        // logo大小为二维码整体大小的1/4
        float scaleFactor = srcWidth * 1.0F / 4 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try
        {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the centre keeps the logo's centre on the code's centre and shrinks it
            // to a quarter of the code width. For example, a 400 px code with a 200 px logo gives
            // a factor of 0.5, so the logo spans 100 px, and its height shrinks by the same
            // factor.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            // Coordinates here are in the unscaled frame, so placing the top-left at half the
            // leftover space puts the logo's centre exactly on the scaling pivot.
            canvas.drawBitmap(logoQ, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e)
        {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    /**
     * Returns a same-size copy of the logo with a white anti-aliased rounded-rectangle stroke
     * painted over its outer band; the bitmap is not enlarged, so the frame covers logo pixels.
     */
    private static Bitmap drawBorder(Bitmap bm)
    {
        int margin = 20;
        Bitmap bit = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint;
        Canvas canvas;
        try
        {
            paint = new Paint();
            paint.setStrokeWidth(margin * 0.8F);
            paint.setStyle(Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            // 矩形
            RectF rect = new RectF(margin * 0.3F, margin * 0.3F, bm.getWidth() - margin * 0.3F, bm.getHeight() - margin * 0.3F);
            canvas = new Canvas(bit);
            canvas.drawBitmap(bm, 0, 0, null);
            canvas.drawRoundRect(rect, 20, 20, paint);
            canvas.save();
            canvas.restore();
        } catch (Exception e)
        {
            bit = null;
            e.printStackTrace();
        }

        return bit;
    }
}
