/*
 * Posts an account and its account type to the CheckMember endpoint and returns the raw response
 * string to a MemberCheckCallback. The two values are signed with a timestamp through CommonUtils
 * and sent alongside ts and sign. The body is not parsed here, so the listener must interpret it.
 */
package account;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.callback.PairNotifier;
import app.util2.CommonUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class MemberCheckApi implements PairNotifier {

    public MemberCheckCallback listener;

    public MemberCheckApi(MemberCheckCallback listener) {
        this.listener = listener;
    }

    @Override
    public void checkMember(String firstParam, String secondParam) {
        // Only the two business fields go into the signed map. The timestamp is passed to
        // signParams as its own argument, and sign itself is never part of what is signed.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("Account", firstParam);
        params.put("AccountType", secondParam);
        String date = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, date);
        String url = "https://net.backend.example:446/api/Account/CheckMember";
        OkHttpUtils.post()
                .url(url)
                .addParams("ts", date)
                .addParams("sign", sign)
                .addParams("Account", firstParam)
                .addParams("AccountType", secondParam)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onCheckFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onCheckSuccess(response);
                    }
                });
    }

    public interface MemberCheckCallback {

        void onCheckSuccess(String response);

        void onCheckFailure(String errMsg);

    }
}
