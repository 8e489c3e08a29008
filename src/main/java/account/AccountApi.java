/*
 * Wraps a member's account HTTP calls: client info, system notifications, finance account, picture
 * upload, and adding, switching and deleting suppliers plus a buyer-info lookup. Every method
 * follows the same path. It puts its request parameters into a LinkedHashMap and passes that map,
 * with a fresh timestamp from CommonUtils.getDateStamp, to CommonUtils.signParams. It then sends
 * the same parameters plus ts and sign through OkHttpUtils. Each request is asynchronous, and its
 * anonymous StringCallback forwards the raw response body, or the exception message on failure, to
 * a matching pair of methods on the AccountCallback given to the constructor.
 */
package account;

import app.callback.FullCallback;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息网络请求处理类
 */
public class AccountApi implements FullCallback {
    /**
     * Receiver of every result. Each anonymous callback reads this field when its request
     * finishes, not when it starts, so reassigning it redirects results of requests still in
     * flight.
     */
    public AccountCallback callback;
    public AccountApi(AccountCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends a GET whose only data parameter, condition, is a JSON object holding appType 6 and
     * memberID. One toString result is put into the signed map, and the same text is added as the
     * query parameter.
     */
    @Override
    public void loadClientInfo(String memberID) {
        String GET_CLIENT_INFO = "https://mobile.portal.example:446/member/getClientInfo";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("appType", 6);
            jsonObject.put("memberID", memberID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        // The map given to signParams holds the same key and value as the request's condition
        // parameter. Keep the two in step when adding a parameter to this request.
        params.put("condition", jsonObject.toString());

        // ts is read once and used both for the signature and as the ts parameter, so the
        // timestamp sent is the one that was signed.
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        // For a GET, OkHttpUtils places these parameters in the URL query string. The call returns
        // at once, and the outcome arrives later through the StringCallback.
        OkHttpUtils
                .get()
                .url(GET_CLIENT_INFO)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("condition", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception message is passed on, and it can be null. The Call
                        // and the request id are dropped.
                        callback.onClientInfoError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        // The body is forwarded as received; nothing in this class parses or
                        // checks it.
                        callback.onClientInfo(response);
                    }
                });
    }

