/*
 * Renders text as a black-and-white QR code bitmap and can stamp a logo in its centre.
 * createQrCode encodes with ZXing into a BitMatrix, copies it pixel by pixel into an ARGB bitmap,
 * and passes the result to overlayCenter when a logo is given. overlayCenter frames the logo with
 * roundBorder, then draws it scaled to a quarter of the code's width. A failure yields null, or
 * the plain code when only the logo cannot be framed or has zero size.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public class QrCodeUtils {
    /**
     * 构造二维码
     */
    public static Bitmap createQrCode(String content, int width, int height,
                                      Bitmap logoMap) {
        try {
            Map<EncodeHintType, Object> qrParam = new HashMap<EncodeHintType, Object>();
            qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the most redundancy, so the code can still be read with its centre
            // covered by the logo. Margin 0 removes the quiet zone, so the code fills the whole
            // bitmap.
            qrParam.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            qrParam.put(EncodeHintType.MARGIN, 0);

            BitMatrix qr = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    width, height, qrParam);
            // Row-major buffer: pixel (x, y) sits at y * width + x, matching the stride of width
            // given to setPixels.
            int[] qrPixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and unset ones opaque white, so the result
                    // has no transparency.
                    if (qr.get(x, y)) {
                        qrPixels[y * width + x] = 0xff000000;
                    } else {
                        qrPixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap qrBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(qrPixels, 0, width, 0, 0, width, height);
            if (logoMap != null) {
                return overlayCenter(qrBitmap, logoMap);
            }
            return qrBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * logo覆盖二维码
     *
     * @return 返回覆盖logo的二维码bitmap
     */
    private static Bitmap overlayCenter(Bitmap srcBmp, Bitmap overBmp) {
        if (srcBmp == null) {
            return null;
        }
        // 给小图加圆角白框
        Bitmap overlay = roundBorder(overBmp);
        if (overlay == null) {
            return srcBmp;
        }

        int srcWidth = srcBmp.getWidth();
        int srcHeight = srcBmp.getHeight();
        int overlayWidth = overlay.getWidth();
        int overlayHeight = overlay.getHeight();
        // A zero-sized code gives null, while a zero-sized logo leaves the code unchanged.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (overlayWidth == 0 || overlayHeight == 0) {
            return srcBmp;
        }

        // Scale that makes the framed logo a quarter of the code's width: a 400px code with a
        // 200px logo gives 400 / 4 / 200 = 0.5.
        float scale = srcWidth * 1.0f / 4 / overlayWidth;

        Bitmap bmpRet = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas cv = new Canvas(bmpRet);
            cv.drawBitmap(srcBmp, 0, 0, null); // draw the qr bitmap

            // 贴小图
            // draw the overlayed picture
            cv.scale(scale, scale, srcWidth / 2, srcHeight / 2);
            // The logo is placed centred at its own size, and the canvas scale set just before,
            // about the centre, shrinks it in place. In the example it would span 100 to 300, but
            // after scaling it spans 150 to 250, which is 100px wide.
            cv.drawBitmap(overlay, (srcWidth - overlayWidth) / 2,
                    (srcHeight - overlayHeight) / 2, null);
            cv.save();// 保存
            cv.restore();
        } catch (Exception e) {
            bmpRet = null;
            e.getStackTrace();
        }

        return bmpRet;
    }

    /**
     * 给logo添加圆角白框
     */
    private static Bitmap roundBorder(Bitmap bitmap) {
        // The framed copy has the same size as the logo, so the frame never enlarges it.
        Bitmap bmpRet = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Paint paint = new Paint();
            // The 16px stroke is centred on an edge 6px in. It therefore spans from 2px outside
            // the bitmap (clipped) to 14px inside, painting over the logo's outer border, with
            // corners of radius 20.
            float borderSize = 16f;
            float offset = 6f;
            paint.setStrokeWidth(borderSize);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            // All four edges are inset by the same 6px.
            RectF rectf = new RectF(offset, offset, bitmap.getWidth() - offset,
                    bitmap.getHeight() - offset);
            Canvas cv = new Canvas(bmpRet);
            cv.drawBitmap(bitmap, 0, 0, null); // draw the logo bitmap

            cv.drawRoundRect(rectf, 20, 20, paint); // 绘制圆角白框
            cv.save();// 保存
            cv.restore();
        } catch (Exception e) {
            bmpRet = null;
            e.printStackTrace();
        }
        return bmpRet;
    }
}
