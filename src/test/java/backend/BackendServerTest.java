package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;

/** The server stand-in answers the app's host names over TLS (hosts file and trust store from the argLine). */
public class BackendServerTest {
    private final OkHttpClient client = new OkHttpClient();

    private JSONObject call(String url, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        return JSON.parseObject(client.newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string());
    }

    @Test
    public void seededMemberSignsInAndReadsComputedAnswers() throws Exception {
        BackendServer.ensureStarted();
        String login = "https://net.shopapi.example:446/api/Account/Login";
        assertEquals("1", call(login, "loginInfo", "{\"LoginName\":\"13800138000\",\"Password\":\"wrong\"}").getString("Status"));
        JSONObject user = call(login, "loginInfo", "{\"LoginName\":\"13800138000\",\"Password\":\"123456\",\"DeviceID\":\"d\"}");
        assertEquals("0", user.getString("Status"));
        assertEquals("M1001", user.getString("MemberID"));
        assertEquals("0", call("https://mobile.service.example:446/login/checkLoginToken",
                "memberID", "M1001", "token", user.getString("Token")).getString("resultCode"));
        JSONObject info = call("https://api.example:446/member/getClientInfo", "condition", "{\"appType\":6,\"memberID\":\"M1001\"}");
        assertEquals("13800138000", info.getString("Mobile"));
        assertTrue(client.newCall(new Request.Builder().url("http://img.shop.example/member/M1001.png").build())
                .execute().header("Content-Type").startsWith("image/png"));
    }
}
