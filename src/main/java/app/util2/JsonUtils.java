package app.util2;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Helpers for reading single values out of JSON text, and for turning objects into JSON and back.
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

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
