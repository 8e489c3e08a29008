// Stand-in for com.zhy.http.okhttp.callback.IGenericsSerializator (okhttputils, not served): turns a response
// text into an object of the given class.
package com.zhy.http.okhttp.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
