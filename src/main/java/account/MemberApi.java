/*
 * Issues the member-profile requests: client info, address code data, client info update, and
 * loading, uploading and deleting member pictures. Each method signs its parameters with
 * CommonUtils.signParams and a timestamp from CommonUtils.getDateStamp. It then sends them with ts
 * and sign through OkHttpUtils and reports the raw response or exception message to the
 * MemberCallback stored at construction. Values the receiver needs to match results to requests,
 * such as picId, picture type and list position, are captured by the anonymous callbacks and
 * handed back with the response. loadMemberPics also picks one of three success methods by picture
 * type.
 */
package account;

import app.callback.DetailCallback;
import app.util2.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人相关信息
 */
public class MemberApi implements DetailCallback {
    /**
     * Read by each anonymous callback when its request finishes, so reassigning it redirects
     * pending results.
     */
    public MemberCallback callback;

    public MemberApi(MemberCallback callback) {
        this.callback = callback;
    }

    /**
     * Mirrors AccountApi.loadClientInfo: a GET whose condition parameter is a JSON string with
     * memberID and appType 6, where the one toString result is both signed and sent.
     */
    @Override
    public void loadClientInfo(String id) {
        String GET_CLIENT_INFO = "https://mobile.portal.example:446/member/getClientInfo";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("memberID", id);
            jsonObject.put("appType", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("condition", jsonObject.toString());

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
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
                        callback.onClientInfoError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onClientInfo(response);
                    }
                });
    }

    /**
     * GETs pictures of type picId for memberId. Errors always go to onMemberPicError, whatever the
     * type; only the success path branches on picId.
     */
    @Override
    public void loadMemberPics(String memberId, String picId) {
        String GET_MEMBER_PIC = "https://net.portal.example:446/api/Utility/GetMemberPic";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);
        params.put("PicType", picId);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(GET_MEMBER_PIC)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberId)
                .addParams("PicType", picId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onMemberPicError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        // Success is routed by exact string match: "2" goes to onMemberPic, "3"
                        // goes to onMemberPicType3, and anything else, such as "02", goes to the
                        // default. With the literal on the left, a null picId falls to the default
                        // branch instead of throwing.
                        if ("2".equals(picId)) {
                            callback.onMemberPic(response);
                        } else if ("3".equals(picId)) {
                            callback.onMemberPicType3(response);
                        } else {
                            callback.onMemberPicDefault(response);
                        }
                    }
                });
    }

    /**
     * POSTs the caller's already serialized clientInfo string unchanged; this method adds no
     * fields of its own.
     */
    @Override
    public void updateClientInfo(String param) {
        String UPDATE_CLIENT_INFO = "https://net.portal.example:446/api/Account/UpdateClientInfo";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("clientInfo", param);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(UPDATE_CLIENT_INFO)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("clientInfo", param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onClientInfoUpdateError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onClientInfoUpdated(response);
                    }
                });
    }

    /**
     * POSTs MemberID and PicID. Only the success path passes picId back, through
     * onMemberPicDeleted; the error method gets just the message.
     */
    @Override
    public void deleteMemberPic(String memberId, String picId) {
        String DELETE_MEMBER_PIC = "https://net.portal.example:446/api/Utility/DeleteMemberPic";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);
        params.put("PicID", picId);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(DELETE_MEMBER_PIC)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberId)
                .addParams("PicID", picId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onMemberPicDeleteError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onMemberPicDeleted(response, picId);
                    }
                });
    }

    /**
     * Sends no parameters of its own. An empty map is signed, so the request carries only ts and
     * sign.
     */
    @Override
    public void loadAddressCodes() {
        String GET_ADDRESS_DATA = "https://mobile.portal.example:446/common/getAllAddressCodeData";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .get()
                .url(GET_ADDRESS_DATA)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onAddressCodesError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onAddressCodes(response);
                    }
                });
    }

    /**
     * POSTs the picture for memberId, with picId sent as PicType and PicData as FileName. On
     * success the receiver gets the type and position back, so an upload started for list index 4
     * with type "2" reports (response, "2", 4).
     */
    @Override
    public void uploadMemberPic(String memberId, String picId, String PicData, int id) {
        // The caller's id is copied here because, inside the anonymous StringCallback, the
        // onResponse parameter also named id hides this one. handleResponse therefore reads
        // position, never id.
        final int position = id;
        final String picType = picId;
        String SET_USER_IMAGE_URL = "https://net.portal.example:446/api/Utility/UploadMemberPicV2";
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);
        params.put("PicType", picId);
        params.put("FileName", PicData);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils
                .post()
                .url(SET_USER_IMAGE_URL)
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberId)
                .addParams("PicType", picId)
                .addParams("FileName", PicData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onMemberPicUploadError(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onMemberPicUploaded(response, picType, position);
                    }
                });
    }

    /**
     * onMemberPic, onMemberPicType3 and onMemberPicDefault are the three possible success outcomes
     * of loadMemberPics, chosen by picture type. Every other request here has a single success
     * method.
     */
    public interface MemberCallback {
        void onClientInfo(String response);

        void onClientInfoError(String error);

        void onMemberPic(String response);

        void onMemberPicDefault(String response);

        void onMemberPicError(String error);

        void onClientInfoUpdated(String response);

        void onClientInfoUpdateError(String message);

        void onMemberPicUploadError(String message);

        void onMemberPicDeleted(String response, String picId);

        void onMemberPicUploaded(String response, String picType, int position);

        void onAddressCodes(String response);

        void onAddressCodesError(String message);

        void onMemberPicDeleteError(String message);

        void onMemberPicType3(String response);
    }
}
