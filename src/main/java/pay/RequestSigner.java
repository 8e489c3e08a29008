package pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Builds the order for one recharge record, hands it to the payment SDK on this thread and tells
 * the callback on the UI thread when the SDK reports the order paid (resultStatus "9000").
 */
public class RequestSigner extends Thread {
    private final String amount;
    private final Activity activity;
    private final String subject;
    private final String orderId;
    private final SignCallback callback;

    public RequestSigner(String amount, Activity activity, String subject, String orderId, SignCallback callback) {
        this.amount = amount;
        this.activity = activity;
        this.subject = subject;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void run() {
        String orderInfo = "out_trade_no=" + orderId + "&total_amount=" + amount + "&subject=" + subject;
        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
        if ("9000".equals(result.get("resultStatus"))) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onPaySuccess();
                }
            });
        }
    }

    /**
     * Told once the order is paid.
     */
    public interface SignCallback {
        void onPaySuccess();
    }
}
