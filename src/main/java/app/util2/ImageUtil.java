package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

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
     * 保存到手机相册; false when the media store refuses the picture.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "teamleader_" + System.currentTimeMillis(), null) != null;
    }
}
