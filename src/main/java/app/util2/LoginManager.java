package app.util2;

import com.vellatix.hyitong.teamleader.lxbase.RequestController;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import network.RequestParams;
import okhttp3.Call;

/**
 * 发送 RequestController 的请求并把结果交给监听器
 */
public class LoginManager {

    /**
     * Sends the request tagged with its url; isGet picks GET with query values over a POST form.
     */
    public static void login(RequestController client, String url, RequestParams params,
                             RequestController.RequestListener listener, boolean isGet) {
        loginWithTag(client, url, params, listener, isGet, url);
    }

    public static void loginWithTag(RequestController client, String url, RequestParams params,
                                    final RequestController.RequestListener listener, boolean isGet, final String tag) {
        OkHttpRequestBuilder<?> builder = isGet ? OkHttpUtils.get().url(url) : OkHttpUtils.post().url(url);
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addParams(param.getKey(), param.getValue());
        }
        listener.onStart(tag);
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                listener.onResult(response, tag);
                listener.onFinish(tag);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // -1 marks a network failure.
                listener.onError(e.getMessage(), -1, tag);
                listener.onFinish(tag);
            }
        });
    }
}
