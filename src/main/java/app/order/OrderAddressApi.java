/*
 * Wraps three order-address HTTP calls. Each method builds a parameter map and signs it together
 * with the value from CommonUtils.getDateStamp. It then sends ts, sign and the same parameters
 * through OkHttpUtils, and returns before any answer arrives. The outcome is reported later
 * through the OrderAddressListener held in callback: each call has its own success method, which
 * gets the raw response string, and its own error method, which gets the exception message.
 */
package app.order;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import app.order2.OrderActions;
import app.util2.CommonUtils;
import okhttp3.Call;

public class OrderAddressApi implements OrderActions {
    public OrderAddressApi(OrderAddressListener orderAddressListener) {
        callback = orderAddressListener;
    }

    @Override
    public void loadOrderAddress(String orderId) {
        // Holds only the business parameters, and ts and sign are added to the request separately.
        // Any key put here must also be added with addParams, or the request that is sent will not
        // carry what was signed.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("orderId", orderId);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.get()
                .url("https://gateway.example:446/api/Order/GetOrderAddress")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("orderId", orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // e.getMessage() is passed on as is, so the listener can receive null for
                        // an exception that has no message.
                        callback.onAddressError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onAddressLoaded(response);
                    }
                });
    }

    /**
     * Public and not final, so it can be replaced after construction. The anonymous callbacks read
     * this field when the response arrives, not when the request is sent, so a replaced listener
     * receives the answers to earlier requests. If the field is null at that moment, the callback
     * throws NullPointerException.
     */
    public OrderAddressListener callback;

    @Override
    public void loadAddressCodes() {
        // Left empty because the address-code request has no business parameters, so sign is
        // derived from the empty map and ts alone.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        OkHttpUtils.get()
                .url("https://app.example:446/common/getAllAddressCodeData")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                                       @Override
                                       public void onError(Call call, Exception e, int id) {
                                           callback.onAllAddressLoadError(e.getMessage());
                                       }

                                       @Override
                                       public void onResponse(String response, int id) {
                                           callback.onAllAddressLoaded(response);
                                       }
                                   }
                );
    }

    @Override
    public void updateOrderAddress(String orderId, String orderAddressInfo) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("orderId", orderId);
        params.put("orderAddressInfo", orderAddressInfo);
        String ts = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, ts);
        // Uses post() rather than get(), so the parameters travel as form fields. orderAddressInfo
        // goes unchanged into both the signed map and the request.
        OkHttpUtils.post()
                .url("https://gateway.example:446/api/Order/UpdateOrderAddress")
                .addParams("ts", ts)
                .addParams("sign", sign)
                .addParams("orderId", orderId)
                .addParams("orderAddressInfo", orderAddressInfo)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 callback.onAddressUpdateError(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 callback.onAddressUpdated(response);
                             }
                         }
                );
    }

    /**
     * Each of the three requests has its own success and error pair. Success methods get the
     * unparsed response body and error methods get the exception message.
     */
    public interface OrderAddressListener {
        void onAllAddressLoaded(String o);

        void onAllAddressLoadError(String e);

        void onAddressLoaded(String o);

        void onAddressError(String e);

        void onAddressUpdated(String o);

        void onAddressUpdateError(String e);
    }
}
