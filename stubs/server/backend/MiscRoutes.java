/*
 * Part of the backend stand-in (see BackendServer): the rest - product share texts and pictures,
 * related products, questionnaires, shop share info, behaviour records, storage (STS) and video
 * tokens, upload records, states of a country, currencies and tour groups (paid for others: the pay
 * record stays unpaid); the video service's upload addresses (POST to https://vod.cn-shanghai.aliyuncs.com/,
 * whose root path is the route ""), where the app then PUTs the video and its cover.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static backend.BackendServer.*;
import static backend.MineRoutes.joinSupplier;
import static backend.MineRoutes.supplier;
import static backend.SignInRoutes.member;
import static backend.SignInRoutes.view;

class MiscRoutes {
    static void register() {
        routes.put("/product/getproductsharecontentinfo", MiscRoutes::shareContent);
        routes.put("/product/addupdproductsharecontent", r -> {
            JSONObject info = JSON.parseObject(r.v("shareInfo"));
            list("shareContents").remove(shareOf(info.getString("memberID"), info.getString("productID")));
            list("shareContents").add(info);
            return obj("resultCode", "0");
        });
        routes.put("/product/getnewproductpic", r -> {
            JSONArray pics = new JSONArray();
            JSONObject p = find("products", "productID", r.v("productID"));
            if (p != null) for (String url : p.getString("picUrls").split(",")) pics.add(obj("picUrl", url));
            for (Object o : where("productPics", "productID", r.v("productID"))) pics.add(obj("picUrl", ((JSONObject) o).getString("picUrl")));
            return pics;
        });
        routes.put("/product/addproductsharecontentpic", r -> {
            JSONObject info = JSON.parseObject(r.v("picInfos"));
            for (String url : info.getString("picUrls").split("\\|\\|\\|"))
                if (!url.isEmpty()) list("productPics").add(obj("productID", info.getString("productID"), "memberID", info.getString("memberID"), "picUrl", url));
            return obj("resultCode", "0");
        });
        routes.put("/product/addrelativeproduct", r -> {
            list("relativeProducts").add(obj("memberID", r.v("memberID"), "productID", r.v("productID"), "relativeProductID", r.v("relativeProductID")));
            return obj("resultCode", "0");
        });
        routes.put("/product/deleterelativeproduct", r -> {
            for (Object o : where("relativeProducts", "productID", r.v("productID")))
                if (r.v("relativeProductID", "").equals(((JSONObject) o).getString("relativeProductID"))) list("relativeProducts").remove(o);
            return obj("resultCode", "0");
        });
        routes.put("/product/selectcommonproductinfolist", r -> {
            JSONArray related = new JSONArray();
            for (Object o : where("relativeProducts", "productID", r.v("productID"))) {
                JSONObject p = find("products", "productID", ((JSONObject) o).getString("relativeProductID"));
                if (p != null) related.add(ProductRoutes.view(p, r.v("memberID")));
            }
            return obj("count", related.size(), "list", related);
        });
        routes.put("/questionnaire/getquestionnairelist", r -> {
            JSONArray found = new JSONArray();
            for (Object o : list("questionnaires"))
                if (((JSONObject) o).getString("title").contains(r.v("searchWord", ""))) found.add(o);
            return paged(found, r);
        });
        routes.put("/member/getshopshareinfo", r -> {
            JSONObject m = find("members", "MemberID", r.v("shareMemberID"));
            return m == null ? obj() : view(m);
        });
        routes.put("/employee/addemployeebehavior", r -> {
            list("behaviors").add(obj("memberID", r.v("memberID"), "operationType", r.v("operationType"), "formID", r.v("formID"), "date", now()));
            return obj("resultCode", "0");
        });
        routes.put("/common/getaliyunststokenv1", r -> {
            long expires = System.currentTimeMillis() + 3600 * 1000L;
            // The access key id, secret and security token are random strings from token().
            // Alibaba Cloud STS would issue these as temporary credentials, so these do not
            // authenticate with any Alibaba Cloud service. Only the expiry, one hour from now, is
            // computed as the real service would give it.
            JSONObject sts = obj("accessKeyID", "STS." + token().substring(0, 16), "accessKeySecret", token(), "securityToken", token() + token(),
                    "durationSeconds", "3600", "failureTimeIOS", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(expires)));
            list("stsTokens").add(obj("deviceID", r.v("deviceID"), "type", r.v("type"), "accessKeyID", sts.getString("accessKeyID")));
            return sts;
        });
        routes.put("/common/getaliyunvodplayurl", r -> obj("playUrl", "https://mobile.vendor.example/video/" + r.v("videoID") + ".mp4"));
        routes.put("", MiscRoutes::vodUploadAddress);
        routes.put("/api/utility/adduploadfilerecord", r -> {
            list("uploadRecords").add(JSON.parseObject(r.v("UploadFileRecordInfo")));
            return obj("Status", "0");
        });
        routes.put("/api/utility/sendtosyncfilequenue", r -> {
            list("syncFileQueue").add(obj("saveKey", r.v("saveKey"), "date", now()));
            return obj("Status", "0");
        });
        routes.put("/api/utility/getstatebycountry", MiscRoutes::states);
        routes.put("/currency/getcurrencylist", r -> list("currencies"));
        routes.put("/tourgroup/gettourgrouptomemberlist", r -> {
            JSONObject group = find("tourGroups", "leaderID", r.v("memberID"));
            return group == null ? obj("tourGroupID", "", "list", new JSONArray()) : group;
        });
        routes.put("/tourgroup/addtourgroupmemberpayrecord", MiscRoutes::tourPayRecord);
        routes.put("/distributor/addsupplierbyrecommendshopshare", r -> joinSupplier(member(r), supplier(r.v("buyerID")), 1));
    }

    static JSONObject shareOf(String memberId, String productId) {
        for (Object o : where("shareContents", "memberID", memberId))
            if (String.valueOf(productId).equals(((JSONObject) o).getString("productID"))) return (JSONObject) o;
        return null;
    }

    /** The member's share text for the product, else one made from the product. */
    static Object shareContent(Req r) {
        JSONObject saved = shareOf(r.v("memberID"), r.v("productID")), p = find("products", "productID", r.v("productID"));
        if (p == null) return saved == null ? obj() : saved;
        JSONArray pics = new JSONArray();
        for (String url : p.getString("picUrls").split(",")) pics.add(obj("picUrl", url));
        JSONObject content = obj("sellingPoint", p.getString("showTitle"), "productBaseInfo", p.getString("brandName") + " " + p.getString("productName"),
                "productDetailsInfo", p.getString("showContent"), "ifContainBasicInfo", "true", "ifContainDetailsInfo", "false", "pics", pics);
        if (saved != null) content.putAll(saved);
        // The text shared: the chosen infos, then the selling point (as EditShareTextActivity composes it).
        content.put("shareConent", ("true".equals(content.getString("ifContainBasicInfo")) ? content.getString("productBaseInfo") : "")
                + ("true".equals(content.getString("ifContainDetailsInfo")) ? content.getString("productDetailsInfo") : "") + content.getString("sellingPoint"));
        return content;
    }

    /** A new video (VideoId) or cover image (ImageURL) and the address its file is PUT to, where the play URL serves it. */
    static Object vodUploadAddress(Req r) {
        String id = nextId("V"), address;
        if ("CreateUploadVideo".equals(r.v("Action"))) {
            address = "https://mobile.vendor.example/video/" + id + ".mp4";
            list("videos").add(obj("videoID", id, "title", r.v("Title"), "fileName", r.v("FileName"), "date", now()));
            // Alibaba Cloud VOD's CreateUploadVideo answer also carries UploadAuth and gives
            // UploadAddress as Base64-encoded JSON. This route returns a plain URL as
            // UploadAddress and no UploadAuth, and the image branch below does the same.
            return obj("VideoId", id, "UploadAddress", address);
        }
        address = "https://mobile.vendor.example/image/" + r.v("ImageType") + "/" + id + "." + r.v("ImageExt");
        return obj("ImageURL", address, "UploadAddress", address);
    }

    /** The states of a country (given by its phone-list code) from the address data. */
    static Object states(Req r) {
        JSONObject country = find("countries", "countryCode", r.v("CountryCode"));
        JSONArray states = new JSONArray();
        if (country == null) return states;
        for (Object o : where("addressData", "countryCode", country.getString("standardCode"))) {
            JSONObject c = (JSONObject) o;
            for (Object s : c.getJSONArray("stateData"))
                states.add(obj("CountryCode", c.getString("countryCode"), "CountryName", c.getString("countryName"),
                        "StateCode", ((JSONObject) s).getString("stateCode"), "StateName", ((JSONObject) s).getString("stateName")));
        }
        return states;
    }

    /** Records what the leader pays for the chosen group members (each amount in its currency at its rate); unpaid until paid. */
    static Object tourPayRecord(Req r) {
        JSONArray chosen = JSON.parseArray(r.v("memberInfoList"));
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : chosen) {
            JSONObject m = (JSONObject) o;
            total = total.add(new BigDecimal(m.getString("payAmount")).multiply(new BigDecimal(m.getString("exchangeRate"))));
        }
        String id = nextId("T");
        list("tourPayRecords").add(obj("payRecordID", id, "memberID", r.v("memberID"), "tourGroupID", r.v("tourGroupID"),
                "members", chosen, "payAmount", total, "status", "unpaid"));
        return obj("resultCode", 0, "payRecordID", id, "payAmount", total.floatValue());
    }
}
