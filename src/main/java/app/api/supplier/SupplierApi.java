/*
 * Wraps seven supplier, buyer, transaction and transaction-password requests to two hosts behind
 * SupplierService. Each method follows the same order: put the business fields in a LinkedHashMap,
 * take a timestamp from CommonUtils, and sign the map with it. It then sends ts, sign and the same
 * fields through OkHttpUtils, as a form in six methods and as query parameters in one. Every
 * answer goes to the single SupplierCallback held by the instance, together with an address and
 * the caller's tag. A response body is reported through onSuccess and a request error through
 * onFailure with the exception message.
 */
package app.api.supplier;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import app.model.SupplierService;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 供应商相关接口
 */
public class SupplierApi implements SupplierService {
    /**
     * Shared by every request this instance sends. Concurrent calls all report here, so the
     * address and tag arguments are what pair an answer with its request.
     */
    private SupplierCallback callback;


    /**
     * apiUrl carries the request's own endpoint address in every method except selectSuppliers,
     * which passes back the caller's replyUrl. tag is always handed back unchanged.
     */
    public interface SupplierCallback {
        void onSuccess(String responseStr, String apiUrl, String tag);

        void onFailure(String localMsg, String apiUrl, String tag);
    }


    public SupplierApi(SupplierCallback callback) {
        this.callback = callback;
    }

    /**
     * 查询已选供应商
     *
     * @param memberID
     * @param replyUrl
     */
    @Override
    public void selectSuppliers(final String memberID, final String replyUrl, final String tag) {
        // The key is spelled memberID here, while the account endpoints use MemberID. appType is
        // fixed to "6" in both the signed map and the form, so the two must be changed together.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("memberID", memberID);
        params.put("appType", "6");

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://mobile.service.example:446/selectedSupplier/selectSelectedSuppliers")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID", memberID)
                .addParams("appType", "6");

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The failure path also reports replyUrl rather than the real endpoint, so success
                // and failure are matched the same way.
                callback.onFailure(e.getMessage(), replyUrl, tag);
            }

            public void handleResponse(String response, int id) {
                // Any response body is reported as success. The receiver must parse it to learn
                // the outcome.
                // replyUrl is the address the caller passed; callers match the answer by it.
                callback.onSuccess(response, replyUrl, tag);
            }
        });
    }

    /**
     * 切换采购商
     *
     * @param memberID
     * @param supplierId
     */
    @Override
    public void switchSupplier(final String memberID, final String supplierId, final String oldSupplierId, final String tag) {
        // supplierId is signed and sent under the name buyerID. Renaming it in only one of the two
        // places makes the signed fields differ from the sent ones.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("memberID", memberID);
        params.put("buyerID", supplierId);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://mobile.service.example:446/selectedSupplier/switchSuppliers")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID", memberID)
                .addParams("buyerID", supplierId);

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The endpoint address is written out here, not taken from a variable, so it must
                // be kept in step with the url above if that changes.
                callback.onFailure(e.getMessage(), "https://mobile.service.example:446/selectedSupplier/switchSuppliers", tag);
            }

            public void handleResponse(String response, int id) {
                callback.onSuccess(response, "https://mobile.service.example:446/selectedSupplier/switchSuppliers", tag);
            }
        });
    }

    /**
     * 提交交易
     *
     * @param transationJson 交易信息
     */
    @Override
    public void submitTransaction(final String transationJson, final String supplierId, final String tag) {
        // The transaction JSON is signed and sent as one opaque string. This method neither parses
        // nor checks it, so the caller must pass the finished document.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("transactionInfo", transationJson);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://mobile.service.example:446/rechargeRecord/monetaryTransaction")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("transactionInfo", transationJson);
        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(e.getMessage(), "https://mobile.service.example:446/rechargeRecord/monetaryTransaction", tag);
            }

            public void handleResponse(String response, int id) {
                callback.onSuccess(response, "https://mobile.service.example:446/rechargeRecord/monetaryTransaction", tag);
            }
        });
    }

    /**
     * 设置默认采购商
     *
     * @param memberID 会员ID
     * @param buyerID  采购商ID
     */
    @Override
    public void setDefaultBuyer(final String memberID, final String buyerID, final String supplierId, final String tag) {
        // Only memberID and buyerID are signed and sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("memberID", memberID);
        params.put("buyerID", buyerID);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://mobile.service.example:446/selectedSupplier/settingDefaultBuyer")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID", memberID)
                .addParams("buyerID", buyerID);
        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(e.getMessage(), "https://mobile.service.example:446/selectedSupplier/settingDefaultBuyer", tag);
            }

            public void handleResponse(String response, int id) {
                callback.onSuccess(response, "https://mobile.service.example:446/selectedSupplier/settingDefaultBuyer", tag);
            }
        });
    }

    /**
     * 按条件添加或更新供应商状态
     *
     * @param memberID
     * @param supplierID
     * @param statusCode
     */
    @Override
    public void addOrUpdateSuppliers(final String memberID, final String supplierID, final int statusCode, final String supperId, final String tag) {
        // The three fields are packed into one JSON object, and its text becomes the single signed
        // and sent condition field. statusCode is stored as a string, so 1 becomes "1".
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("memberID", memberID);
            jsonObject.put("buyerID", supplierID);
            jsonObject.put("statusCode", statusCode + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The signature covers the JSON text as a whole, not the three values separately, and the
        // same object's text is sent again below.
        params.put("condition", jsonObject.toString());
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);


        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://mobile.service.example:446/selectedSupplier/addOrUpdateSuppliersByCondition")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", jsonObject.toString());
        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(e.getMessage(), "https://mobile.service.example:446/selectedSupplier/addOrUpdateSuppliersByCondition", tag);
            }

            public void handleResponse(String response, int id) {
                callback.onSuccess(response, "https://mobile.service.example:446/selectedSupplier/addOrUpdateSuppliersByCondition", tag);
            }
        });
    }

    /**
     * 检查交易密码
     *
     * @param memberID
     * @param password 交易密码
     */
    @Override
    public void checkTransactionPassword(final String memberID, final String password, final String supplierId, final String tag) {
        // The account endpoints use capitalised MemberID and Password. The password goes into the
        // signed map and also travels as a plain form field.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MemberID", memberID);
        params.put("Password", password);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://api.service.example:446/api/Account/CheckIsTransactionPasswordRight")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberID)
                .addParams("Password", password);

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(e.getMessage(), "https://api.service.example:446/api/Account/CheckIsTransactionPasswordRight", tag);
            }

            public void handleResponse(String response, int id) {
                callback.onSuccess(response, "https://api.service.example:446/api/Account/CheckIsTransactionPasswordRight", tag);
            }
        });
    }

    /**
     * 检查是否设置交易密码
     *
     * @param memberID
     */
    @Override
    public void hasTransactionPassword(final String memberID, final String supplierId, final String tag) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MemberID", memberID);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);

        // The only GET in this class: ts, sign and MemberID travel as query parameters instead of
        // a form body.
        GetBuilder getBuilder = OkHttpUtils.get()
                .url("https://api.service.example:446/api/Account/ChecklsHasTransactionPassword")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberID);

        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(e.getMessage(), "https://api.service.example:446/api/Account/ChecklsHasTransactionPassword", tag);
            }

            public void handleResponse(String response, int id) {
                // Like every other method, any body is passed on as success. Whether a password
                // exists must be read from the response text.
                callback.onSuccess(response, "https://api.service.example:446/api/Account/ChecklsHasTransactionPassword", tag);
            }
        });
    }
}
