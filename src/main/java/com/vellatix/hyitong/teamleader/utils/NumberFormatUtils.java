/*
 * Writes a prefix followed by a number with no grouping and at most two decimals, e.g. "¥" and
 * 1234.567 give "¥1234.57"; if formatting throws, only the prefix is shown.
 */
package com.vellatix.hyitong.teamleader.utils;

import android.widget.TextView;

import java.text.NumberFormat;

public class NumberFormatUtils {
    public static void setTextContext(TextView textview, double number, String str) {
        try {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setGroupingUsed(false);
            numberFormat.setMaximumFractionDigits(2);
            textview.setText(str + numberFormat.format(number));
        } catch (Exception e) {
            textview.setText(str);
            e.printStackTrace();
        }
    }
}
