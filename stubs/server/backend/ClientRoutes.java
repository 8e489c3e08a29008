/*
 * Part of the backend stand-in (see BackendServer): clients - the team leader's clients with their
 * orders and visits, customer groups and their members, contact sync, tags, newly activated clients,
 * care activities.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static backend.BackendServer.*;

class ClientRoutes {
    static final String[] SORT_FIELDS = {"", "sumConsumeAmount", "orderNum", "lastAccessDate", "accessNum", "importDate"};

    static void register() {
        routes.put("/ldzclient/getmyclientlist", ClientRoutes::clientList);
        routes.put("/contacts/selectmemberlistbyownerid", ClientRoutes::clientList);
        routes.put("/ldzclient/getclientinfo", r -> withOrders(find("clients", "clientID", r.v("clientID"))));
        routes.put("/ldzclient/addupdclientinfo", ClientRoutes::updateClient);
        routes.put("/client/saveclientinfo", ClientRoutes::saveClient);
        routes.put("/common/getclientpublictag", r -> list("publicTags"));
        routes.put("/contacts/selectcustomergrouplist", ClientRoutes::groupList);
        routes.put("/contacts/selectcontactsmemberlist", ClientRoutes::groupMembers);
        routes.put("/ldzclient/getmycontactslist", ClientRoutes::groupMembers);
        routes.put("/contacts/addupdcustomergroupmemberinfo", ClientRoutes::saveGroupMember);
        routes.put("/contacts/deletecustomergroupmember", r ->
                obj("resultCode", list("groupMembers").remove(find("groupMembers", "cGMID", r.v("cGMID"))) ? "0" : "1", "resultMsg", "已删除"));
        routes.put("/contacts/addcontactsinfotogroupmemberinfo", ClientRoutes::syncContacts);
        routes.put("/ldzclient/getmynewclientactivationlist", r -> newClients(r, "list"));
        routes.put("/ldzclient/gettop5mynewclientactivationlist", r -> newClients(r, "subList"));
        routes.put("/ldzclient/getclienttop5products", ClientRoutes::top5Products);
        routes.put("/ldzclient/getclientaccessdata", ClientRoutes::accessData);
        routes.put("/clientcare/getclientcareactivitylist", r -> {
            JSONArray activities = new JSONArray();
            for (Object o : where("careActivities", "memberID", r.v("memberID"))) {
                JSONObject a = copy((JSONObject) o);
                JSONArray members = newest(where("careMembers", "clientCareActivityID", a.getString("clientCareActivityID")), "createDate");
                a.put("careActivityToMemberList", members.subList(0, Math.min(3, members.size())));
                activities.add(a);
            }
            return paged(activities, r);
        });
        routes.put("/clientcare/getclientcarememberlist", ClientRoutes::careMembers);
        routes.put("/clientcare/setmembercarestatus", r -> {
            for (Object o : where("careMembers", "clientCareActivityID", r.v("clientCareActivityID")))
                if (r.v("clientMemberID", "").equals(((JSONObject) o).getString("clientMemberID"))) ((JSONObject) o).put("ifCared", "1".equals(r.v("statusCode")));
            return obj("resultCode", "0");
        });
    }

    /** Orders a client member placed with this team leader. */
    static JSONArray ordersOf(String owner, String clientMemberId) {
        JSONArray found = new JSONArray();
        for (Object o : where("orders", "DistributorID", owner))
            if (clientMemberId != null && clientMemberId.equals(((JSONObject) o).getString("MemberID"))) found.add(o);
        return found;
    }

    /** A client with the figures of its orders (count, amount spent, revenue). */
    static JSONObject withOrders(JSONObject client) {
        if (client == null) return obj();
        JSONObject out = copy(client);
        BigDecimal spent = BigDecimal.ZERO, revenue = BigDecimal.ZERO;
        JSONArray orders = ordersOf(client.getString("memberID"), client.getString("clientMemberID"));
        for (Object o : orders) {
            spent = spent.add(((JSONObject) o).getBigDecimal("TotalPrice"));
            revenue = revenue.add(((JSONObject) o).getBigDecimal("Revenue"));
        }
        out.put("orderNum", orders.size());
        out.put("sumConsumeAmount", spent);
        out.put("sumRevenue", revenue);
        return out;
    }

    /** The clients of a source (1 contacts, 2 registered) and state, sorted by the chosen column (orderByType 1 up, 2 down). */
    static Object clientList(Req r) {
        JSONArray clients = new JSONArray();
        for (Object o : where("clients", "memberID", r.v("memberID"))) {
            JSONObject c = (JSONObject) o;
            if (r.v("fifterSourceCode") != null && !r.v("fifterSourceCode").equals(c.getString("sourceCode"))) continue;
            if (r.v("clientStatus") != null && !r.v("clientStatus").equals(c.getString("clientStatus"))) continue;
            clients.add(withOrders(c));
        }
        int field = r.n("orderByField", 0);
        if (field > 0 && field < SORT_FIELDS.length) {
            String key = SORT_FIELDS[field];
            int direction = "1".equals(r.v("orderByType")) ? 1 : -1;
            clients.sort((a, b) -> {
                Object x = ((JSONObject) a).get(key), y = ((JSONObject) b).get(key);
                return direction * (x instanceof Number && y instanceof Number ? new BigDecimal(x.toString()).compareTo(new BigDecimal(y.toString()))
                        : String.valueOf(x).compareTo(String.valueOf(y)));
            });
        }
        return paged(clients, r);
    }

    static Object updateClient(Req r) {
        JSONObject c = find("clients", "clientID", r.v("clientID"));
        if (c == null) return obj("resultCode", "1", "resultMsg", "客户不存在");
        for (String key : new String[]{"memberName", "clientComments", "sex", "ifMarried", "childrenNum", "ifHasChildren", "birthday", "personalTags"})
            if (r.v(key) != null) c.put(key, r.v(key));
        if (r.v("childrenList") != null) c.put("childrenList", JSON.parseArray(r.v("childrenList")));
        JSONArray tags = new JSONArray();
        for (String code : r.v("clientPublicTags", "").split("\\|\\|\\|")) {
            JSONObject tag = find("publicTags", "tagCode", code);
            if (tag != null) tags.add(obj("tagCode", tag.getIntValue("tagCode"), "tagName", tag.getString("tagName"), "ifSelect", true));
        }
        c.put("clientPublicTags", tags);
        return obj("resultCode", "0", "resultMsg", "保存成功");
    }

    /** A client entered by hand (a contact, source 1, not yet signed in). */
    static Object saveClient(Req r) {
        JSONObject c = obj("clientID", nextId("CL"), "memberID", r.v("memberID"), "clientMemberID", "", "memberName", r.v("memberName"),
                "clientMobile", r.v("mobile"), "sourceCode", "1", "sourceName", "手动添加", "clientStatus", 1, "accessNum", 0, "ifMarried", false, "ifHasChildren", false,
                "importDate", now(), "clientPublicTags", new JSONArray());
        list("clients").add(c);
        return obj("resultCode", "0", "resultMsg", "保存成功", "clientID", c.getString("clientID"));
    }

    static JSONObject group(String id) {
        return find("customerGroups", "customerGroupID", id);
    }

    /** Groups with their members' figures: members, members who signed in, buyers, orders, spending, commission. */
    static Object groupList(Req r) {
        JSONArray groups = new JSONArray();
        for (Object o : where("customerGroups", "memberID", r.v("memberID"))) {
            JSONObject g = (JSONObject) o;
            int members = 0, logins = 0, buyers = 0, orders = 0;
            BigDecimal spent = BigDecimal.ZERO, commission = BigDecimal.ZERO;
            for (Object m : where("groupMembers", "customerGroupID", g.getString("customerGroupID"))) {
                JSONObject member = withMemberOrders((JSONObject) m);
                members++;
                if (member.getIntValue("status") == 1) logins++;
                if (member.getIntValue("orderCount") > 0) buyers++;
                orders += member.getIntValue("orderCount");
                spent = spent.add(member.getBigDecimal("sumConsumption"));
                commission = commission.add(member.getBigDecimal("distributionCommission"));
            }
            groups.add(obj("customerGroupID", g.getString("customerGroupID"), "customerGroupName", g.getString("customerGroupName"),
                    "sumCustomerNum", members, "numberOfLogins", logins, "sumPurchasedCustomerNum", buyers, "orderCount", orders,
                    "sumConsumption", spent, "distributionCommission", commission));
        }
        return paged(groups, r);
    }

    static JSONObject withMemberOrders(JSONObject member) {
        JSONObject out = copy(member);
        JSONObject g = group(member.getString("customerGroupID"));
        out.put("customerGroupName", g == null ? "" : g.getString("customerGroupName"));
        String mobile = member.getString("mobile");
        out.put("showMobile", mobile == null || mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        JSONObject client = find("clients", "clientMobile", mobile);
        JSONObject figures = withOrders(client);
        out.put("orderCount", figures.getIntValue("orderNum"));
        out.put("sumConsumption", figures.getBigDecimal("sumConsumeAmount") == null ? BigDecimal.ZERO : figures.getBigDecimal("sumConsumeAmount"));
        out.put("distributionCommission", figures.getBigDecimal("sumRevenue") == null ? BigDecimal.ZERO : figures.getBigDecimal("sumRevenue"));
        out.put("sumConsumeAmount", out.get("sumConsumption"));
        out.put("sumRevenue", out.get("distributionCommission"));
        return out;
    }

    /** Members of the owner's groups (of one group when customerGroupID is given). */
    static Object groupMembers(Req r) {
        JSONArray members = new JSONArray();
        for (Object o : where("groupMembers", "memberID", r.v("memberID")))
            if (r.v("customerGroupID") == null || r.v("customerGroupID").equals(((JSONObject) o).getString("customerGroupID")))
                members.add(withMemberOrders((JSONObject) o));
        return paged(members, r);
    }

    /** Adds or edits a group member; a new group name makes the group. */
    static Object saveGroupMember(Req r) {
        String owner = r.v("buyerID", r.v("memberID"));
        JSONObject g = group(r.v("customerGroupID"));
        if (g == null && r.v("customerGroupName") != null) {
            for (Object o : where("customerGroups", "memberID", owner))
                if (r.v("customerGroupName").equals(((JSONObject) o).getString("customerGroupName"))) g = (JSONObject) o;
            if (g == null) list("customerGroups").add(g = obj("customerGroupID", nextId("G"), "memberID", owner, "customerGroupName", r.v("customerGroupName")));
        }
        JSONObject m = find("groupMembers", "cGMID", r.v("cGMID"));
        if (m == null) list("groupMembers").add(m = obj("cGMID", nextId("GM"), "memberID", owner, "status", 0, "importDate", now()));
        if (g != null) m.put("customerGroupID", g.getString("customerGroupID"));
        for (String key : new String[]{"memberName", "mobile", "email", "passportNo", "socialContactID"}) if (r.v(key) != null) m.put(key, r.v(key));
        // A new number is also a contact (a client of source 1), as a synced one is.
        if (r.v("cGMID") == null && r.v("mobile") != null && find("clients", "clientMobile", r.v("mobile")) == null)
            list("clients").add(obj("clientID", nextId("CL"), "memberID", owner, "clientMemberID", "", "memberName", r.v("memberName"),
                    "clientMobile", r.v("mobile"), "clientComments", r.v("comments"), "sourceCode", "1", "sourceName", "手动添加", "clientStatus", 1,
                    "accessNum", 0, "ifMarried", false, "ifHasChildren", false, "importDate", now(), "clientPublicTags", new JSONArray()));
        return obj("resultCode", "0", "resultMsg", "保存成功");
    }

    /** Phone contacts uploaded from the device ({memberId, contacts} or {memberID, list}) become contacts (clients of source 1) and group-less group members of the owner (known numbers are skipped). */
    static Object syncContacts(Req r) {
        JSONObject sync = JSON.parseObject(r.v("condition"));
        String owner = sync.containsKey("memberId") ? sync.getString("memberId") : sync.getString("memberID");
        int added = 0;
        for (Object o : sync.containsKey("contacts") ? sync.getJSONArray("contacts") : sync.getJSONArray("list")) {
            JSONObject contact = (JSONObject) o;
            String mobile = contact.getString("mobile") != null ? contact.getString("mobile") : contact.getString("phone");
            if (find("clients", "clientMobile", mobile) != null) continue;
            list("clients").add(obj("clientID", nextId("CL"), "memberID", owner, "clientMemberID", "", "memberName", contact.getString("name"),
                    "clientMobile", mobile, "sourceCode", "1", "sourceName", "通讯录", "clientStatus", 1, "accessNum", 0, "ifMarried", false, "ifHasChildren", false,
                    "importDate", now(), "clientPublicTags", new JSONArray()));
            list("groupMembers").add(obj("cGMID", nextId("GM"), "memberID", owner, "memberName", contact.getString("name"), "mobile", mobile, "status", 0, "importDate", now()));
            added++;
        }
        return obj("resultCode", "0", "resultMsg", "已同步" + added + "位联系人");
    }

    /** Clients activated (signed in for the first time) most recently. */
    static Object newClients(Req r, String listName) {
        JSONArray found = new JSONArray();
        for (Object o : where("clients", "memberID", r.v("memberID")))
            if (((JSONObject) o).getString("activationDate") != null) found.add(o);
        return obj("count", found.size(), listName, page(newest(found, "activationDate"), r));
    }

    static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /** The five products the client viewed / ordered most in the last day, week and month. */
    static Object top5Products(Req r) {
        JSONObject answer = new JSONObject(true);
        String client = r.v("clientMemberID");
        int[] periods = {1, 7, 30};
        String[] names = {"ByDay", "ByWeek", "ByMonth"};
        for (int i = 0; i < 3; i++) {
            String since = daysAgo(periods[i] - 1);
            JSONObject counts = new JSONObject(true);
            int pv = 0;
            for (Object o : where("productViews", "clientMemberID", client))
                if (((JSONObject) o).getString("date").compareTo(since) >= 0) {
                    String id = ((JSONObject) o).getString("productID");
                    counts.put(id, counts.getIntValue(id) + 1);
                    pv++;
                }
            answer.put("top5ViewProducts" + names[i], top5(counts, "viewNum", pv));
            counts = new JSONObject(true);
            for (Object o : ordersOf(r.v("memberID"), client))
                if (((JSONObject) o).getString("CreateDate").compareTo(since) >= 0)
                    for (Object d : ((JSONObject) o).getJSONArray("lstBuyerOrderDetailsInfo")) {
                        String id = ((JSONObject) d).getString("ProductID");
                        counts.put(id, counts.getIntValue(id) + ((JSONObject) d).getIntValue("Quantity"));
                    }
            answer.put("top5OrderProducts" + names[i], top5(counts, "orderNum", 0));
        }
        return answer;
    }

    static JSONObject top5(JSONObject counts, String countName, int pv) {
        JSONArray items = new JSONArray();
        for (String id : counts.keySet()) {
            JSONObject p = find("products", "productID", id);
            items.add(obj("productID", id, "productName", p == null ? id : p.getString("productName"), countName, counts.getIntValue(id)));
        }
        items.sort((a, b) -> ((JSONObject) b).getIntValue(countName) - ((JSONObject) a).getIntValue(countName));
        int top = 0;
        JSONArray five = new JSONArray();
        for (int i = 0; i < Math.min(5, items.size()); i++) {
            five.add(items.get(i));
            top += items.getJSONObject(i).getIntValue(countName);
        }
        return obj("productList", five, "sumViewProductNum", counts.size(), "sumViewProductPV", pv, "sumViewOtherProductPV", pv - Math.min(pv, top));
    }

    /** The client's visits per day over the last week (period 1) or month (period 2). */
    static Object accessData(Req r) {
        int days = "2".equals(r.v("filterPeriodType")) ? 30 : 7;
        JSONArray xAxis = new JSONArray(), series = new JSONArray();
        for (int i = days - 1; i >= 0; i--) {
            String day = daysAgo(i);
            int visits = 0;
            for (Object o : where("productViews", "clientMemberID", r.v("clientMemberID")))
                if (((JSONObject) o).getString("date").startsWith(day)) visits++;
            xAxis.add(day.substring(5));
            series.add(visits);
        }
        return obj("xAxis", xAxis, "seriesData", series);
    }

    /** Members of a care activity by care state (0 all, 1 cared, 2 waiting), in pages. */
    static Object careMembers(Req r) {
        JSONArray members = new JSONArray();
        int state = r.n("statusCode", 0);
        for (Object o : where("careMembers", "clientCareActivityID", r.v("clientCareActivityID"))) {
            boolean cared = ((JSONObject) o).getBooleanValue("ifCared");
            if (state == 0 || state == 1 && cared || state == 2 && !cared) members.add(o);
        }
        int size = Math.max(1, r.n("pageSize", 10));
        return obj("count", members.size(), "pages", (members.size() + size - 1) / size, "list", page(newest(members, "createDate"), r));
    }
}
