/*
 * Loads a member's message list one page at a time and marks the member's messages as viewed, both
 * through signed GET requests. Each call puts its parameters into a LinkedHashMap and signs them
 * with a timestamp from CommonUtils. It then sends the same values with ts and sign via
 * OkHttpUtils and forwards the raw response or exception message to the MessageCallback set in the
 * constructor.
 */
package account;

import app.callback.MixedCallback;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 消息网络请求处理类
 */
public class MessageApi implements MixedCallback {
    /**
     * Read by each request's callback when it completes, so reassigning it changes where pending
     * results go.
     */
    public MessageCallback callback;
    public MessageApi(MessageCallback callback) {
        this.callback = callback;
    }

    /**
     * page and pageSize are passed through as strings, for example "2" and "20", and are sent
     * exactly as given. LinkedHashMap keeps insertion order, so the map reaches signParams as
     * MemberID, Page, PageSize.
     */
    @Override
    public void loadMessages(String memberID, String page, String pageSize) {
        String GET_MESSAGE_LIST = "https://net.portal.example:446/api/Utility/GetMessageList";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("MemberID", memberID);
        params.put("Page", page);
        params.put("PageSize", pageSize);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(GET_MESSAGE_LIST)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberID)
                .addParams("Page", page)
                .addParams("PageSize", pageSize)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception message reaches the receiver, and it may be null.
                        callback.onMessageListError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onMessageListLoaded(response);
                    }
                });
    }

    /**
     * Marks the member's messages as viewed. The member id is signed and sent as MemberID.
     */
    @Override
    public void markMessagesViewed(String id) {
        String VIEW_MESSAGE = "https://net.portal.example:446/api/Utility/ViewMessage";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("MemberID", id);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(VIEW_MESSAGE)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onMessageViewError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onMessageViewed(response);
                    }
                });
    }

    /**
     * Each of the two requests has its own success and error method; list results and view results
     * never share a method.
     */
    public interface MessageCallback {
        void onMessageListLoaded(String response);

        void onMessageListError(String error);

        void onMessageViewed(String response);

        void onMessageViewError(String error);
    }
}
