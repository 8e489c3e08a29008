/*
 * Part of the backend stand-in (see BackendServer): orders - the team leader's order list by state,
 * details, leaving messages, logistics, check pictures, appeals, receiver address, cancel, sign, delete.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

import static backend.BackendServer.*;

class OrderRoutes {
    static void register() {
        routes.put("/api/order/getclientmyorderlistv2", OrderRoutes::orderList);
        routes.put("/order/getorderdetails", OrderRoutes::details);
        routes.put("/orderleavingmessage/selectbyorderid", r -> {
            JSONArray messages = new JSONArray();
            for (Object o : where("orderMessages", "orderID", r.v("orderID")))
                if (r.v("receiverType") == null || r.v("receiverType").equals(((JSONObject) o).getString("type"))) messages.add(o);
            return obj("list", newest(messages, "createDate"));
        });
        routes.put("/orderleavingmessage/addmessage", OrderRoutes::addMessage);
        routes.put("/api/order/getordertracking", r -> {
            JSONArray track = new JSONArray();
            if (order(r) != null) for (Object t : order(r).getJSONArray("tracking"))
                track.add(obj("StatusDesc", ((JSONObject) t).getString("StatusDesc"), "TrackDate", "/Date(" + millis(((JSONObject) t).getString("TrackDate")) + ")/"));
            return track;
        });
        routes.put("/order/selectchildlogisticsnobyorderid", r -> {
            JSONArray numbers = new JSONArray();
            if (order(r) != null) for (Object no : order(r).getJSONArray("childLogisticsNos")) numbers.add(obj("logisticsNoCn", no));
            return numbers;
        });
        routes.put("/order/selectordertrackingbylogisticsno", r -> {
            for (Object o : list("orders"))
                if (((JSONObject) o).getJSONArray("childLogisticsNos").contains(r.v("logisticsNoCn"))) return ((JSONObject) o).getJSONArray("tracking");
            return new JSONArray();
        });
        routes.put("/api/order/getorderpic", r -> {
            JSONArray pics = new JSONArray();
            JSONObject all = order(r) == null ? null : order(r).getJSONObject("checkPics");
            if (all != null && all.getJSONArray(r.v("PicType")) != null) for (Object p : all.getJSONArray(r.v("PicType"))) pics.add(obj("picPath", p));
            return pics;
        });
        routes.put("/api/order/confirmorderbyclient", r -> setAndAnswer(order(r), "ClientConfirmed", true));
        routes.put("/api/order/updateorderstatus", r -> setAndAnswer(order(r), "Deleted", true));
        routes.put("/api/order/cancelorder", r -> order(r) == null || "5".equals(order(r).getString("OrderStatusCode"))
                ? obj("Status", "1") : status(order(r), "5", "已取消"));
        routes.put("/api/order/signorder", r -> order(r) == null ? obj("Status", "1") : status(order(r), "4", "已完成"));
        routes.put("/api/order/getappealtypelist", r -> list("appealTypes"));
        routes.put("/api/order/submitappeal", OrderRoutes::submitAppeal);
        routes.put("/api/order/getorderappealinfo", r -> order(r) == null ? obj() : order(r).getJSONObject("appeal"));
        routes.put("/api/order/cancelappeal", r -> {
            JSONObject appeal = order(r) == null ? null : order(r).getJSONObject("appeal");
            if (appeal == null) return obj("Status", "1");
            appeal.put("AppealStatusName", "取消");
            order(r).put("AppealStatus", 0);
            return obj("Status", "0");
        });
        routes.put("/api/order/getorderaddress", OrderRoutes::address);
        routes.put("/api/order/updateorderaddress", OrderRoutes::updateAddress);
    }

    static JSONObject order(Req r) {
        return find("orders", "OrderID", r.v("orderID"));
    }

    static Object setAndAnswer(JSONObject order, String key, Object value) {
        if (order == null) return obj("Status", "1");
        order.put(key, value);
        return obj("Status", "0");
    }

    static Object status(JSONObject order, String code, String name) {
        order.put("OrderStatusCode", code);
        order.put("OrderStatusName", name);
        return obj("Status", "0");
    }

    /**
     * The team leader's orders (or one client's, PromotionMemberID), newest first, of one state
     * (RequestType 0: all, 1 unpaid, 2 to send, 7 sent, 4 done), matching the search words, with
     * their messages and the buyer's avatar; dates as the .NET services send them ("/Date(ms)/").
     */
    static Object orderList(Req r) {
        JSONArray found = new JSONArray();
        String type = r.v("RequestType", "0"), client = r.v("PromotionMemberID", ""), words = r.v("SearchKeywords", "");
        for (Object o : where("orders", "DistributorID", r.v("MemberID"))) {
            JSONObject order = (JSONObject) o;
            if (order.getBooleanValue("Deleted") || !"0".equals(type) && !type.equals(order.getString("OrderStatusCode"))) continue;
            if (!client.isEmpty() && !client.equals(order.getString("MemberID"))) continue;
            if (!(order.getString("OrderID") + order.getString("ProductName") + order.getString("MemberName") + order.getString("ReceiverName")).contains(words))
                continue;
            JSONObject row = copy(order);
            int messages = where("orderMessages", "orderID", order.getString("OrderID")).size();
            row.put("IsHasMsg", messages > 0);
            row.put("NewMsgNum", messages);
            JSONObject buyer = find("members", "MemberID", order.getString("MemberID"));
            row.put("AvatarPic", buyer == null ? "" : buyer.getString("AvatarPic"));
            row.put("CreateDate", "/Date(" + millis(order.getString("CreateDate")) + ")/");
            JSONArray leftMessages = new JSONArray();
            for (Object m : newest(where("orderMessages", "orderID", order.getString("OrderID")), "createDate")) {
                JSONObject message = (JSONObject) ((JSONObject) m).clone();
                message.put("createDate", "/Date(" + millis(message.getString("createDate")) + "+0800)/");
                leftMessages.add(message);
            }
            row.put("LeavingMessages", leftMessages);
            found.add(row);
        }
        return page(newest(found, "CreateDate"), r);
    }

    /** A stored "yyyy-MM-dd HH:mm:ss" time in milliseconds, as the services send dates. */
    static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /** The order in the Java services' names (first letter lower case). */
    static JSONObject camel(JSONObject o) {
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet())
            out.put(Character.toLowerCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
        return out;
    }

    static Object details(Req r) {
        JSONObject order = order(r);
        if (order == null) return obj("resultCode", "1", "resultMsg", "订单不存在");
        JSONObject answer = camel(order);
        JSONArray details = new JSONArray();
        for (Object d : order.getJSONArray("lstBuyerOrderDetailsInfo")) details.add(camel((JSONObject) d));
        answer.put("listBuyerOrderSimpleDetailsDTO", details);
        answer.put("receiverMobile", order.getString("ReceiverTel"));
        answer.put("createDate", String.valueOf(millis(order.getString("CreateDate"))));
        answer.put("resultCode", "0");
        return answer;
    }

    static Object addMessage(Req r) {
        JSONObject sender = find("members", "MemberID", r.v("memberID"));
        if (order(r) == null || sender == null) return obj("status", "1", "resultCode", "1");
        list("orderMessages").add(obj("orderID", r.v("orderID"), "type", r.v("receiverType", "1"), "senderID", sender.getString("MemberID"),
                "senderName", sender.getString("MemberName"), "avatarPic", sender.getString("AvatarPic"), "comment", r.v("comment"), "createDate", now()));
        return obj("status", "0", "resultCode", "0");
    }

    static Object submitAppeal(Req r) {
        JSONObject info = JSON.parseObject(r.v("AppealInfo")), order = find("orders", "OrderID", info.getString("OrderID"));
        if (order == null) return obj("Status", "1");
        info.put("AppealStatusName", "处理中");
        info.put("AppealDate", "/Date(" + System.currentTimeMillis() + ")/");
        info.put("AppealResponse", "");
        info.put("MemberName", order.getString("MemberName"));
        info.put("BuyerName", order.getString("BuyerName"));
        order.put("appeal", info);
        order.put("AppealStatus", 1);
        return obj("Status", "0");
    }

    /** The receiver's address: as last saved, else as the order holds it. */
    static Object address(Req r) {
        JSONObject order = order(r);
        if (order == null) return obj();
        if (order.getJSONObject("address") != null) return order.getJSONObject("address");
        return obj("AddressID", order.getString("OrderID"), "MemberID", order.getString("MemberID"), "Receiver", order.getString("ReceiverName"),
                "Mobile", order.getString("ReceiverTel"), "CountryName", "", "StateName", "", "CityName", "", "AreaName", "",
                "Address", order.getString("ReceiverAddress"));
    }

    static Object updateAddress(Req r) {
        JSONObject order = order(r), info = new JSONObject(true);
        // The app's address model is written with its getters' names (receiver, countryName ...): kept as the model names them.
        for (Map.Entry<String, Object> e : JSON.parseObject(r.v("orderAddressInfo")).entrySet())
            info.put(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
        if (order == null) return obj("Status", "1");
        order.put("address", info);
        order.put("ReceiverName", info.getString("Receiver"));
        order.put("ReceiverTel", info.getString("Mobile"));
        StringBuilder full = new StringBuilder();
        for (String key : new String[]{"CountryName", "StateName", "CityName", "AreaName", "Address"})
            if (info.getString(key) != null) full.append(info.getString(key));
        order.put("ReceiverAddress", full.toString());
        return obj("Status", "0");
    }
}
