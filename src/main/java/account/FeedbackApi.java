/*
 * Posts a member's feedback text to the FeedBack endpoint and hands the outcome to a
 * FeedbackCallback. The member ID and comments are put in a LinkedHashMap, signed together with a
 * timestamp, then sent under the same keys plus "ts" and "sign". Unlike the string callbacks used
 * by several other classes in this package, JsonGenericsSerializator parses the response body into
 * a ResponseModel before onSuccess sees it.
 */
package account;

import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import app.callback.PairCallback;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;
import request.JsonGenericsSerializator;

public class FeedbackApi implements PairCallback {

    public FeedbackCallback listener;

    public FeedbackApi(FeedbackCallback listener) {
        this.listener = listener;
    }

    @Override
    public void sendFeedback(final String firstParam, final String secondParam) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // LinkedHashMap keeps insertion order, so signParams sees MemberID before Comments; keep
        // the put order in step with any change to the signed fields.
        params.put("MemberID", firstParam);
        params.put("Comments", secondParam);
        String date = CommonUtils.getDateStamp();
        final String sign = CommonUtils.signParams(params, date);
        String url = "https://net.backend.example:446/api/Utility/FeedBack";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("MemberID", firstParam)
                .addParams("Comments", secondParam)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResponseModel response, int id) {
                        listener.onSuccess(response);
                    }
                });
    }

    public interface FeedbackCallback {

        void onSuccess(ResponseModel response);

        void onFailure(String errMsg);

    }
}
