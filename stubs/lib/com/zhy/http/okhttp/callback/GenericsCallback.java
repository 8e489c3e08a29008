// Stand-in for com.zhy.http.okhttp.callback.GenericsCallback (okhttputils, not served): hands over the response
// body turned by the serializator into the type argument of the anonymous subclass (text stays text).
package com.zhy.http.okhttp.callback;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
    private final IGenericsSerializator serializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (entityClass == String.class) {
            return (T) body;
        }
        return serializator.transform(body, entityClass);
    }
}
