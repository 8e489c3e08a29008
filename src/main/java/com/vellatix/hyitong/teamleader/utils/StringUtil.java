/*
 * Static helpers for null and blank handling, two-decimal number formatting, trimming image URLs
 * at the last "!", and regex checks for numbers, phone numbers and e-mail addresses. The methods
 * share no state; each works only on its arguments.
 */
package com.vellatix.hyitong.teamleader.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具方法类
 *
 */
public class StringUtil {

    public static String removeBlankString(String string){
       // Removes only space characters; tabs and other whitespace stay. Empty matches of " *"
       // replace nothing.
       return string.replaceAll(" *","");
    }

    public static double formatDouble(double doubleValue){
        NumberFormat nf=NumberFormat.getNumberInstance(Locale.US);
        // 结果要再解析为double，不能带千位分隔符
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(2);
        // DOWN truncates toward zero: 3.459 becomes 3.45, and -3.459 becomes -3.45.
        nf.setRoundingMode(RoundingMode.DOWN);
        // Locale.US keeps the decimal separator as ".", which Double.valueOf can parse.
        return Double.valueOf(nf.format(doubleValue));
    }

    /**
     * 过滤emoji表情
     * @see String#replaceAll(String, String)
     */
    public static String filterEmoji(String source) {
        if (StringUtils.isNotBlank(source)) {
            // Surrogate characters, the UTF-16 form of code points above U+FFFF where most emoji
            // sit, are replaced with "*". Null or blank input is returned unchanged.
            return source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]",
                    "*");
        } else {
            return source;
        }
    }

    /**
     * 判空返回指定字串
     */
    public static String getToString(String str) {
        if (StringUtils.isBlank(str)) {
            // Blank input, including null and whitespace-only strings, becomes a display
            // placeholder instead of an empty value.
            return "暂无";
        }
        return str;
    }

    /**
     * 判空返回指定字串
     */
    public static String getToString1(String str) {
        if (StringUtils.isBlank(str)) {
            return "";
        }
        return str;
    }

    /**
     * 小数保留两位
     * @param estimate 原来的double
     * @return 结果string
     */
    public static String rint(double estimate) {
        // Uses DecimalFormat's default half-even rounding and the default locale's symbols, for
        // example 1.5 becomes "1.50".
        DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位，会以0补足.
        String p=decimalFormat.format(estimate);//format 返回的是字符串
        return p;
    }

    /**
     * DecimalFormat格式化
     */
    public static String DecimalF(String price, String weight) {

        price = price.replace(".00", "");
        weight = weight.replace(".00", "");

        // Both arguments must parse as numbers; null or non-numeric text throws.
        double amount = Double.parseDouble(price) - Double.parseDouble(weight);
        DecimalFormat df = new DecimalFormat("0.00");// 格式化小数 不足的补0
        String result = "";
        // A negative difference is clamped to "0". For example, "3.00" minus "5.00" gives "0".
        if (amount < 0) {
            return "0";
        }
        // A whole result drops its ".00": "10.00" minus "4.00" gives "6", while 6.5 stays "6.50".
        result = df.format(amount).replace(".00", "");// 返回的是String类型

        return result;
    }

    /**
     * 截取图片URL信息
     */
    public static String subStringUrl(String imageUrl) {
        String imgUrl = "";
        if (StringUtils.isNotBlank(imageUrl)) {
            int n = imageUrl.indexOf("!");
            if (n != -1) {
                // Cuts at the last "!", so "a!b!c" becomes "a!b". A URL without "!", and null or
                // blank input, is returned as given.
                imgUrl = imageUrl.substring(0, imageUrl.lastIndexOf("!"));
            } else {
                imgUrl = imageUrl;
            }
        } else {
            imgUrl = imageUrl;
        }
        return imgUrl;
    }

    /**
     * 正则表达式验证字母数字汉字
     */
    public static boolean isLetterDigitOrChinese(String inputString) {
        return inputString
                .matches("^[_a-zA-Z0-9\u4e00-\u9fa5]+$");
    }

    /**
     * 整数或浮点型检查
     */
    public static boolean isNumericFloats(String inputString) {
        // The fraction must follow a literal "."; at most two digits may follow it.
        Pattern pattern = Pattern.compile("^-?[0-9]+(\\.{1}[0-9]{1,2}+)?$");
        Matcher isNum = pattern.matcher(inputString);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 非负浮点型检查
     */
    public static boolean isNumericFloat(String inputString) {
        // Same shape as isNumericFloats without the optional minus sign, so "-1" fails.
        Pattern pattern = Pattern.compile("^[0-9]+(\\.{1}[0-9]{1,2}+)?$");
        Matcher isNum = pattern.matcher(inputString);
        if (!isNum.matches()) {
            return false;

        }
        return true;
    }

    /**
     * 非负整数型检查
     */
    public static boolean isNumeric(String inputString) {
        // The pattern also matches an empty string, so "" returns true; null throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(inputString);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 移动电话验证
     */
    public static boolean isMobile(String inputString) {
        if(StringUtils.isEmpty(inputString)){
            return false;
        }
        // Requires exactly 11 characters: a leading "1", one character from the bracket class,
        // then nine digits.
        Pattern pattern = Pattern.compile("^1[3|4|5|7|8|9]{1}\\d{9}$");
        Matcher isNum = pattern.matcher(inputString);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
    /**
     * 电子邮箱地址验证
     */
    public static boolean isEmail(String inputString) {
        if(StringUtils.isEmpty(inputString)){
            return false;
        }
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher isNum = pattern.matcher(inputString);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 电话号码验证
     */
    public static boolean isMobileNum(String num) {
        // Checks only length 11, a leading "1" and all digits, so it is looser than isMobile about
        // the second digit.
        if (num == null || num.length() != 11)
            return false;
        boolean b = false;
        if (num.startsWith("1") && isNumeric(num))
            b = true;
        else
            b = false;
        return b;
    }

    /**
     * 判断字符串为空
     */
    public static boolean isNullOrEmpty(String string) {
        // Whitespace-only strings count as empty because of trim.
        return null == string || string.trim().length() == 0;
    }

    /**
     * 判断字符串相等
     */
    public static boolean equals(String a, String b) {
        // Null-safe: two nulls are equal, and a single null is never equal to a non-null string.
        return (a == b) || (null != a && a.equals(b));
    }

    /**
     * 字符串包含
     */
    public static boolean contains(String a, String b) {
        // A null a gives false; b must not be null.
        return null != a && a.contains(b);
    }

    /**
     * 截取图片URL信息
     */
    public static String subStringPic(String imageUrl) {
        String imgUrl = "";
        if (StringUtils.isNotBlank(imageUrl)) {
            int n = imageUrl.indexOf("!");
            if (n != -1) {
                // Same cut at the last "!" as subStringUrl.
                imgUrl = imageUrl.substring(0, imageUrl.lastIndexOf("!"));
            } else {
                imgUrl = imageUrl;
            }
        } else {
            imgUrl = imageUrl;
        }
        return imgUrl;
    }

    /**
     * 判断字符串是否为null或空
     */
    public static boolean isEmpty(String str) {
        // Unlike isNullOrEmpty, whitespace-only strings count as non-empty here.
        if (null == str || "".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串不为null且不为空
     */
    public static boolean notEmpty(String str) {
        if (null != str && !"".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 判空
     *
     * @param str 判空字符串
     * @return 字符串
     */
    public static String getString(String str) {
        if (str == null) {
            str = "";
        }
        return str;
    }

    /**
     * 判空
     *
     * @param str 判空字符串
     * @return 字符串
     */
    public static String getToStringNum(String str) {
        if (str == null) {
            // Null becomes "0" so callers can show or parse a number; an empty string is returned
            // unchanged.
            str = "0";
        }
        return str;
    }
}
