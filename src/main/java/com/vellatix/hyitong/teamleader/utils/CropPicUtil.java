package com.vellatix.hyitong.teamleader.utils;

import android.net.Uri;

import java.io.File;

/**
 * Where a photo taken for a page is written.
 */
public class CropPicUtil {

    /**
     * A new file in the camera and crop folder (ImageUtil.tempImages), as a Uri.
     */
    public static Uri getImageUri() {
        File folder = new File(ImageUtil.tempImages);
        folder.mkdirs();
        return Uri.fromFile(new File(folder, "photo_" + System.currentTimeMillis() + ".jpg"));
    }
}
