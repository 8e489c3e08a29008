/*
 * Launches a WeChat payment from server-signed order fields. It creates and registers the API
 * object with the order's app id, checks that the WeChat app is installed and supports the
 * required API level, then sends a PayReq copied from the model. Each failed check dismisses the
 * optional loading dialog and shows a toast instead of sending.
 */
package app.wxpay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;

import com.vellatix.hyitong.teamleader.model.WxPaySignModel;

import app.util2.ToastUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;

/**
 * @Description 微信支付工具类
 */
@SuppressLint("DefaultLocale")
public class WxPayDispatcher implements Serializable {

    private static final long serialVersionUID = -6721008951553880139L;
    /**
     * 微信支付
     */
    private IWXAPI wxApi;

    private Context context;
    /**
     * 加载对话框
     */
    private Dialog dialog;

    /**
     * The dialog may be null; every use below checks for that.
     */
    public WxPayDispatcher(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Delegates to sendPayRequest; the order model carries every field the request sends.
     */
    public void pay(String price, WxPaySignModel model) {
        sendPayRequest(model);

    }

    /**
     * 微信支付功能的使用
     */
    private void sendPayRequest(WxPaySignModel model) {
        // 第二个参数是指你应用在微信开放平台上的AppId
        wxApi = WXAPIFactory.createWXAPI(context, model.getAppid());
        // 将该app注册到微信
        wxApi.registerApp(model.getAppid());
        // 判断是否安装了微信客户端
        boolean isWXAppInstalled = wxApi.isWXAppInstalled();
        // The dialog is dismissed only on these early returns; once a request is sent, it is left
        // to the caller.
        if (!isWXAppInstalled) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtils.showToast(context, "您尚未安装微信");
            return;
        }
        // 判断客户端是否支持支付
        boolean isPaySupported = wxApi.isWXAppSupportAPI();
        if (!isPaySupported) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtils.showToast(context, "您尚未安装微信");
            return;
        }
        // 是否支持支付功能
        final boolean isPaySupportedAPI = wxApi.getWXAppSupportAPI() >= 0x22000001;
        // Compares the reported API level with a fixed minimum; a lower level stops here with a
        // version message.
        if (!isPaySupportedAPI) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtils.showToast(context, "当前微信版本过低");
            return;
        }
        // 发送支付请求
        if (model != null) {
            // Copies each field unchanged from the model, including the sign computed over them.
            PayReq payReq = new PayReq();
            // 应用的AppId
            payReq.appId = model.getAppid();
            // 商家id
            payReq.partnerId = model.getPartnerid();
            // 预支付交易会话ID
            payReq.prepayId = model.getPrepayid();
            // 随机字符串
            payReq.nonceStr = model.getNoncestr();
            // 时间戳
            payReq.timeStamp = model.getTimeStamp();
            // 扩展字段
            payReq.packageValue = model.getPackageValue();
            // 签名
            payReq.sign = model.getSign();
            // 根据参数构造了一个微信支付的请求对象
            wxApi.sendReq(payReq);
        }
    }
}