    /**
     * GET carrying only MemberID, with results routed to the onSystemNotification pair. Inside the
     * anonymous callback, the onResponse parameter named id hides this method's id, which the
     * callback does not need.
     */
    @Override
    public void loadSystemNotifications(String id) {
        String GET_SYSTEM_NOTIFICATION = "https://net.portal.example:446/api/Account/GetSystemNotification";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("MemberID", id);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(GET_SYSTEM_NOTIFICATION)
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
                        callback.onSystemNotificationError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onSystemNotification(response);
                    }
                });
    }

    /**
     * Same shape as loadSystemNotifications: MemberID is signed and sent as a query parameter, and
     * results go to the onFinanceAccount pair.
     */
    @Override
    public void loadFinanceAccount(String id) {
        String GET_FINANCE_ACCOUNT = "https://net.portal.example:446/api/Account/GetMyFinanceAccountInfo";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("MemberID", id);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(GET_FINANCE_ACCOUNT)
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
                        callback.onFinanceAccountError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onFinanceAccount(response);
                    }
                });
    }

    /**
     * POSTs three form fields, with fileType sent as PicType and fileContent as FileName. Because
     * all three values go into the map given to signParams, the whole picture content is part of
     * what gets signed.
     */
    @Override
    public void uploadMemberPic(String memberID, String fileType, String fileContent) {
        String SET_USER_IMAGE_URL = "https://net.portal.example:446/api/Utility/UploadMemberPicV2";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("MemberID", memberID);
        params.put("PicType", fileType);
        params.put("FileName", fileContent);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        // With post(), OkHttpUtils sends these parameters as a form body instead of in the URL.
        OkHttpUtils
                .post()
                .url(SET_USER_IMAGE_URL)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberID)
                .addParams("PicType", fileType)
                .addParams("FileName", fileContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onPicUploadError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onPicUploaded(response);
                    }
                });
    }

    /**
     * Builds an applyParam JSON object from keyWords and memberID and POSTs it. memberID is
     * captured by the callback and passed back with both outcomes, so a receiver handling several
     * adds can tell which member each result belongs to.
     */
    @Override
    public void addSupplier(String keyWords, String memberID) {
        String ADD_SUPPLIER = "https://mobile.portal.example:446/distributor/addSupplier";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("keyWords", keyWords);
            jsonObject.put("memberID", memberID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same JSON text is used for the signed map and for the applyParam form field below.
        params.put("applyParam", jsonObject.toString());
        
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(ADD_SUPPLIER)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("applyParam", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onSupplierUpdateError(e.getMessage(), memberID);
                    }

                    public void handleResponse(String response, int id) {
                        callback.onSupplierUpdated(response, memberID);
                    }
                });
    }

    /**
     * POSTs memberID and buyerID, with supplierId sent as buyerID. keyWords is not sent to the
     * server at all; it is only handed back with the result.
     */
    @Override
    public void switchSupplier(String memberId, String supplierId, String keyWords) {
        String SWITCH_SUPPLIERS = "https://mobile.portal.example:446/selectedSupplier/switchSuppliers";
        LinkedHashMap<String,String> param = new LinkedHashMap<>();
        param.put("memberID", memberId);
        param.put("buyerID", supplierId);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(param, ts);
        OkHttpUtils
                .post()
                .url(SWITCH_SUPPLIERS)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .addParams("buyerID", supplierId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both outcomes report to the same pair of callback methods as addSupplier,
                        // with keyWords in the id slot instead of a member ID.
                        callback.onSupplierUpdateError(e.getMessage(), keyWords);
                    }

                    public void handleResponse(String response, int id) {
                        callback.onSupplierUpdated(response, keyWords);
                    }
                });
    }

    /**
     * POSTs only memberID to the GET_BUYER_INFO endpoint. tag is never sent; it is passed back
     * through onBuyerInfo or onBuyerInfoError so one receiver can route results started by
     * different callers.
     */
    @Override
    public void checkInviteCode(String memberId, String tag) {
        String GET_BUYER_INFO = "https://mobile.portal.example:446/member/selectBuyerInfoByMemberID";
        LinkedHashMap<String,String> param = new LinkedHashMap<>();
        param.put("memberID", memberId);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(param, ts);
        OkHttpUtils
                .post()
                .url(GET_BUYER_INFO)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onBuyerInfoError(e.getMessage(), tag);
                    }

                    public void handleResponse(String response, int id) {
                        callback.onBuyerInfo(response, tag);
                    }
                });
    }

    /**
     * Unlike addSupplier, this takes applyParam already serialized by the caller and sends it
     * unchanged. Neither callback carries an id, so the receiver cannot tell overlapping deletes
     * apart.
     */
    @Override
    public void deleteSupplier(String applyParam) {
        String DEL_SUPPLIER = "https://mobile.portal.example:446/distributor/delSupplier";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("applyParam", applyParam);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(DEL_SUPPLIER)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("applyParam", applyParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onSupplierDeleteError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onSupplierDeleted(response);
                    }
                });
    }

    /**
     * Each request method reports through one success and one error method here. The extra id and
     * tag arguments are values the caller passed in, never anything read from the response.
     */
    public interface AccountCallback {
        void onClientInfo(String response);

        void onClientInfoError(String error);

        void onSupplierUpdated(String response, String id);

        void onSupplierUpdateError(String message, String id);

        void onSystemNotification(String response);

        void onSystemNotificationError(String error);

        void onFinanceAccount(String response);

        void onFinanceAccountError(String error);

        void onSupplierListLoaded(String loadedGroups);

        void onPicUploadError(String message);

        void onPicUploaded(String response);

        void onBuyerInfo(String response, String tag);

        void onBuyerInfoError(String error, String tag);

        void onSupplierDeleted(String response);

        void onSupplierDeleteError(String message);
    }
}
