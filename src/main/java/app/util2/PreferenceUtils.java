/*
 * Wraps Android SharedPreferences for int, string and boolean values, all stored in one private
 * preferences file named by PREFS_NAME, plus two dp-to-pixel converters. Every put method opens
 * its own editor and calls commit, which writes synchronously, so a get that follows in any class
 * sees the value.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

/**
* 该类是简化Android Preference使用难度的一个工具类。
*
*/
public class PreferenceUtils {
    /**
     * Every method reads and writes this one file, so all keys from all callers share a single
     * namespace.
     */
    private static final String PREFS_NAME = "joyskim.renyun";
    public final static String CURRENCY_KEY = "lvbao.currency";

    public static void putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    /**
     * A null value removes the key, so a later getString returns its default.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /**
     * Mobile is ignored; this behaves exactly like the three-argument putString.
     */
    public static void putString(Context context, String key, String value,
                                 String Mobile) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The Mobile argument is ignored, so this returns the same value as the three-argument
     * getString for the same key.
     */
    public static String getString(Context context, String key,
                                   String defaultValue, String Mobile) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * dp转px
     */
    public static int dipToPx(Context context, float dp) {
        // The cast truncates: 3dp at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounds to nearest for positive dp by adding 0.5 before the cast: 3dp at density 1.5 gives
     * 4.5 + 0.5 = 5, one more than dipToPx returns.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Throws ClassCastException if the key holds a value that is not a boolean, as getInt does for
     * values that are not ints.
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }
}
