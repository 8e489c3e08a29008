/*
 * Part of the backend stand-in (see BackendServer): "mine" - profile, passwords, phone, slogan,
 * feedback, wallet (balance, bills, transfers, withdrawals, remittance), pay accounts, messages,
 * account switching, suppliers and partners, rebate rates, training courses. Recharges are recorded
 * unpaid.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static backend.BackendServer.*;
import static backend.SignInRoutes.byMobile;
import static backend.SignInRoutes.member;
import static backend.SignInRoutes.view;

class MineRoutes {
    static void register() {
        routes.put("/api/account/getmyfinanceaccountinfo", MineRoutes::finance);
        routes.put("/api/account/getpayrecord", r -> dated(page(newest(where("bills", "MemberID", r.v("memberID")), "CreateDate"), r)));
        routes.put("/api/utility/getmessagelist", r -> dated(page(newest(where("messages", "MemberID", r.v("MemberID")), "CreateDate"), r)));
        routes.put("/api/utility/viewmessage", MineRoutes::viewMessages);
        routes.put("/api/account/getsystemnotification", MineRoutes::notification);
        routes.put("/api/account/checkmember", MineRoutes::checkMember);
        routes.put("/api/account/transfermoney", MineRoutes::transfer);
        routes.put("/api/account/checklshaspassword", r -> obj("Status", has(r, "Password") ? "1" : "0"));
        routes.put("/api/account/checklshastransactionpassword", r -> obj("Status", has(r, "TransactionPassword") ? "1" : "0"));
        routes.put("/api/account/checkistransactionpasswordright", r -> obj("Status",
                has(r, "TransactionPassword") && member(r).getString("TransactionPassword").equals(r.v("Password")) ? "0" : "1"));
        routes.put("/api/account/changepassword", r -> changePassword(r, "Password"));
        routes.put("/api/account/changetransactionpassword", r -> changePassword(r, "TransactionPassword"));
        routes.put("/api/account/retrievetrancationpwd", r -> {
            JSONObject m = byMobile(r.v("Phone"));
            if (m == null) return obj("Status", "2");
            m.put("TransactionPassword", r.v("Password"));
            return obj("Status", "0");
        });
        routes.put("/api/account/changemobile", MineRoutes::changeMobile);
        routes.put("/api/account/updateclientinfo", MineRoutes::updateClientInfo);
        routes.put("/member/setsloganandprofit", r -> {
            member(r).put("Slogan", r.v("slogan"));
            return obj("resultCode", "0");
        });
        routes.put("/api/utility/feedback", r -> {
            list("feedback").add(obj("MemberID", r.v("MemberID"), "Comments", r.v("Comments"), "CreateDate", now()));
            return obj("Status", "0");
        });
        routes.put("/api/utility/getmemberpic", r -> {
            JSONArray pics = new JSONArray();
            for (Object o : where("memberPics", "MemberID", r.v("MemberID")))
                if (r.v("PicType", "").equals(((JSONObject) o).getString("PicType"))) pics.add(o);
            return pics;
        });
        routes.put("/api/utility/deletememberpic", r -> {
            list("memberPics").remove(find("memberPics", "picID", r.v("PicID")));
            return obj("Status", "0");
        });
        routes.put("/api/utility/uploadmemberpicv2", MineRoutes::uploadPic);
        routes.put("/common/getalladdresscodedata", r -> list("addressData"));
        routes.put("/api/utility/getbanklist", r -> list("banks"));
        routes.put("/api/account/getwithdrawaccountinfo", MineRoutes::withdrawInfo);
        routes.put("/api/account/checkiscanwithdrawalrealtime", r -> {
            String time = new SimpleDateFormat("HH:mm").format(new Date());
            JSONArray hours = db.getJSONArray("withdrawHours");
            boolean open = time.compareTo(hours.getString(0)) >= 0 && time.compareTo(hours.getString(1)) < 0;
            return open ? obj("Status", "0") : obj("Status", "1", "ErrorMsg", "佣金代付服务时间为" + hours.getString(0) + "-" + hours.getString(1));
        });
        routes.put("/account/withdrawal", MineRoutes::withdraw);
        routes.put("/account/getmemberpayaccountlist", r -> {
            JSONArray accounts = new JSONArray();
            for (Object o : where("payAccounts", "memberId", r.v("memberID")))
                if (r.v("type") == null || r.v("type").equals(((JSONObject) o).getString("type"))) accounts.add(o);
            return accounts;
        });
        routes.put("/account/deletememberpayaccount", r ->
                obj("resultCode", list("payAccounts").remove(find("payAccounts", "maid", r.v("maid"))) ? "0" : "1"));
        routes.put("/api/account/addinternationalremittance", MineRoutes::remittance);
        routes.put("/rechargerecord/monetarytransaction", MineRoutes::recharge);
        routes.put("/member/switchaccount", MineRoutes::switchAccount);
        routes.put("/distributor/addsupplier", r -> joinSupplier(member(r), supplier(r.v("keyWords")), 1));
        routes.put("/selectedsupplier/switchsuppliers", r -> joinSupplier(member(r), supplier(r.v("buyerID")), 2));
        routes.put("/distributor/delsupplier", MineRoutes::leaveSupplier);
        routes.put("/member/selectbuyerinfobybuyerid", r -> {
            JSONObject s = supplier(r.v("buyerID"));
            return s == null ? obj("resultCode", "1", "memberNickName", "", "resultMsg", "商家不存在")
                    : obj("resultCode", "0", "memberNickName", s.getString("memberNickName"), "resultMsg", "");
        });
        routes.put("/selectedsupplier/getinvitedfriendsbymemberid", MineRoutes::invitedFriends);
        routes.put("/distributor/getproductrebaterate", MineRoutes::rebateRates);
        routes.put("/trainingcourse/gettrainingcoursecategorylist", r -> list("trainingCategories"));
        routes.put("/trainingcourse/gettrainingcourselist", MineRoutes::trainingCourses);
        routes.put("/notes/addnotesoperaterecord", r -> {
            list("noteActions").add(obj("memberID", r.v("memberID"), "employeeNotesID", r.v("employeeNotesID"),
                    "actionType", r.v("actionType"), "date", now()));
            return obj("resultCode", "0");
        });
    }

    /** Copies in the lists' wire shape: CreateDate as /Date(ms)/; a bill's PayMoney unsigned, PayType "1" when money went out. */
    static JSONArray dated(JSONArray items) {
        JSONArray out = new JSONArray();
        for (Object o : items) {
            JSONObject item = copy((JSONObject) o);
            item.put("CreateDate", "/Date(" + OrderRoutes.millis(item.getString("CreateDate")) + ")/");
            if (item.containsKey("PayMoney")) {
                item.put("PayType", item.getString("PayMoney").startsWith("-") ? "1" : "0");
                item.put("PayMoney", item.getString("PayMoney").replaceAll("^[-+]", ""));
            }
            out.add(item);
        }
        return out;
    }

    static boolean has(Req r, String secret) {
        JSONObject m = member(r);
        return m != null && m.getString(secret) != null && !m.getString(secret).isEmpty();
    }

    static BigDecimal balance(JSONObject m) {
        return new BigDecimal(m.getString("Balance") == null ? "0" : m.getString("Balance"));
    }

    /** Books an amount (signed) on the member's balance and writes the bill. */
    static void book(JSONObject m, BigDecimal amount, String name, String payType) {
        m.put("Balance", balance(m).add(amount).setScale(2).toPlainString());
        list("bills").add(obj("MemberID", m.getString("MemberID"), "FormID", nextId("F"),
                "PayMoney", (amount.signum() > 0 ? "+" : "") + amount.setScale(2).toPlainString(),
                "CreateDate", now(), "PayRecordName", name, "PayType", payType));
    }

    /** Balance, spending (the sum of consumption bills) and what can be withdrawn. */
    static Object finance(Req r) {
        JSONObject m = member(r);
        if (m == null) return obj("Status", "1");
        BigDecimal spent = BigDecimal.ZERO;
        for (Object o : where("bills", "MemberID", m.getString("MemberID")))
            if ("2".equals(((JSONObject) o).getString("PayType"))) spent = spent.add(new BigDecimal(((JSONObject) o).getString("PayMoney")).abs());
        return obj("MemberID", m.getString("MemberID"), "Balance", balance(m), "SumConsumeMoney", spent,
                "CanWithdrawAmount", balance(m), "CertGrade", m.getIntValue("CertGrade"),
                "VipCardBalance", m.getString("VipCardBalance"), "CashDeposit", m.getIntValue("CashDeposit"));
    }

    static Object viewMessages(Req r) {
        for (Object o : where("messages", "MemberID", r.v("MemberID"))) ((JSONObject) o).put("read", true);
        return obj("Status", "0");
    }

    /** Flags of what is new for the member: unread messages, orders waiting in each state, check pictures to confirm. */
    static Object notification(Req r) {
        boolean unread = false;
        for (Object o : where("messages", "MemberID", r.v("MemberID"))) unread |= !((JSONObject) o).getBooleanValue("read");
        JSONObject answer = obj("IsHasNewSystemMsg", String.valueOf(unread), "IsHasNewPrivateMsg", "false");
        String[][] states = {{"IsHasNewPendingPayOrder", "1"}, {"IsHasNewPendingSendOrder", "2"}, {"IsHasNewPendingReceiveOrder", "7"}};
        for (String[] state : states) {
            boolean any = false;
            for (Object o : where("orders", "DistributorID", r.v("MemberID")))
                any |= state[1].equals(((JSONObject) o).getString("OrderStatusCode"));
            answer.put(state[0], String.valueOf(any));
        }
        boolean toConfirm = false;
        for (Object o : where("orders", "DistributorID", r.v("MemberID")))
            toConfirm |= ((JSONObject) o).containsKey("checkPics") && !((JSONObject) o).getBooleanValue("ClientConfirmed");
        answer.put("IsHasNewPendingConfirmOrder", String.valueOf(toConfirm));
        answer.put("IsHasPendingApproveDistributor", "false");
        return answer;
    }

    /** The member with that phone (or member id): the transfer target. */
    static Object checkMember(Req r) {
        JSONObject m = byMobile(r.v("Account"));
        if (m == null) m = find("members", "MemberID", r.v("Account"));
        if (m == null) return obj("Status", "1");
        JSONObject answer = view(m);
        answer.put("Status", "0");
        return answer;
    }

    static Object transfer(Req r) {
        JSONObject from = member(r), to = find("members", "MemberID", r.v("TargetMemberID"));
        BigDecimal amount = new BigDecimal(r.v("Amount", "0"));
        if (from == null || to == null || amount.signum() <= 0) return obj("Status", "1", "ErrorMsg", "转账失败");
        if (balance(from).compareTo(amount) < 0) return obj("Status", "1", "ErrorMsg", "余额不足");
        book(from, amount.negate(), "转账给" + to.getString("MemberName"), "3");
        book(to, amount, "收到" + from.getString("MemberName") + "转账", "5");
        return obj("Status", "0");
    }

    /** A new password; the old one must match when one is set (Status 1 otherwise). */
    static Object changePassword(Req r, String secret) {
        JSONObject m = member(r);
        if (m == null) return obj("Status", "2");
        if (has(r, secret) && !m.getString(secret).equals(r.v("Password"))) return obj("Status", "1");
        m.put(secret, r.v("NewPassword"));
        return obj("Status", "0");
    }

    static JSONObject changeMobile(Req r) {
        JSONObject m = member(r), owner = byMobile(r.v("Mobile"));
        if (m == null) return obj("Status", "1");
        if (owner != null && owner != m) return obj("Status", "2");
        m.put("Mobile", r.v("Mobile"));
        m.put("LoginName", r.v("Mobile"));
        m.put("MobileCountryCode", r.v("MobileCountryCode"));
        return obj("Status", "0");
    }

    static Object updateClientInfo(Req r) {
        JSONObject m = member(r);
        if (m == null) return obj("Status", "1");
        m.put("MemberNickName", r.v("NickName"));
        m.put("NickName", r.v("NickName"));
        for (String key : new String[]{"Email", "Sex", "IDNumber", "Slogan"}) m.put(key, r.v(key));
        for (String key : new String[]{"countryCode", "countryName", "stateCode", "stateName", "cityCode", "cityName"}) m.put(key, r.v(key));
        return obj("Status", "0");
    }

    /** Records an uploaded picture; type 5 is the avatar (the app uploads it under SharePic/BuyerPhoto/Avatar/). */
    static Object uploadPic(Req r) {
        JSONObject m = member(r);
        if (m == null) return obj("Status", "1");
        String picUrl = ("5".equals(r.v("PicType")) ? "SharePic/BuyerPhoto/Avatar/" : "SharePic/BuyerPhoto/") + r.v("FileName");
        if ("5".equals(r.v("PicType"))) m.put("AvatarPic", picUrl);
        else list("memberPics").add(obj("MemberID", m.getString("MemberID"), "PicType", r.v("PicType"), "picID", nextId("P"), "picUrl", picUrl));
        return obj("Status", "0", "PicUrl", picUrl);
    }

    static Object withdrawInfo(Req r) {
        JSONObject m = member(r);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int count = 0;
        for (Object o : where("bills", "MemberID", r.v("memberID")))
            if ("4".equals(((JSONObject) o).getString("PayType")) && ((JSONObject) o).getString("CreateDate").startsWith(today)) count++;
        return obj("withDrawNum", count, "certGrade", m == null ? 0 : m.getIntValue("CertGrade"));
    }

    /** Pays out to a bank card: books the amount and keeps the card as a pay account. */
    static Object withdraw(Req r) {
        JSONObject info = JSON.parseObject(r.v("withDrawalInfo")), m = find("members", "MemberID", info.getString("memberId"));
        BigDecimal amount = new BigDecimal(info.getString("amount"));
        if (m == null || amount.signum() <= 0) return obj("resultCode", "1", "resultMsg", "佣金代付失败");
        if (balance(m).compareTo(amount) < 0) return obj("resultCode", "1", "resultMsg", "余额不足");
        book(m, amount.negate(), "佣金代付到" + info.getString("bankName"), "4");
        if (find("payAccounts", "cardNumber", info.getString("cardNumber")) == null)
            list("payAccounts").add(obj("maid", nextId("A"), "memberId", m.getString("MemberID"), "type", info.getString("type"),
                    "bankName", info.getString("bankName"), "cardHolder", info.getString("cardHolder"), "cardNumber", info.getString("cardNumber")));
        return obj("resultCode", "0", "resultMsg", "");
    }

    /** An international remittance: amount plus the configured fee leave the balance (Status 2: not enough). */
    static Object remittance(Req r) {
        JSONObject info = JSON.parseObject(r.v("payInfo")), m = find("members", "MemberID", r.v("MemberID"));
        if (m == null) return obj("Status", "1");
        BigDecimal total = new BigDecimal(r.v("Amount")).add(new BigDecimal(db.getJSONObject("systemConfig").getString("internationalTransferFee")));
        if (balance(m).compareTo(total) < 0) return obj("Status", "2");
        book(m, total.negate(), "国际汇款给" + r.v("AccountName"), "3");
        info.put("CreateDate", now());
        list("remittances").add(info);
        return obj("Status", "0");
    }

    /**
     * A recharge or payment is recorded and stays unpaid; nothing is booked. Status 0: the request is taken and
     * the pay service (WeChat, bank) goes on with it; a balance payment (platform 6) answers 3, not paid.
     */
    static Object recharge(Req r) {
        JSONObject info = JSON.parseObject(r.v("transactionInfo"));
        String id = nextId("R");
        info.put("rechargeRecordID", id);
        info.put("status", "unpaid");
        list("recharges").add(info);
        // The appid and partnerid are fixed values, prepayid is the recharge record's own id, and
        // noncestr and sign are random tokens. WeChat Pay computes sign over the other fields with
        // the merchant key, so this set does not name a real WeChat Pay order.
        JSONObject sign = obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", id, "noncestr", token(),
                "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay", "sign", token());
        return obj("resultCode", "0", "status", "6".equals(r.v("rechargePlatForm")) ? "3" : "0", "rechargeRecordID", id, "wxPaySign", sign.toJSONString());
    }

    /** Signs in as another account of the same owner (same accountGroup). */
    static Object switchAccount(Req r) {
        JSONObject m = member(r);
        if (m == null || m.getString("accountGroup") == null) return obj("Status", "1");
        m.put("Token", token());
        m.put("DeviceID", r.v("deviceID"));
        JSONObject answer = view(m);
        answer.put("Status", "0");
        return answer;
    }

    static JSONObject supplier(String idOrName) {
        JSONObject s = find("suppliers", "memberID", idOrName);
        return s != null ? s : find("suppliers", "memberNickName", idOrName);
    }

    /** The member joins a supplier (status 1: applied, 2: agreed). */
    static Object joinSupplier(JSONObject m, JSONObject s, int status) {
        if (m == null || s == null) return obj("resultCode", "1", "supplierName", "", "resultMsg", "邀请码不存在");
        m.put("supplierID", s.getString("memberID"));
        m.put("supplierName", s.getString("memberNickName"));
        m.put("supplierAvatarPic", s.getString("avatarPic"));
        m.put("supplierSlogan", s.getString("slogan"));
        m.put("applySupplierStatus", status);
        return obj("resultCode", "0", "supplierName", s.getString("memberNickName"), "resultMsg", "");
    }

    static Object leaveSupplier(Req r) {
        JSONObject m = member(r);
        if (m == null) return obj("resultCode", "1", "resultMsg", "删除失败");
        for (String key : new String[]{"supplierID", "supplierName", "supplierAvatarPic", "supplierSlogan"}) m.remove(key);
        m.put("applySupplierStatus", 0);
        return obj("resultCode", "0", "resultMsg", "已删除");
    }

    /** Members who registered with this member's invitation code, with their orders. */
    static Object invitedFriends(Req r) {
        JSONArray friends = new JSONArray();
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        for (Object o : where("members", "promotionMemberID", r.v("memberID"))) {
            JSONObject m = (JSONObject) o;
            int orders = 0, ordersThisMonth = 0;
            BigDecimal amount = BigDecimal.ZERO, amountThisMonth = BigDecimal.ZERO;
            for (Object p : where("orders", "MemberID", m.getString("MemberID"))) {
                JSONObject order = (JSONObject) p;
                orders++;
                amount = amount.add(order.getBigDecimal("TotalPrice"));
                if (order.getString("CreateDate").startsWith(month)) {
                    ordersThisMonth++;
                    amountThisMonth = amountThisMonth.add(order.getBigDecimal("TotalPrice"));
                }
            }
            friends.add(obj("memberNickName", m.getString("MemberNickName"), "mobile", m.getString("Mobile"),
                    "avatarPic", m.getString("AvatarPic"), "invitationType", 1, "ifWhaleBlackCardMember", m.getBooleanValue("ifWhaleBlackCardMember"),
                    "registerDate", m.getDate("RegisterDate") == null ? null : m.getDate("RegisterDate").getTime(),
                    "orderNum", orders, "transactionAmount", amount, "orderNumToMonth", ordersThisMonth, "transactionAmountToMonth", amountThisMonth));
        }
        return paged(friends, r);
    }

    /** Products with their rebate rate (a number: the app adds "%") and picture, filtered by the search words. */
    static Object rebateRates(Req r) {
        JSONArray items = new JSONArray();
        for (Object o : list("products")) {
            JSONObject p = copy((JSONObject) o);
            p.put("rebateRate", p.getString("rebateRate").replace("%", ""));
            p.put("selectedPicURL", p.getString("picture"));
            if (p.getString("productName").contains(r.v("searchWords", ""))) items.add(p);
        }
        return paged(items, r);
    }

    /** Courses of a category (0: all), learned or not (filter 1 / 2) by the member, matching the search words. */
    static Object trainingCourses(Req r) {
        JSONArray courses = new JSONArray();
        for (Object o : list("trainingCourses")) {
            JSONObject c = (JSONObject) o;
            boolean learned = false;
            for (Object a : where("noteActions", "employeeNotesID", c.getString("employeeNotesID")))
                learned |= "3".equals(((JSONObject) a).getString("actionType")) && r.v("memberID", "").equals(((JSONObject) a).getString("memberID"));
            int filter = r.n("filterActionType", 0);
            if (!"0".equals(r.v("categoryID", "0")) && !r.v("categoryID").equals(c.getString("categoryID"))) continue;
            if (filter == 1 && !learned || filter == 2 && learned) continue;
            if (!c.getString("showTitle").contains(r.v("searchWords", ""))) continue;
            JSONObject course = copy(c);
            course.put("ifLearnEmployeeNotes", learned);
            courses.add(course);
        }
        return paged(courses, r);
    }
}
