/*
 * Sends two signed POSTs, each carrying one caller-built string: one to the mobile host to send an
 * SMS code, and one to the net host to retrieve the transaction password. Both responses are
 * parsed into ResponseModel by JsonGenericsSerializator and routed to distinct SmsCallback
 * methods. The calls are independent; nothing in this class ties a retrieve to an earlier send.
 */
package account;

import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import app.callback.ActionCallback;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;
import request.JsonGenericsSerializator;

/**
 * sendSmsCode sends an SMS code and retrievePayPassword retrieves the transaction password. The
 * two have separate callbacks so a listener can tell them apart.
 */
public class SmsApi implements ActionCallback {

    public SmsCallback listener;

    public SmsApi(SmsCallback listener) {
        this.listener = listener;
    }

    @Override
    public void sendSmsCode(final String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/mobileMsg/sendSMSCodeInAPP";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onSendFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResponseModel response, int id) {
                        listener.onSendSuccess(response);
                    }
                });
    }

    /**
     * POST to the net host under the key "ParamsInfo". The key differs from sendSmsCode, so the
     * signed map must use that same key.
     */
    @Override
    public void retrievePayPassword(final String condition) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("ParamsInfo", condition);
        String date = CommonUtils.getDateStamp();
        final String sign = CommonUtils.signParams(params, date);
        String url = "https://net.backend.example:446/api/Account/RetrieveTrancationPwd";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("ParamsInfo", condition)
                .build()
                .execute(new GenericsCallback<ResponseModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // onRetrieveFailure only gets the exception message. A rejection that the
                        // server reports in a normal response body arrives through
                        // onRetrieveSuccess instead, inside the ResponseModel.
                        listener.onRetrieveFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResponseModel response, int id) {
                        listener.onRetrieveSuccess(response);
                    }
                });
    }

    /**
     * The methods are declared retrieve-first, but each request calls only its own pair. An
     * implementer must still provide all four even if it uses only one request.
     */
    public interface SmsCallback {

        void onRetrieveSuccess(ResponseModel response);

        void onRetrieveFailure(String errMsg);

        void onSendSuccess(ResponseModel response);

        void onSendFailure(String errMsg);

    }
}
