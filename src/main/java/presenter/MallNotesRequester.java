/*
 * Posts a signed request to delete one mall note and only logs the outcome. The caller's condition
 * string goes into a map and is signed with a fresh timestamp by CommonUtils, then sent as the
 * form fields ts, sign and condition. The call is asynchronous and returns nothing, so callers
 * learn nothing of success or failure.
 */
package presenter;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * Deletes a mall note; the condition holds memberID and mallNotesID and is signed and sent as
 * "condition".
 */
public class MallNotesRequester {

    public void deleteMallNotes(String condition) {
        String url = "https://mobile.shopapi.example:446/mallTemplate/deleteMallNotes";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("condition", condition);
        String timestamp = CommonUtils.getDateStamp();
        // The signature covers only the condition entry plus this timestamp, so the same timestamp
        // value must be the one sent as ts.
        String sign = CommonUtils.signParams(params, timestamp);
        OkHttpUtils.post().url(url)
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("mallnote", "delete error=" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("mallnote", "delete result=" + response);
            }
        });
    }
}
