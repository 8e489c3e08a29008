/*
 * Reads one string field from JSON object text, returning null when parsing fails or the key is
 * absent.
 */
package com.vellatix.hyitong.teamleader.utils;

import org.json.JSONObject;

public class JsonUtil {

	public static String getJsonValue(String str, String key) {
		String value = null;
		try {
			JSONObject obj = new JSONObject(str);
			value = obj.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;

	}

}
