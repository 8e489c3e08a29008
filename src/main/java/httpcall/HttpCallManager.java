package httpcall;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

/**
 * Runs requests on the shared OkHttp client without waiting for their answers, and cancels every
 * request still queued or running.
 */
public class HttpCallManager {

    public void enqueue(RequestCall requestCall) {
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    public void cancelAll() {
        OkHttpUtils.getOkHttpClient().dispatcher().cancelAll();
    }
}
