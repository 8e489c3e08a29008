/*
 * Limits an Android text field to non-negative decimal numbers. Each edit is checked against a
 * maximum (default 1000, unless exceeding it is allowed) and against a limit on digits after the
 * point (default 2). Returning null keeps the edit. Any other return value replaces the inserted
 * text, so a rejected edit returns an empty string or the text it would have replaced.
 */
package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private int decimalDigits = 2;
    String maxValue = "1000";
    private boolean allowExceedMax = false;

    public DecimalInputFilter() {
    }

    public DecimalInputFilter(int decimalDigits, boolean allowExceedMax) {
        this.allowExceedMax = allowExceedMax;
        this.decimalDigits = decimalDigits;
    }

    public DecimalInputFilter(String maxValue) {
        this.maxValue = maxValue;
    }

    public DecimalInputFilter(String maxValue, int decimalDigits) {
        this.maxValue = maxValue;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend
    ) {
        // A point typed at the very start is refused; a lone point anywhere else fails isNumeric
        // and is accepted by the final else branch.
        if (source.equals(".") && dstart == 0) {
            return "";
        }
        // Only inserted text made of digits, optionally with one inner point, is checked here;
        // deletions (empty source) and other text fall through and are accepted.
        if (!"".equals(source.toString()) && isNumeric(source.toString())) {
            String etText = dest.toString(); //已经输入的内容
            int i = etText.indexOf("."); //第一个点的位置，从0开始计数

            if (i == 0) {
                return null;
            } else {
                String[] strArray = etText.split("\\.");
                //除已输入内容与本次输入都含小数点外，按插入位置拼接后再比较
                String concatValue =
                        ((etText.contains(".") && source.toString().contains(".")) || source.toString().equals("."))
                                ? etText
                                : (etText.substring(0, dstart) + source.subSequence(start, end).toString() + etText.substring(dend));
                double v = Double.parseDouble(concatValue);
                // Example with the default maximum: dest "999" plus "9" typed at the end gives
                // "9999", which is over 1000, so the empty replaced range is returned and the
                // keystroke is dropped; maxValue must parse as a double.
                if (!allowExceedMax && v > Double.parseDouble(maxValue)) {
                    return dest.subSequence(dstart, dend);
                }

                // split drops a trailing empty part, so "3." yields one element and the digit
                // limit is only checked once a digit follows the point.
                if (strArray.length > 1) {
                    // Example: typing one digit after "3.45" with 2 digits gives num = 2 - 0 + 1 - 2 = 1.
                    int num = strArray[1].length() - (dend - dstart) + (end - start) - decimalDigits;
                    //大于0，说明已经到达限制
                    if (num > 0) {
                        //只有当dstart在点后时，本次输入才不接受
                        if (dstart > i) {
                            if (decimalDigits == 2) {
                                // Both branches are identical. A source shorter than num is
                                // dropped entirely.
                                return source.subSequence(start, Math.max(start, end - num));
                            } else {
                                return source.subSequence(start, Math.max(start, end - num));
                            }
                        }
                    }
                }

                return null; //本次输入可接受
            }
        } else {
            return null;
        }
    }


    /**
     * 判断纯数字的正则表达式
     */
    public static boolean isNumeric(String str) {
        // Matches "12" and "1.5" but not ".5", "1." or a signed number; the pattern is recompiled
        // on every call.
        Pattern pattern = Pattern.compile("^\\d+(\\.\\d+)?$");
        return pattern.matcher(str).matches();
    }
}
