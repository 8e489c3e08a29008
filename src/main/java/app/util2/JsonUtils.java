package app.util2;

import org.json.JSONObject;

/**
 * Helpers for reading single values out of JSON text.
 */
public class JsonUtils {

    /**
     * 根据Key获取对应的JSON字符串值
     */
    public static String getJsonString(String json, String key) {
        // Returns null if the text is not valid JSON or the key is missing.
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String string = jsonObject.getString(key);
            result = string;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
