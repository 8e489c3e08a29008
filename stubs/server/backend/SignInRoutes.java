/*
 * Part of the backend stand-in (see BackendServer): start and sign-in - member info and flag, login
 * and its token, register, SMS code, password recovery by phone and e-mail, phone binding, third-party
 * login, countries, storage (OSS) settings, the system config with the splash promotion picture, and the
 * inbox where the SMS and mail stand-ins deliver their codes.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static backend.BackendServer.*;

class SignInRoutes {
    static void register() {
        routes.put("/member/getclientinfo", r -> member(r) == null ? "0" : view(member(r)));
        routes.put("/member/getmemberflag", r -> obj("memberFlag", member(r) == null ? null : member(r).getString("memberFlag")));
        routes.put("/login/checklogintoken", r -> obj("resultCode",
                member(r) != null && r.v("token", "").equals(member(r).getString("Token")) ? "0" : "1"));
        routes.put("/api/account/login", SignInRoutes::login);
        routes.put("/api/account/checkmobileisavailable", r -> obj("Status", byMobile(r.v("mobile")) == null ? "1" : "0"));
        routes.put("/mobilemsg/sendsmscodeinapp", SignInRoutes::sendSms);
        routes.put("/api/account/register", SignInRoutes::register);
        routes.put("/api/account/retrievepwd", SignInRoutes::retrievePassword);
        routes.put("/api/account/getmailverifycode", SignInRoutes::mailCode);
        routes.put("/api/account/bindmobile", SignInRoutes::bindMobile);
        routes.put("/api/account/loginbythirdpart", SignInRoutes::thirdPartyLogin);
        routes.put("/member/selectbuyerinfobymemberid", SignInRoutes::inviter);
        routes.put("/common/selectcountry", r -> list("countries"));
        routes.put("/api/utility/getbuyercountrylist", SignInRoutes::netCountries);
        routes.put("/common/getcountryinfo", SignInRoutes::countryInfo);
        routes.put("/common/getosscountrylist", r -> list("ossCountries"));
        routes.put("/common/getossbucketinfo", r -> {
            JSONObject bucket = find("ossBuckets", "countryCode", r.v("countryCode"));
            return bucket != null ? bucket : list("ossBuckets").getJSONObject(0);
        });
        routes.put("/api/utility/getsystemconfig", SignInRoutes::systemConfig);
        routes.put("/inbox", SignInRoutes::inbox);
    }

    /** The user's own phone and mailbox (read by tests as a user reads them): the last code sent to "to". */
    static Object inbox(Req r) {
        JSONObject m = find("members", "Email", r.v("to"));
        String last = m == null ? null : m.getString("MailVerifyCode");
        for (Object o : list("smsSent"))
            if (m == null && ((JSONObject) o).getString("mobile").endsWith(r.v("to"))) last = ((JSONObject) o).getString("contents");
        return String.valueOf(last);
    }

    /** The member the request names (memberID, in a parameter or in its JSON condition). */
    static JSONObject member(Req r) {
        return find("members", "MemberID", r.v("memberID"));
    }

    /** An invitation code is the id of a member or of a supplier. */
    static Object inviter(Req r) {
        JSONObject m = member(r), s = MineRoutes.supplier(r.v("memberID"));
        if (m == null && s == null) return obj("resultCode", "1", "resultMsg", "邀请码不存在");
        return obj("resultCode", "0", "resultMsg", "", "memberName", m != null ? m.getString("MemberName") : s.getString("memberNickName"));
    }

    static JSONObject byMobile(String mobile) {
        for (Object o : list("members")) {
            JSONObject m = (JSONObject) o;
            String own = m.getString("Mobile");
            if (own != null && !own.isEmpty() && (own.equals(mobile) || (m.getString("MobileCountryCode") + own).equals(mobile)))
                return m;
        }
        return null;
    }

    /** A member as the app reads it: every stored field but the secrets. */
    static JSONObject view(JSONObject member) {
        JSONObject view = copy(member);
        view.remove("Password");
        view.remove("TransactionPassword");
        view.remove("MailVerifyCode");
        view.put("ifShowSwitchMallIndexMenu", member.getBooleanValue("ifShowSwitchMallIndexMenu"));
        JSONArray accounts = new JSONArray();
        for (Object o : where("members", "accountGroup", member.getString("accountGroup"))) {
            JSONObject m = (JSONObject) o;
            accounts.add(obj("memberID", m.getString("MemberID"), "userTypeName", "店主", "memberNickName", m.getString("MemberNickName"),
                    "avatarPic", m.getString("AvatarPic"), "bueyrID", m.getString("supplierID"), "buyerName", m.getString("supplierName"),
                    "selectFlag", m == member));
        }
        view.put("listMembers", accounts);
        return view;
    }

    static Object login(Req r) {
        JSONObject m = byMobile(r.v("LoginName"));
        if (m == null) m = find("members", "LoginName", r.v("LoginName"));
        if (m == null) return obj("Status", "2");
        if (!m.getString("Password").equals(r.v("Password"))) return obj("Status", "1");
        m.put("Token", token());
        m.put("DeviceID", r.v("DeviceID"));
        m.put("LastLoginDate", now());
        JSONObject answer = view(m);
        answer.put("Status", "0");
        return answer;
    }

    /** Records the message (the app makes the code itself and sends it as contents). */
    static Object sendSms(Req r) {
        String mobile = r.v("mobile", "");
        if (!mobile.matches("\\d{5,}")) return obj("resultCode", "2");
        list("smsSent").add(obj("mobile", mobile, "countryType", r.v("countryType"), "contents", r.v("contents"), "date", now()));
        return obj("resultCode", "0");
    }

    static Object register(Req r) {
        if (byMobile(r.v("Mobile")) != null) return obj("Status", "2");
        JSONObject m = copy(db.getJSONObject("newMember"));
        m.put("MemberID", nextId("M"));
        m.put("Mobile", r.v("Mobile"));
        m.put("LoginName", r.v("Mobile"));
        m.put("MemberName", r.v("Mobile"));
        m.put("MobileCountryCode", r.v("MobileCountryCode"));
        m.put("Password", r.v("Password"));
        m.put("promotionMemberID", r.v("promotionMemberID"));
        m.put("RegisterDate", now());
        m.put("Token", token());
        list("members").add(m);
        JSONObject answer = view(m);
        answer.put("Status", "0");
        return answer;
    }

    /** New password for the member with that phone or e-mail. */
    static Object retrievePassword(Req r) {
        JSONObject m = r.v("Phone", "").isEmpty() ? find("members", "Email", r.v("Email")) : byMobile(r.v("Phone"));
        if (m == null) return obj("Status", "2");
        m.put("Password", r.v("Password"));
        return obj("Status", "0");
    }

    static Object mailCode(Req r) {
        JSONObject m = find("members", "Email", r.v("Email"));
        if (m == null) return obj("Status", "2");
        m.put("MailVerifyCode", code(6));
        return obj("Status", "0", "VerifyCode", m.getString("MailVerifyCode"));
    }

    static Object bindMobile(Req r) {
        JSONObject answer = MineRoutes.changeMobile(r), m = member(r);
        if (!"0".equals(answer.getString("Status"))) return answer;
        m.put("Password", r.v("password"));
        if (!r.v("promotionMemberID", "").isEmpty()) m.put("promotionMemberID", r.v("promotionMemberID"));
        return answer;
    }

    /** A known third-party user signs in; a new one gets a member without phone (Status 2: bind a phone). */
    static Object thirdPartyLogin(Req r) {
        JSONObject m = find("members", "ThirdPartyUserId", r.v("userId"));
        if (m == null) {
            m = copy(db.getJSONObject("newMember"));
            m.put("MemberID", nextId("M"));
            m.put("ThirdPartyUserId", r.v("userId"));
            m.put("MemberName", r.v("userName"));
            m.put("AvatarPic", r.v("image_Url"));
            m.put("Password", "");
            list("members").add(m);
            return obj("Status", "2", "MemberID", m.getString("MemberID"));
        }
        m.put("Token", token());
        JSONObject answer = view(m);
        answer.put("Status", "0");
        return answer;
    }

    /** The countries in the .NET services' field names. */
    static Object netCountries(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : list("countries")) {
            JSONObject c = (JSONObject) o;
            out.add(obj("CountryCode", c.getString("countryCode"), "CountryName", c.getString("countryName"),
                    "StandardCode", c.getString("standardCode"), "PicUrl", c.getString("picUrl")));
        }
        return out;
    }

    /** Where the caller is: the seed's location of this machine, named from the storage country list. */
    static Object countryInfo(Req r) {
        JSONObject here = db.getJSONObject("location");
        JSONObject country = find("ossCountries", "countryCode", here.getString("countryCode"));
        JSONObject answer = obj("resultCode", country == null ? "1" : "0");
        answer.putAll(here);
        if (country != null) answer.put("countryName", country.getString("countryName"));
        return answer;
    }

    /** Share texts and the splash promotion picture; cacheDate (today) tells the app when to ask again. */
    static Object systemConfig(Req r) {
        JSONObject answer = copy(db.getJSONObject("systemConfig"));
        JSONObject m = find("members", "MemberID", r.v("MemberID"));
        answer.put("upgradeToDistributor", m != null && m.getBooleanValue("isUpgradeToDistributor"));
        answer.put("cacheDate", new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
        return answer;
    }
}
