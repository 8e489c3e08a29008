/*
 * Fetches the system share configuration for one member with a signed GET and hands the outcome to
 * a ShareConfigCallback given at construction. loadShareConfig signs a MemberID map with a fresh
 * timestamp and sends ts, sign and MemberID as query parameters. JsonGenericsSerializator turns
 * the body into a ShareDesc, which goes to onShareDesc. Errors the library reports go to
 * onShareConfigError.
 */
package app.api.member;

import com.vellatix.hyitong.teamleader.model.ShareDesc;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.GenericsCallback;

import app.listener2.ResultListener;
import app.util2.CommonUtils;
import request.JsonGenericsSerializator;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 获取系统分享配置
 */
public class ShareConfigLoader implements ResultListener {
    /**
     * Set only by the constructor. Every outcome of loadShareConfig is sent here.
     */
    private ShareConfigCallback callback;

    /**
     * memberId is sent as the MemberID of the request. Each call sends a new GET.
     */
    @Override
    public void loadShareConfig(String memberId) {
        // This map feeds only the signature, and the request is built separately with addParams. A
        // new parameter must be added in both places so that the signed set and the sent set stay
        // equal.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MemberID", memberId);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);

        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url("https://api.service.example:446/api/Utility/GetSystemConfig")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberId);
        getBuilder.build().execute(new GenericsCallback<ShareDesc>(new JsonGenericsSerializator())
        {

            @Override
            public void onResponse(ShareDesc response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The whole exception is passed on rather than its message, so the receiver can
                // inspect its type.
                callback.onShareConfigError(e);
            }

            /**
             * 返回数据体
             *
             * @param shareDesc
             * @param id
             */
            public void handleResponse(ShareDesc shareDesc, int id) {
                callback.onShareDesc(shareDesc);
            }

        });
    }

    public interface ShareConfigCallback {
        void onShareDesc(ShareDesc descContent);

        void onFailure(String errMsg);

        void onShareConfigError(Throwable throwable);
    }


    /**
     * The callback is not checked here. A null one fails only when a response or error is
     * delivered.
     */
    public ShareConfigLoader(ShareConfigCallback callback) {
        this.callback = callback;
    }

}
