package app.util2;

import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Utility class for formatting number display.
 */
public class NumberTextUtil {

    /**
     * Sets a formatted number to a TextView.
     *
     * @param textView The target TextView
     * @param value    The numeric value to format
     * @param prefix   The prefix to display before the number
     */
    public static void setFormattedNumber(TextView textView, double value, String prefix) {
        try {
            // The default-locale format may use a comma as the decimal separator.
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setGroupingUsed(false);
            // At most two fraction digits with no grouping: 1234.567 shows as 1234.57 and 5.0 as
            // 5.
            numberFormat.setMaximumFractionDigits(2);
            textView.setText(prefix + numberFormat.format(value));
        } catch (Exception e) {
            // On failure only the prefix is shown.
            textView.setText(prefix);
            e.printStackTrace();
        }
    }
}
