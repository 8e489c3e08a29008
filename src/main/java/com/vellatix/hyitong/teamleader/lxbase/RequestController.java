/*
 * Builds signed form parameters for four endpoints and passes them, with this controller, to
 * LoginManager. Each request adds a "ts" timestamp and a "sign" value that CommonUtils.signParams
 * computes from the business parameters and that timestamp. The same business parameters are then
 * added unsigned, so the signed value and the sent value are always the same string. pendingCalls
 * lets a screen cancel everything it started with cancelAll.
 */
package com.vellatix.hyitong.teamleader.lxbase;

import network.RequestParams;

import app.util2.CommonUtils;
import app.util2.LoginManager;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class RequestController {

    public final static String tourGroupMemberListUrl = "https://mobile.api-host.example:446/tourGroup/getTourGroupToMemberList";

    public final static String currencyListUrl = "https://mobile.api-host.example:446/currency/getCurrencyList";

    public final static String addPayRecordUrl = "https://mobile.api-host.example:446/tourGroup/addTourGroupMemberPayRecord";

    public final static String monetaryTransactionUrl = "https://mobile.api-host.example:446/rechargeRecord/monetaryTransaction";

    /**
     * The calls sent for the screen owning this controller (LoginManager adds them) that are
     * still running; cancelAll() cancels them when the screen closes.
     */
    public final List<Call> pendingCalls = new ArrayList<Call>();

    /**
     * Cancels every tracked call and then empties the list; calls added after this are not
     * affected.
     */
    public void cancelAll() {
        for (Call call : pendingCalls) {
            call.cancel();
        }
        pendingCalls.clear();
    }

    /**
     * The tag given with a request comes back in the callbacks, so one listener can tell several
     * requests apart.
     */
    public interface RequestListener {
        public void onStart(String tag);

        public void onResult(String body, String tag);

        public void onResult(String body, String tag, String LibAppName);

        public void onError(String msg, int errorCode, String tag);

        public void onError(String msg, int errorCode, String tag, String LibAppName);

        public void onFinish(String tag);
    }
    /**
     * The group id is sent under the key "memberID". When it is null or empty the signature is
     * still computed, but nothing is sent and the listener is never called.
     */
    public static void queryTourGroupMembers(RequestController hanclient, String tourGroupId, RequestListener listener) {
        LinkedHashMap<String, String> pParams = new LinkedHashMap<String, String>();
        pParams.put("memberID",tourGroupId);
        RequestParams params = new RequestParams();
        String timestamp = CommonUtils.getDateStamp();
        params.put("ts", timestamp);
        String sign = CommonUtils.signParams(pParams, timestamp);
        params.put("sign", sign);
        params.put("memberID",tourGroupId);
        if (StringUtils.isNotEmpty(tourGroupId)) {
            LoginManager.login(hanclient, tourGroupMemberListUrl, params, listener,true);
        }
    }
    /**
     * No business parameters, so only the timestamp goes into the signature (the map is null).
     */
    public static void queryCurrencyList(RequestController hanclient, RequestListener listener) {
        RequestParams params = new RequestParams();
        String timestamp = CommonUtils.getDateStamp();
        params.put("ts", timestamp);
        String sign = CommonUtils.signParams(null, timestamp);
        params.put("sign", sign);
        LoginManager.login(hanclient, currencyListUrl, params, listener,true);
    }
    /**
     * The two queries pass true as the last LoginManager argument; this write and the transaction
     * pass false.
     */
    public static void addPayRecord(RequestController hanclient,String payRecordJSON, RequestListener listener) {
        LinkedHashMap<String, String> pParams = new LinkedHashMap<String, String>();
        pParams.put("recordCondition",payRecordJSON);
        RequestParams params = new RequestParams();
        String timestamp = CommonUtils.getDateStamp();
        params.put("ts", timestamp);
        String sign = CommonUtils.signParams(pParams, timestamp);
        params.put("sign", sign);
        params.put("recordCondition",payRecordJSON);
        LoginManager.login(hanclient, addPayRecordUrl, params, listener,false);
    }
    /**
     * The transaction fields are packed into one JSON string by PayConstants, then signed and sent
     * as the single field "transactionInfo". The tag is forwarded through loginWithTag.
     */
    public static void submitMonetaryTransaction(RequestController hanclient,String memberID,double amount,String orders,String couponID,String rcType,String rcPF, RequestListener listener,String tag) {
        String transactionInfo = PayConstants.buildRechargeParams(memberID,amount,orders,couponID,rcType,rcPF);
        LinkedHashMap<String, String> pParams = new LinkedHashMap<String, String>();
        pParams.put("transactionInfo",transactionInfo);
        RequestParams params = new RequestParams();
        String timestamp = CommonUtils.getDateStamp();
        params.put("ts", timestamp);
        String sign = CommonUtils.signParams(pParams, timestamp);
        params.put("sign", sign);
        params.put("transactionInfo",transactionInfo);
        LoginManager.loginWithTag(hanclient, monetaryTransactionUrl, params, listener,false,tag);
    }
}
