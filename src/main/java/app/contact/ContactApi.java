/*
 * Implements ContactService with nine methods, and each one sends a single signed parameter and
 * reports to one shared ContactCallback. Eight methods send it under condition;
 * deleteCustomerGroupMember sends it under cGMID. Five methods use GET and four use POST. Every
 * method fills an ordered map, signs it with a date stamp, and sends the stamp, the signature and
 * the value. The caller's extra is never sent; it is echoed with the reply. Eight methods also
 * report the endpoint string through onSuccessForUrl or onFailureForUrl, while addContactsToGroup
 * uses the two-argument onSuccess and onFailure.
 */
package app.contact;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import service.ContactService;
import okhttp3.Call;

public class ContactApi implements ContactService {

    /**
     * All nine methods share this one listener. The callbacks read it when each reply arrives, so
     * replacing it mid-request redirects replies that are still pending.
     */
    public ContactCallback listener;

    public ContactApi(ContactCallback listener) {
        this.listener = listener;
    }

    @Override
    public void loadContactsMemberList(final String condition, final String extra) {
        // Only condition is signed and sent; extra is kept in the closure and returned unchanged.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/contacts/selectContactsMemberList";
        // Because this is a GET, the stamp, the signature and condition all travel in the query
        // string.
        OkHttpUtils.get()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callbacks repeat the endpoint literally instead of reading url, so a
                        // change to the address must be copied into both callbacks. The url
                        // argument lets one listener tell replies from different endpoints apart.
                        // For example, loadContactsMemberList("c", "tab1") ends in
                        // onSuccessForUrl(body, thatEndpoint, "tab1") or onFailureForUrl(msg,
                        // thatEndpoint, "tab1").
                        listener.onFailureForUrl(e.getMessage(),
                                "https://mobile.backend.example:446/contacts/selectContactsMemberList", extra);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccessForUrl(response,
                                "https://mobile.backend.example:446/contacts/selectContactsMemberList", extra);
                    }
                });
    }

    @Override
    public void loadMembersByOwnerId(final String condition, final String extra) {
        // This method has the same single-key signing as the list method above; only the endpoint
        // differs, and that endpoint string is what tells the listener which reply this is.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/contacts/selectMemberListByOwnerID";
        OkHttpUtils.get()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The message may be null; the endpoint string and extra are still
                        // supplied, so the listener can route the failure.
                        listener.onFailureForUrl(e.getMessage(),
                                "https://mobile.backend.example:446/contacts/selectMemberListByOwnerID", extra);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccessForUrl(response,
                                "https://mobile.backend.example:446/contacts/selectMemberListByOwnerID", extra);
                    }
                });
    }

    @Override
    public void loadMyClients(final String condition, final String extra) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        // The address is written inline here rather than held in a local, and both callbacks
        // repeat the same literal, so all three copies must be kept equal.
        OkHttpUtils.get()
                .url("https://mobile.backend.example:446/ldzClient/getMyClientList")
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The failure keeps the same url-and-extra shape as the success, so a
                        // listener can clear its pending state for this endpoint either way.
                        listener.onFailureForUrl(e.getMessage(),
                                "https://mobile.backend.example:446/ldzClient/getMyClientList", extra);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccessForUrl(response,
                                "https://mobile.backend.example:446/ldzClient/getMyClientList", extra);
                    }
                });
    }

    @Override
    public void loadMyContacts(final String condition, final String extra) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        // This method also writes the endpoint inline; edits to the address must reach this call
        // and both callbacks below.
        OkHttpUtils.get()
                .url("https://mobile.backend.example:446/ldzClient/getMyContactsList")
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailureForUrl(e.getMessage(),
                                "https://mobile.backend.example:446/ldzClient/getMyContactsList", extra);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccessForUrl(response,
                                "https://mobile.backend.example:446/ldzClient/getMyContactsList", extra);
                    }
                });
    }

    @Override
    public void loadCustomerGroups(final String condition, final String extra) {
        // condition is the only signed and sent value; extra is not part of the signature.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/contacts/selectCustomerGroupList";
        // This is the last of the five GET calls; all the calls after it in this class are POSTs,
        // so their parameters go in the request body.
        OkHttpUtils.get()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailureForUrl(e.getMessage(),
                                "https://mobile.backend.example:446/contacts/selectCustomerGroupList", extra);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccessForUrl(response,
                                "https://mobile.backend.example:446/contacts/selectCustomerGroupList", extra);
                    }
                });
    }

    @Override
    public void addCustomerGroupMember(final String condition, final String extra) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/contacts/addUpdCustomerGroupMemberInfo";
        // This is a POST, so condition, the stamp and the signature are sent as form fields rather
        // than in the query string.
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailureForUrl(e.getMessage(),
                                "https://mobile.backend.example:446/contacts/addUpdCustomerGroupMemberInfo", extra);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccessForUrl(response,
                                "https://mobile.backend.example:446/contacts/addUpdCustomerGroupMemberInfo", extra);
                    }
                });
    }

    @Override
    public void saveClient(final String condition, final String extra) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446//client/saveClientInfo";
        // The endpoint string is repeated exactly as written in both callbacks, so the url the
        // listener receives equals the one requested.
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The message may be null, while url and extra are always the literals and
                        // captured values given here.
                        listener.onFailureForUrl(e.getMessage(),
                                "https://mobile.backend.example:446//client/saveClientInfo", extra);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccessForUrl(response,
                                "https://mobile.backend.example:446//client/saveClientInfo", extra);
                    }
                });
    }

    @Override
    public void deleteCustomerGroupMember(final String customerGroupMemberId, final String extra) {

        // This is the one method that does not use condition: the single signed and sent value is
        // the member id, under the key cGMID.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("cGMID", customerGroupMemberId);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/contacts/deleteCustomerGroupMember";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("cGMID", customerGroupMemberId)
                .build()
                .execute(new StringCallback() {
                    // The reply is routed like the others, by endpoint and extra; the id that was
                    // sent is not echoed back.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailureForUrl(e.getMessage(),
                                "https://mobile.backend.example:446/contacts/deleteCustomerGroupMember", extra);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onSuccessForUrl(response,
                                "https://mobile.backend.example:446/contacts/deleteCustomerGroupMember", extra);
                    }
                });
    }

    @Override
    public void addContactsToGroup(final String condition, final String extra) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("condition", condition);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://mobile.backend.example:446/contacts/addContactsInfoToGroupMemberInfo";

        // Like the other POSTs, this sends condition, the stamp and the signature as form fields.
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("condition", condition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the other eight methods, this reports through the two-argument
                        // methods without a URL, so a listener that routes only on onFailureForUrl
                        // never sees this failure.
                        listener.onFailure(e.getMessage(), extra);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The success also skips onSuccessForUrl. Only extra identifies the
                        // request, so callers should give it a value that this listener can
                        // recognise.
                        listener.onSuccess(response, extra);
                    }
                });
    }

    /**
     * Has two pairs of methods. The ForUrl pair receives the endpoint string and extra; the plain
     * pair receives only extra and is used by addContactsToGroup alone.
     */
    public interface ContactCallback {

        void onSuccessForUrl(String response, String url, String extra);

        void onSuccess(String response, String extra);

        void onFailureForUrl(String errMsg, String url, String extra);

        void onFailure(String errMsg, String extra);

    }
}
