/*
 * Uploads a member picture as a signed POST form and reports the result to the UploadCallback
 * given to the constructor. uploadPic puts the three business fields in a map and signs that map
 * with a fresh timestamp. It then sends ts, sign and the same fields, and forwards either the raw
 * response text or the exception message.
 */
package app.api.member;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.listener2.PicUploader;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 文件上传
 */
public class MemberPicUploader implements PicUploader
{
    /**
     * Set only by the constructor and read by both response paths, so it must be non-null by the
     * time a request finishes.
     */
    public UploadCallback callback;
    public interface UploadCallback
    {
        void onSuccess(String response);
        void onFailure(String errorMsg);
    }


    public MemberPicUploader(UploadCallback callback){
        this.callback = callback;
    }
    /**
     * 上传会员图片
     *
     * @param memberID         会员ID
     * @param picType          图片类型
     * @param base64ImgContent 以 FileName 参数提交的内容
     */
    @Override
    public void uploadPic(String memberID, String picType, String base64ImgContent) {

        // LinkedHashMap keeps insertion order, so signParams sees MemberID, PicType, FileName in
        // that order. The form below repeats the same names and values.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MemberID", memberID);
        params.put("PicType", picType);
        params.put("FileName", base64ImgContent);

        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);

        OkHttpUtils
                .post()
                .url("https://api.service.example:446/api/Utility/UploadMemberPicV2")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("MemberID", memberID)
                .addParams("PicType", picType)
                .addParams("FileName", base64ImgContent)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the exception's message reaches the caller, and it may be null for
                        // exceptions built without one.
                        callback.onFailure(e.getMessage());
                    }

                    public void handleResponse(String response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }
}
