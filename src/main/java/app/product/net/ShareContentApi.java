/*
 * Posts one shareInfo string, signed with the CommonUtils.getDateStamp value, to the product
 * share-content endpoint. It reports the raw response or the exception message to a
 * ShareContentListener.
 */
package app.product.net;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import app.goods.ItemAction;
import app.util2.CommonUtils;
import okhttp3.Call;

public class ShareContentApi implements ItemAction {
    public ShareContentApi(ShareContentListener shareContentListener) {
        callback = shareContentListener;
    }

    /**
     * Public and read only when the response arrives, so it must hold a listener by then.
     */
    public ShareContentListener callback;

    @Override
    public void saveShareContent(String shareInfo) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // shareInfo is signed here and sent as a form field unchanged, and the two must stay the
        // same value.
        params.put("shareInfo", shareInfo);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.post()
                .url("https://app.example:446/product/addUpdProductShareContent")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("shareInfo", shareInfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onShareContentError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onShareContentSaved(response);
                    }
                });
    }

    /**
     * The success method gets the unparsed response body and the error method gets only the
     * exception message.
     */
    public interface ShareContentListener {
        void onShareContentSaved(String o);

        void onShareContentError(String e);
    }
}
