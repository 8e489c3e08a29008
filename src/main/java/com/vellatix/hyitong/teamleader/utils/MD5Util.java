/*
 * Computes the MD5 digest of a string encoded in a given charset and returns it as lowercase hex.
 */
package com.vellatix.hyitong.teamleader.utils;

import java.security.MessageDigest;

public class MD5Util {
	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
	/**
	 * Each byte becomes two characters, so a 16-byte MD5 digest yields 32 hex characters.
	 */
	private static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}
	private static String byteToHexString(byte b) {
		// Maps a negative byte to 0..255 first, so that -1 becomes 255 and then "ff".
		int n = b;
		if (n < 0)
		n += 256;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	public static String MD5Encode(String origin, String charsetname) {
		String resultString = null;
		try {
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null or empty charset name falls back to the platform default encoding. Any
			// exception, such as an unknown charset, makes the method return null.
			if (charsetname == null || "".equals(charsetname))
				resultString = byteArrayToHexString(md.digest(resultString
						.getBytes()));
			else
				resultString = byteArrayToHexString(md.digest(resultString
						.getBytes(charsetname)));
		} catch (Exception exception) {
			resultString = null;
		}
		return resultString;
	}
}
