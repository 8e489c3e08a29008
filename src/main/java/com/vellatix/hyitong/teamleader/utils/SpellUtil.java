/*
 * Converts Chinese text to Hanyu Pinyin with pinyin4j. getPingYin gives full toneless lowercase
 * syllables. converterToFirstSpell and getAlpha apply the same rule per character and give
 * uppercase initials. A character with several readings takes its first listed one. A character
 * the library cannot convert is kept by getPingYin but dropped by the initial-letter methods.
 */
package com.vellatix.hyitong.teamleader.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SpellUtil {
    /**
     * 返回传入字符串的拼音
     */
    public static String getPingYin(String str) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as "v", for example lü as "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pingyin = "";
        // Leading and trailing whitespace is dropped first; a null argument throws a
        // NullPointerException here.
        char[] input = str.trim().toCharArray();
        try {
            for (int i = 0; i < input.length; i++) {
                // Only the basic CJK range U+4E00 to U+9FA5 is converted; letters, digits and
                // punctuation are copied as they are.
                if (Character.toString(input[i])
                        .matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i],
                            format);
                    // If the library has no reading, the original character is kept rather than
                    // lost.
                    pingyin += temp != null ? temp[0] : Character.toString(input[i]);
                } else
                    pingyin += Character.toString(input[i]);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The catch surrounds the whole loop, so a rejected format stops conversion and
            // returns what was built so far.
            e.printStackTrace();
        }
        return pingyin;
    }

    public static String converterToFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            // Characters up to 128 are copied with their original case, so "a中" gives "a" plus an
            // uppercase initial. Anything above 128 goes to the library and is dropped when it has
            // no reading.
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        return pybf.toString();
    }

    /**
     * 返回传入字符串首字母
     */
    public static String getAlpha(String str) {
        // Same per-character rule and output as converterToFirstSpell, built by String
        // concatenation instead of a StringBuffer.
        char[] arr = str.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String strTemp = "";
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i],
                            defaultFormat);
                    if (temp != null) {
                        strTemp += temp[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                strTemp += arr[i];
            }
        }
        return strTemp;
    }
}
