package app.util2;

/**
 * 描述：汉语转拼音工具类
 */
public class PinyinUtil {

    /**
	 * 汉字转换成全拼
	 */
	public static String toPinyin(String sourceStr) {
		String result = "";
		// Length is taken from the trimmed string, so leading and trailing whitespace is dropped.
		int strLength = sourceStr.trim().length();
		int i = 0;// 记录正在处理的索引
		try {
			while (i < strLength) {
				// The output format and char array are rebuilt on every iteration with the same
				// values.
				ku.b_2 format = new ku.b_2();
				format.a(ku.a_2.b);
				format.a(ku.c_2.b);
				format.a(ku.d_2.b);
				char[] chars = sourceStr.trim().toCharArray();
				// Only the basic CJK range U+4E00 to U+9FA5 is converted; everything else is
				// copied unchanged.
				if (java.lang.Character.toString(chars[i]).matches(
						"[\\u4E00-\\u9FA5]+")) {// 判断是否是中文
					// Polyphonic characters use the first reading only.
					result += kt.e_2.a(chars[i],
							format)[0];
				} else {
					result += java.lang.Character.toString(chars[i]);
				}
				i++;
			}
		} catch (kv.a_2 e) {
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
		ku.b_2 defaultFormat = new ku.b_2();
		defaultFormat.a(ku.a_2.a);
		defaultFormat.a(ku.c_2.b);
		for (int i = 0; i < nameChar.length; i++) {
			// Every char above 128, not only Chinese, goes to the converter; characters with no
			// reading return null and are skipped.
			if (nameChar[i] > 128) {
				try {
					String[] list = kt.e_2.a(
							nameChar[i], defaultFormat);
					if (list != null) {
						buffer.append(list[0].charAt(0));
					}
				} catch (kv.a_2 e) {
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
		String pinyinName = "";
		char[] nameChar = chinese.toCharArray();
		ku.b_2 defaultFormat = new ku.b_2();
		defaultFormat.a(ku.a_2.a);
		defaultFormat.a(ku.c_2.b);
		for (int i = 0; i < nameChar.length; i++) {
			if (nameChar[i] > 128) {
				try {
					// Unlike toPinyinInitials there is no null check, so a char above 128 with no
					// reading throws NullPointerException.
					pinyinName += kt.e_2.a(
							nameChar[i], defaultFormat)[0].charAt(0);
				} catch (kv.a_2 e) {
					e.printStackTrace();
				}
			} else {
				pinyinName += nameChar[i];
			}
		}
		return pinyinName;
	}
}
