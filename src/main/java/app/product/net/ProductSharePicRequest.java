/*
 * Sends signed HTTP requests that fetch a product's new picture and its share content, and that
 * add share pictures, passing raw response text or error messages to a ShareListener. Each method
 * puts its fields into an ordered map, signs them with a fresh timestamp, and sends the timestamp,
 * sign and fields. The reply comes back later through a StringCallback.
 */
package app.product.net;

import app.goods.FilterAction;
import app.util2.CommonUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 作用描述：商品分享图片请求
 */

public class ProductSharePicRequest implements FilterAction {

    /**
     * Used by the callbacks of loadNewProductPic and loadShareContentInfo, so it must be set
     * before those calls.
     */
    public ShareListener listener;

    /**
     * Because the field is public, it can be replaced after construction. The callbacks read the
     * field when a reply arrives, so a replacement made before then receives that reply.
     */
    public ProductSharePicRequest(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadNewProductPic(String productID) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("productID", productID);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.post().url("https://api.shop.example:446/product/getNewProductPic")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("productID", productID).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed POST reports only the exception message, which is null when the
                // exception carries none.
                listener.onNewProductPicFailed(e.getMessage());
            }

            @Override
            public void onResponse(String dataStr, int i) {
                listener.onNewProductPicSucceeded(dataStr);
            }
        });
    }

    @Override
    public void loadShareContentInfo(String productID, String memberID) {
        // Both productID and memberID are signed, in that order, and both are also added as query
        // parameters under the same keys.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("productID", productID);
        paramsMap.put("memberID", memberID);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.get().url("https://api.shop.example:446/product/getProductShareContentInfo")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("productID", productID).addParams("memberID", memberID).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onShareContentFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(String dataStr, int id) {
                        listener.onShareContentSucceeded(dataStr);
                    }
                });
    }

    @Override
    public void addShareContentPics(String picInfos) {
        // picInfos is signed and sent as a single string in a POST body.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("picInfos", picInfos);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(paramsMap, ts);
        OkHttpUtils.post().url("https://api.shop.example:446/product/addProductShareContentPic")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("picInfos", picInfos).build().execute(new StringCallback() {
            // Both callbacks are empty, so neither the reply nor an error reaches the listener,
            // and the caller gets no signal that the request finished.
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String dataStr, int i) {
            }
        });
    }

    /**
     * Only the two load methods report here. Each gets the raw reply body on success or the
     * exception message on failure.
     */
    public interface ShareListener {
        void onShareContentSucceeded(String dataStr);

        void onShareContentFailed(String message);

        void onNewProductPicSucceeded(String dataStr);

        void onNewProductPicFailed(String message);
    }
}
