/*
 * Sends six client-care and client-activity requests to one host through a single private post
 * method, and each public method differs only in its endpoint path. post signs the condition with
 * a fresh timestamp and sends ts, sign and condition as form fields. It reports the result to the
 * TripleCallback given at construction, along with the endpoint URL and the caller's attach value,
 * so one callback can tell the requests apart. Calls don't block, and results arrive through the
 * HTTP library's callbacks.
 */
package presenter;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util.TripleCallback;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * Client care and new client requests. Each signs and sends its condition; the answer comes back
 * with the request URL and the value the caller passed along, so one callback can serve them all.
 */
public class RequestPresenter {
    private static final String HOST = "https://mobile.shop.example:446/";

    /**
     * Set only in the constructor, and every response and error of every request is delivered
     * here, so it must be non-null by the time any request completes.
     */
    private TripleCallback callback;

    public RequestPresenter(TripleCallback callback) {
        this.callback = callback;
    }

    public void getTop5MyNewClientActivationList(String condition, String attach) {
        post(HOST + "ldzClient/getTop5MyNewClientActivationList", condition, attach);
    }

    public void loadNewClientList(String condition, String attach) {
        post(HOST + "ldzClient/getMyNewClientActivationList", condition, attach);
    }

    public void getBrowseProductRankList(String condition, String attach) {
        post(HOST + "ldzProduct/getBrowseProductRankList", condition, attach);
    }

    public void getClientCareActivityList(String condition, String attach) {
        post(HOST + "clientCare/getClientCareActivityList", condition, attach);
    }

    public void getClientCareMemberList(String condition, String attach) {
        post(HOST + "clientCare/getClientCareMemberList", condition, attach);
    }

    public void setMemberCareStatus(String condition, String attach) {
        post(HOST + "clientCare/setMemberCareStatus", condition, attach);
    }

    /**
     * url and attach are final because the anonymous callback captures them. On failure only the
     * exception's message is passed on, and that may be null.
     */
    private void post(final String url, String condition, final String attach) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String timestamp = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, timestamp);
        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(e.getMessage(), url, attach);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response, url, attach);
            }
        });
    }
}
