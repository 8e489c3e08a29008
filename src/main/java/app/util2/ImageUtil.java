package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 图片保存
 */
public class ImageUtil {

    /**
     * Writes the bitmap as a PNG under the app's external cache folder and returns that file.
     */
    public static File saveBitmapToFile(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".png");
        BitmapFiles.saveBitmap(bitmap, file.getPath());
        return file;
    }

    /**
     * 保存到手机相册: a PNG in the public pictures folder, announced to the media scanner; false when
     * no picture was written.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "teamleader_" + System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        BitmapFiles.saveBitmap(bitmap, file.getPath());
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.length() > 0;
    }
}
