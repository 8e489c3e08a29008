/*
 * Converts Chinese text to Hanyu Pinyin through pinyin4j, using three independent static methods
 * with no shared state. toPinyin spells each Chinese character as a lowercase syllable without
 * tones and keeps every other character. toPinyinInitials and toFirstLetters reduce each character
 * above 128 to the uppercase first letter of its reading and drop any character that has no
 * reading. For a character with several readings, only the first one returned is used.
 */
package app.util2;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 描述：汉语转拼音工具类
 */
public class PinyinUtil {

    /**
	 * 汉字转换成全拼
	 */
	public static String toPinyin(String sourceStr) {
		String result = "";
		// Both the length and the chars come from the trimmed string, so leading and trailing
		// whitespace never reaches the result; a null argument throws here.
		int strLength = sourceStr.trim().length();
		int i = 0;// 记录正在处理的索引
		try {
			while (i < strLength) {
				HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
				format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
				format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
				// WITH_V writes ü as v, so 女 gives "nv".
				format.setVCharType(HanyuPinyinVCharType.WITH_V);
				char[] chars = sourceStr.trim().toCharArray();
				// Only the range U+4E00 to U+9FA5 is looked up, and anything else is copied
				// unchanged; for example, "a中1" gives "azhong1".
				if (java.lang.Character.toString(chars[i]).matches(
						"[\\u4E00-\\u9FA5]+")) {// 判断是否是中文
					String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i],
							format);
					result += pinyins != null ? pinyins[0] : java.lang.Character.toString(chars[i]);
				} else {
					result += java.lang.Character.toString(chars[i]);
				}
				i++;
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 汉字转成拼音简拼
	 */
	public static String toPinyinInitials(String chinese) {
		StringBuffer buffer = new StringBuffer();
		char[] nameChar = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < nameChar.length; i++) {
			// ASCII up to 128 is copied as is. Anything above goes to the lookup and is dropped
			// when it has no reading; for example, "中国abc" gives "ZGabc".
			if (nameChar[i] > 128) {
				try {
					String[] list = PinyinHelper.toHanyuPinyinStringArray(
							nameChar[i], defaultFormat);
					if (list != null) {
						// Takes the first letter of the first reading; for example, 国 read as guo
						// gives 'G'.
						buffer.append(list[0].charAt(0));
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				buffer.append(nameChar[i]);
			}
		}
		String autoFristPinyin = buffer.toString();
		return autoFristPinyin;
	}

	/**
	 * 字符串首字母
	 */
	public static String toFirstLetters(String chinese) {
		// Gives the same result as toPinyinInitials but builds it by string concatenation.
		String pinyinName = "";
		char[] nameChar = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < nameChar.length; i++) {
			if (nameChar[i] > 128) {
				try {
					// As in toPinyinInitials, a char above 128 with no reading returns null and is
					// skipped.
					String[] list = PinyinHelper.toHanyuPinyinStringArray(
							nameChar[i], defaultFormat);
					if (list != null) {
						pinyinName += list[0].charAt(0);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyinName += nameChar[i];
			}
		}
		return pinyinName;
	}
}
