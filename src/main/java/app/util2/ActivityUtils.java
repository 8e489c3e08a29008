/*
 * Measures and empties the app's internal and external cache folders by walking each tree
 * recursively. Both public methods accept a missing external cache folder, and clearing keeps the
 * folders themselves.
 */
package app.util2;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小与清除
 */
public class ActivityUtils {

    /**
     * Size of the internal and external cache folders, as "12.5KB", "3.2MB" ...
     */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; folderSize
        // counts that as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        DecimalFormat format = new DecimalFormat("0.0");
        // Below 1 MiB the size is given in KB: 512000 bytes gives "500.0KB", while 1572864 bytes
        // gives "1.5MB".
        if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        return format.format(size / 1024.0 / 1024.0) + "MB";
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives only the direct children, so each child is summed by a recursive call.
        for (File child : file.listFiles()) {
            size += folderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // Each child is emptied first, because File.delete does not remove a folder that still has
        // contents.
        for (File child : dir.listFiles()) {
            deleteContents(child);
            child.delete();
        }
    }
}
