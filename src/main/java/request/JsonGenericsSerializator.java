package request;

import com.zhy.http.okhttp.callback.IGenericsSerializator;

import json.JsonParser;

/**
 * 使用自定义JsonParser进行JSON到对象的反序列化转换。
 * 作为OkHttp泛型请求的序列化器，负责将响应JSON字符串转换为指定类型的对象。
 */
public class JsonGenericsSerializator implements IGenericsSerializator {

    JsonParser jsonParser;

    public JsonGenericsSerializator() {
        jsonParser = new JsonParser();
    }

    /**
     * 将JSON字符串转换为指定类型的对象。
     * @param response JSON格式的响应字符串
     * @param classOfT 目标对象的类型
     * @param <T> 泛型类型
     * @return 反序列化后的对象
     */
    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return jsonParser.parse(response,classOfT);
    }
}
