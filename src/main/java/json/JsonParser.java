package json;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * Turns a JSON text into an object of the given class or generic type.
 */
public class JsonParser {

    public <T> T parse(String json, Class<T> classOfT) {
        return JSON.parseObject(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return JSON.parseObject(json, typeOfT);
    }
}
