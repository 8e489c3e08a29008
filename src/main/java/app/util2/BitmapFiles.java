/*
 * Writes bitmaps to storage as lossless PNG and decodes image files at a reduced size. Both save
 * overloads do nothing unless isExternalStorageMounted reports a mounted state, and on an
 * exception while opening or compressing they delete the partial file. decodeScaledBitmap reads
 * only the image bounds first, then decodes again with a sample size taken from how far the image
 * exceeds the given screen size.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapFiles {

    /**
     * The target is fileName inside filePath, and no error is raised when storage is not mounted.
     */
    public static void saveBitmap(Bitmap bmp, String filePath, String fileName) {
        if (isExternalStorageMounted()) {
            File file = new File(filePath, fileName);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // A null bitmap still leaves behind the empty file that opening the stream
                // created.
                if (bmp != null) {
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    if (bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream))
                        fileOutputStream.flush();
                }
            } catch (Exception e) {
                file.delete();
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works like the other overload, but picName is used as the whole path.
     */
    public static void saveBitmap(Bitmap bmp, String picName) {
        if (isExternalStorageMounted()) {
            File file = new File(picName);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                if (bmp != null) {
                    if (bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream))
                        fileOutputStream.flush();
                }
            } catch (Exception e) {
                file.delete();
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static final Bitmap decodeScaledBitmap(String path, int screenWidth, int screenHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(path, options);

            float scaleX = 0;
            float scaleY = 0;

            int bitmapWidth = options.outWidth;
            int bitmapHeight = options.outHeight;
            // For example, a 4000x3000 image on a 1080x1920 screen gives scaleX 3.70 and scaleY
            // 1.56, and the smaller one truncates to a sample size of 1; images within the screen
            // keep both at 0.
            if (bitmapWidth > screenWidth || bitmapHeight > screenHeight) {
                scaleX = (float) bitmapWidth / screenWidth;
                scaleY = (float) bitmapHeight / screenHeight;
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = (int) Math.min(scaleX, scaleY);
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            // This covers the full decoded area with no matrix, so its size equals the decoded
            // size.
            Bitmap resizedBmp = Bitmap.createBitmap(decoded, 0, 0, decoded
                    .getWidth(), decoded.getHeight(), null, true);
            if (resizedBmp != null) {
                return resizedBmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
