/*
 * Part of the backend stand-in (see BackendServer): notes - the note square and search, the member's
 * own and quoted notes, favourites (operate records), read ranking, note types and dictionaries,
 * mall templates.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.*;
import static backend.ClientRoutes.daysAgo;

class NoteRoutes {
    static void register() {
        routes.put("/notes/searchemployeenotes", r -> page(square(r), r));
        routes.put("/notes/getemployeenoteslist", NoteRoutes::myNotes);
        routes.put("/notes/setnotesquotestatus", r -> {
            JSONObject quote = quote(r);
            if ("1".equals(r.v("statusCode")) && quote == null)
                list("noteQuotes").add(obj("memberID", r.v("memberID"), "employeeNotesID", r.v("employeeNotesID"), "createDate", now()));
            if ("2".equals(r.v("statusCode"))) list("noteQuotes").remove(quote);
            return obj("resultCode", "0");
        });
        routes.put("/notes/deleteemployeenotes", r -> {
            // The member's own note: statusCode 1 puts it in use (source 3), 2 takes it back out (source 0).
            JSONObject note = find("notes", "employeeNotesID", r.v("employeeNotesID"));
            if (note == null || !r.v("memberID", "").equals(note.getString("memberID"))) return obj("resultCode", "1");
            note.put("notestSourceType", "1".equals(r.v("statusCode")) ? 3 : 0);
            return obj("resultCode", "0");
        });
        routes.put("/notes/getnotereadrankv2", NoteRoutes::readRank);
        routes.put("/common/getdictlist", r -> db.getJSONObject("dicts").getJSONArray(r.v("dictType")));
        routes.put("/notestype/updatemynotestypesettings", NoteRoutes::noteTypes);
        routes.put("/notestype/updatemynotestypesettingsbyreorder", NoteRoutes::noteTypes);
        routes.put("/malltemplate/getallmallnotes", NoteRoutes::mallNotes);
        routes.put("/malltemplate/setmymallnote", r -> {
            JSONObject m = SignInRoutes.member(r);
            if (m == null || find("mallNotes", "mallNotesID", r.v("mallNotesID")) == null) return obj("resultCode", "1");
            m.put("mallNotesID", r.n("mallNotesID", 0));
            return obj("resultCode", "0");
        });
        for (String page : new String[]{"/notes/shownotespage", "/notes/employeenotespage", "/mall/mallindex", "/user/analysisdata", "/collection/questionaire"})
            routes.put(page, NoteRoutes::webPage);
        routes.put("/malltemplate/deletemallnotes", r -> {
            JSONObject m = SignInRoutes.member(r);
            if (m != null && r.v("mallNotesID", "").equals(m.getString("mallNotesID"))) m.remove("mallNotesID");
            return obj("resultCode", "0");
        });
    }

    /** A web page the app's web screens load: the note (or the member's notes) it names, as plain HTML. */
    static String webPage(Req r) {
        StringBuilder body = new StringBuilder("<html><body>");
        for (Object o : list("notes")) {
            JSONObject n = (JSONObject) o;
            if (r.v("employeeNotesID") == null ? n.getString("memberID").equals(r.v("memberID")) : n.getString("employeeNotesID").equals(r.v("employeeNotesID")))
                body.append("<h2>").append(n.getString("showTitle")).append("</h2><p>").append(n.getString("showContent")).append("</p>");
        }
        return body.append("</body></html>").toString();
    }

    static JSONObject quote(Req r) {
        for (Object o : where("noteQuotes", "memberID", r.v("memberID")))
            if (r.v("employeeNotesID", "").equals(((JSONObject) o).getString("employeeNotesID"))) return (JSONObject) o;
        return null;
    }

    /** A note as the member sees it: reads (its own and its sharers'), favourite (last favourite/unfavourite record), quoted (source 2). */
    static JSONObject view(JSONObject note, String memberId) {
        JSONObject v = copy(note);
        boolean favorite = false;
        int reads = note.getIntValue("readNum");
        for (Object o : where("noteActions", "employeeNotesID", note.getString("employeeNotesID"))) {
            JSONObject a = (JSONObject) o;
            if (!String.valueOf(memberId).equals(a.getString("memberID"))) continue;
            if ("1".equals(a.getString("actionType"))) favorite = true;
            if ("4".equals(a.getString("actionType"))) favorite = false;
        }
        for (Object o : where("noteReads", "employeeNotesID", note.getString("employeeNotesID"))) reads += ((JSONObject) o).getIntValue("readNum");
        v.put("ifFavorite", favorite);
        v.put("ifCollection", favorite);
        v.put("readNum", reads);
        v.put("readAllNum", reads);
        v.put("messageNum", where("noteReads", "employeeNotesID", note.getString("employeeNotesID")).size());
        if (note.getIntValue("notestSourceType") == 1) {
            for (Object o : where("noteQuotes", "memberID", memberId))
                if (note.getString("employeeNotesID").equals(((JSONObject) o).getString("employeeNotesID"))) v.put("notestSourceType", 2);
        }
        return v;
    }

    /** The suppliers' notes on the square: of a type (0 all), matching key words, region (0 all) and period (1 day, 2 week, 3 month). */
    static JSONArray square(Req r) {
        JSONArray found = new JSONArray();
        int[] days = {0, 3, 7, 30};
        int period = r.n("filterPeriodType", 0);
        for (Object o : list("notes")) {
            JSONObject n = (JSONObject) o;
            if (n.getIntValue("notestSourceType") != 1) continue;
            if (!"0".equals(r.v("notesType", "0")) && !r.v("notesType").equals(n.getString("notesType"))) continue;
            if (!(n.getString("showTitle") + n.getString("showContent")).contains(r.v("keyWords", ""))) continue;
            if (!r.v("provinceCode", "0").matches("0?") && !r.v("provinceCode").equals(n.getString("provinceCode"))) continue;
            if (period > 0 && period < days.length && n.getString("createDate").compareTo(daysAgo(days[period] - 1)) < 0) continue;
            found.add(view(n, r.v("memberID")));
        }
        return newest(found, "createDate");
    }

    /** The member's own notes and those it quoted (with quoteStatusCode 1: those not yet in use, to quote), of a type; favourites only when actionType is 1, those it shared (2) or viewed (3); by read count when asked. */
    static Object myNotes(Req r) {
        JSONArray found = new JSONArray();
        String member = r.v("memberID");
        for (Object o : list("notes")) {
            JSONObject v = view((JSONObject) o, member);
            boolean mine = member != null && member.equals(v.getString("memberID")) || v.getIntValue("notestSourceType") == 2;
            if ("1".equals(r.v("quoteStatusCode"))) mine = v.getIntValue("notestSourceType") == 1 || v.getIntValue("notestSourceType") == 0 && mine;
            if (!mine && !"1".equals(r.v("actionType"))) continue;
            if ("1".equals(r.v("actionType")) && !v.getBooleanValue("ifFavorite")) continue;
            if (r.v("actionType", "").matches("[23]") && where("noteActions", "employeeNotesID", v.getString("employeeNotesID")).stream().noneMatch(a ->
                    String.valueOf(member).equals(((JSONObject) a).getString("memberID")) && r.v("actionType").equals(((JSONObject) a).getString("actionType")))) continue;
            if (!"0".equals(r.v("notesType", "0")) && !r.v("notesType").equals(v.getString("notesType"))) continue;
            found.add(v);
        }
        found = newest(found, "createDate");
        // orderByField 1: by creation time (orderByType 0 oldest first); 2: by read count, most first.
        if ("2".equals(r.v("orderByField")))
            found.sort((a, b) -> ((JSONObject) b).getIntValue("readAllNum") - ((JSONObject) a).getIntValue("readAllNum"));
        else if ("0".equals(r.v("orderByType"))) java.util.Collections.reverse(found);
        return paged(found, r);
    }

    /** Who spread the note: each sharer's reads, most first, and the total. */
    static Object readRank(Req r) {
        JSONArray sharers = newest(where("noteReads", "employeeNotesID", r.v("employeeNotesID")), "date");
        sharers.sort((a, b) -> ((JSONObject) b).getIntValue("readNum") - ((JSONObject) a).getIntValue("readNum"));
        int total = 0;
        JSONArray ranks = new JSONArray();
        for (Object o : sharers) {
            JSONObject s = (JSONObject) o;
            JSONObject m = find("members", "MemberID", s.getString("memberID"));
            total += s.getIntValue("readNum");
            ranks.add(obj("readNum", s.getIntValue("readNum"), "rankPic", "rank/" + (ranks.size() + 1) + ".png",
                    "memberNickName", m == null ? s.getString("memberID") : m.getString("MemberNickName"), "avatarPic", m == null ? "" : m.getString("AvatarPic"),
                    "notesEvaluateNum", s.getIntValue("notesEvaluateNum"), "praiseNum", s.getIntValue("praiseNum")));
        }
        return obj("readAllNum", total, "subList", ranks);
    }

    /** Sets the member's note types in order (codes joined by |||) or adds / removes one (actionType 1 / 2). */
    static Object noteTypes(Req r) {
        JSONObject m = SignInRoutes.member(r);
        if (m == null) return obj("resultCode", "1");
        JSONArray types = m.getJSONArray("notesTypeCodes");
        if (types == null) m.put("notesTypeCodes", types = new JSONArray());
        if (r.v("notesTypeCodes") != null) {
            types.clear();
            for (String code : r.v("notesTypeCodes").split("\\|\\|\\|")) if (!code.isEmpty()) types.add(code);
        } else if ("2".equals(r.v("actionType"))) {
            types.remove(r.v("notesTypeCode"));
        } else if (!types.contains(r.v("notesTypeCode"))) {
            types.add(r.v("notesTypeCode"));
        }
        return obj("resultCode", "0");
    }

    /** Mall templates matching the title, the member's chosen one marked. */
    static Object mallNotes(Req r) {
        JSONObject m = SignInRoutes.member(r);
        JSONArray found = new JSONArray();
        for (Object o : list("mallNotes")) {
            JSONObject n = (JSONObject) o;
            if (!n.getString("showTitle").contains(r.v("mallNotesTitle", ""))) continue;
            JSONObject v = copy(n);
            v.put("ifSetMallTemplateStyle", m != null && n.getString("mallNotesID").equals(m.getString("mallNotesID")));
            found.add(v);
        }
        return paged(found, r);
    }
}
