/*
 * Formats millisecond timestamps as date text using the China locale, and turns a file's
 * last-modified time into a yyyy-MM-dd date, falling back to a fixed epoch date when the file is
 * absent.
 */
package com.vellatix.hyitong.teamleader.utils.multiimage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 将时间转换为指定格式的文本
     */
    public static String timeFormat(long timeInMillis, String pattern) {
        // A new formatter is built on every call, so no formatter instance is shared between
        // callers; the pattern uses SimpleDateFormat syntax.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     * 将时间格式化为 yyyy-MM-dd 格式的文本
     */
    public static String formatPhotoDate(long time) {
        return timeFormat(time, "yyyy-MM-dd");
    }

    /**
     * 将文件的修改时间格式化为 yyyy-MM-dd 格式的文本，文件不存在时返回 1970-01-01
     */
    public static String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            long time = file.lastModified();
            return formatPhotoDate(time);
        }
        return "1970-01-01";
    }

}
