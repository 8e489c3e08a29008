/*
 * Builds the target File for a new photo, named multi_image_ plus the current time to the second
 * and .jpg. The file goes in the public DCIM/Camera folder, or DCIM, when external storage is
 * mounted, and in the app cache directory otherwise. Only the path is built; no file or directory
 * is created.
 */
package app.media;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 图片路径
 */
public class PhotoFiles {

    /**
     * The timestamp has second resolution, so two calls within the same second return the same
     * name.
     */
    public static File createImageFile(Context context) {
        // 如果已插入SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            /**
             * 取出相册目录 DCIM/Camera
             */
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
            // Falls back to DCIM itself when the Camera subfolder is missing; the fallback
            // directory's existence is not checked.
            if (!dir.exists()){
                /**
                 * DCIM/Camera 不存在时使用 DCIM 目录
                 */
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            }
            // 外部路径 DCIM/Camera/multi_image_yyyyMMdd_HHmmss.jpg
            return new File(dir, "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");
        } else {
            // 内部缓存路径 cache/multi_image_yyyyMMdd_HHmmss.jpg
            return new File(context.getCacheDir(), "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");
        }
    }
}
