/*
 * Sends a RequestController's request through OkHttpUtils and reports it to a RequestListener as
 * onStart, then onResult or onError, then onFinish, all under one tag. login and loginWithTag both
 * funnel into send; the tag is the url unless an extra tag is given, and that extra tag also picks
 * which onResult overload is called. Each call is recorded in the client's pendingCalls and
 * removed again in either callback.
 */
package app.util2;

import com.vellatix.hyitong.teamleader.lxbase.RequestController;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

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
        send(client, url, params, listener, isGet, null);
    }

    /**
     * As login, but the answer comes to onResult(body, url, tag): the tag (e.g. the pay type) rides along.
     */
    public static void loginWithTag(RequestController client, String url, RequestParams params,
                                    RequestController.RequestListener listener, boolean isGet, String tag) {
        send(client, url, params, listener, isGet, tag);
    }

    private static void send(final RequestController client, final String url, RequestParams params,
                             final RequestController.RequestListener listener, boolean isGet, final String extraTag) {
        // With no extra tag the url is the tag: login reports start and finish under the url,
        // while loginWithTag(..., "2") reports them under "2".
        final String tag = extraTag == null ? url : extraTag;
        OkHttpRequestBuilder<?> builder = isGet ? OkHttpUtils.get().url(url) : OkHttpUtils.post().url(url);
        // Every entry becomes a query value for GET or a form field for POST; empty params send
        // none.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addParams(param.getKey(), param.getValue());
        }
        // onStart fires before the call is even built, so the listener sees the start before any
        // response can arrive.
        listener.onStart(tag);
        final RequestCall call = builder.build();
        call.execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                client.pendingCalls.remove(call.getCall());
                // Only the presence of the extra tag selects the three-argument onResult; the url
                // is still passed as the second argument.
                if (extraTag == null) {
                    listener.onResult(response, url);
                } else {
                    listener.onResult(response, url, extraTag);
                }
                // onFinish follows the result here and the error below, so each started request
                // gets exactly one finish.
                listener.onFinish(tag);
            }

            @Override
            public void onError(Call failed, Exception e, int id) {
                // The error path removes the Call handed to the callback rather than
                // call.getCall().
                client.pendingCalls.remove(failed);
                // -1 marks a network failure.
                listener.onError(e.getMessage(), -1, tag);
                listener.onFinish(tag);
            }
        });
        // Recorded after execute starts; both callbacks remove it from pendingCalls again.
        client.pendingCalls.add(call.getCall());
    }
}
