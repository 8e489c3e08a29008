/*
 * Converts between millisecond timestamps and date strings with SimpleDateFormat in the China
 * locale, and formats a file's last-modified time as yyyy-MM-dd. The file helper calls the default
 * formatter, which calls the general one with a fixed pattern.
 */
package app.media;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 日期格式化
 */
public class DateUtils {

    /**
     * 时间戳转化时间
     *
     * @param milliseconds 时间戳
     * @return String 日期
     */
    public static String formatDate(long milliseconds, String format) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers or threads.
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        return df.format(new Date(milliseconds));
    }

    /**
     * 时间字串转化日期, null when the text does not match the format
     */
    public static Date parseDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // Returns null instead of throwing, so callers must check for null; for example, text
            // like abc parsed with yyyy-MM-dd lands here.
            return null;
        }
    }

    /**
     * 默认 yyyy-MM-dd
     */
    public static String formatDefaultDate(long milliseconds) {
        return formatDate(milliseconds, "yyyy-MM-dd");
    }

    public static String formatFileModifiedDate(String path) {
        // This value is returned when the path does not exist; lastModified is only read for
        // existing files.
        String date = "1970-01-01";
        File file = new File(path);
        if (file.exists()) {
            long milliseconds = file.lastModified();
            date = formatDefaultDate(milliseconds);
        }
        return date;
    }
}
