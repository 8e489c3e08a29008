// Stand-in for com.zhy.http.okhttp.builder.PostFormBuilder (okhttputils, not served): a POST whose
// parameters go in a form-encoded body.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public Request generateRequest() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            formBuilder.add(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(url).post(formBuilder.build()).build();
    }
}
