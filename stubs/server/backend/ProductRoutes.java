/*
 * Part of the backend stand-in (see BackendServer): products - search and lists with the member's
 * favourites and sales, activities and brands, shop summary of the day, reservations, details,
 * browse ranking, suppliers (boutique sellers) the member promotes.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

import static backend.BackendServer.*;
import static backend.ClientRoutes.daysAgo;
import static backend.MineRoutes.joinSupplier;
import static backend.MineRoutes.supplier;
import static backend.SignInRoutes.member;

class ProductRoutes {
    static void register() {
        routes.put("/ldzproduct/searchproducts", r -> paged(products(r), r));
        routes.put("/product/getallproductlist", r -> paged(products(r), r));
        routes.put("/product/getproductlistbyactivity", r -> paged(products(r), r));
        routes.put("/ldzproduct/getproductrecommendlistbyhome", r -> obj("list", page(products(r), r)));
        routes.put("/ldzproduct/getmyfavoriteproductlistbydistributor", r -> {
            JSONArray favorites = new JSONArray();
            for (Object o : products(r)) if (((JSONObject) o).getBooleanValue("ifFavorite")) favorites.add(o);
            return paged(favorites, r);
        });
        routes.put("/product/addfavorite", r -> {
            if (favorite(r) == null) list("favorites").add(obj("memberID", r.v("memberID"), "productID", r.v("productID")));
            return obj("resultCode", "0");
        });
        routes.put("/product/deletefavorite", r -> {
            list("favorites").remove(favorite(r));
            return obj("resultCode", "0");
        });
        routes.put("/product/setproductoptimization", r -> {
            JSONObject p = find("products", "productID", r.v("productID"));
            if (p == null) return obj("resultCode", "1");
            p.put("ifOptimization", "1".equals(r.v("stateCode")));
            return obj("resultCode", "0");
        });
        routes.put("/productactivity/getrootproductactivity", r -> list("productActivities"));
        routes.put("/productactivity/getproductactivitylist", r -> {
            JSONArray found = new JSONArray();
            for (Object o : list("productActivities")) if (((JSONObject) o).getString("ActivityName").contains(r.v("searchWords", ""))) found.add(o);
            return page(found, r);
        });
        routes.put("/post/selectpost", r -> {
            JSONArray found = new JSONArray();
            for (Object o : newest(where("posts", "memberID", r.v("memberID")), "createDate")) {
                JSONObject post = (JSONObject) o;
                if (("," + r.v("postType", "") + ",").contains("," + post.getString("postType") + ",") && post.getString("statusCode").equals(r.v("statusCode"))) found.add(post);
            }
            return paged(found, r);
        });
        routes.put("/productactivity/settopproductbyactivity", r -> {
            JSONObject activity = find("productActivities", "ActivityID", r.v("activityID"));
            if (activity == null) return obj("resultCode", "1");
            activity.put("ifSendTop", r.v("productID"));
            return obj("resultCode", "0");
        });
        routes.put("/brand/selectbuyerbrandlist", ProductRoutes::brands);
        routes.put("/ldzshop/getshopdatasummary", ProductRoutes::shopSummary);
        routes.put("/ldzproduct/getproductreserveinfo", r -> {
            JSONObject reserve = reserve(r);
            return reserve != null ? reserve : obj("reserveNum", 0, "reserveNumByYear", 0, "reserveMessage", "");
        });
        routes.put("/ldzproduct/reserveproduct", r -> {
            JSONObject reserve = reserve(r);
            if (reserve == null) list("reserves").add(reserve = obj("memberID", r.v("memberID"), "productID", r.v("productID")));
            reserve.put("reserveNum", r.n("reserveNum", 0));
            reserve.put("reserveNumByYear", r.n("reserveNumByYear", 0));
            reserve.put("reserveMessage", r.v("reserveMessage"));
            return obj("resultCode", "0");
        });
        routes.put("/product/getproductdetailsinfo", r -> {
            JSONObject p = find("products", "productID", r.v("productID"));
            if (p == null) return obj("resultCode", "1", "resultMsg", "商品不存在");
            JSONObject answer = view(p, r.v("memberID"));
            answer.put("resultCode", "0");
            return answer;
        });
        routes.put("/ldzproduct/getbrowseproductranklist", ProductRoutes::browseRank);
        routes.put("/member/selectthemestylebymemberid", r -> {
            JSONObject s = supplier(r.v("buyerID"));
            return obj("templateStyleID", s == null ? 1 : s.getIntValue("templateStyleID"));
        });
        routes.put("/distributor/getbuyerlistfordistribution", r -> suppliersOf(member(r)));
        routes.put("/distributor/ifcheckbuyerbydistributorid", r -> {
            JSONObject m = member(r);
            return obj("ifCheckBuyer", m != null && m.getString("supplierID") != null, "recommendMemberID", m == null ? "" : m.getString("promotionMemberID"));
        });
        routes.put("/selectedsupplier/selectselectedsuppliers", ProductRoutes::selectedSuppliers);
        routes.put("/selectedsupplier/settingdefaultbuyer", r -> joinSupplier(member(r), supplier(r.v("buyerID")), 2));
        routes.put("/selectedsupplier/addorupdatesuppliersbycondition", r -> {
            JSONObject m = member(r), s = supplier(r.v("buyerID"));
            if (m == null || s == null) return obj("resultCode", "1");
            JSONArray chosen = m.getJSONArray("selectedSuppliers");
            if (chosen == null) m.put("selectedSuppliers", chosen = new JSONArray());
            if (!chosen.remove(s.getString("memberID"))) chosen.add(s.getString("memberID"));
            return obj("resultCode", "0");
        });
    }

    static JSONObject favorite(Req r) {
        for (Object o : where("favorites", "memberID", r.v("memberID")))
            if (r.v("productID", "").equals(((JSONObject) o).getString("productID"))) return (JSONObject) o;
        return null;
    }

    static JSONObject reserve(Req r) {
        for (Object o : where("reserves", "memberID", r.v("memberID")))
            if (r.v("productID", "").equals(((JSONObject) o).getString("productID"))) return (JSONObject) o;
        return null;
    }

    /** Units of the product ordered since the given day (and delivered to the province, when one is given). */
    static int sold(String productId, String since, String province) {
        int units = 0;
        for (Object o : list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("CreateDate").compareTo(since) < 0 || province != null && !inProvince(order.getString("ReceiverAddress"), province)) continue;
            for (Object d : order.getJSONArray("lstBuyerOrderDetailsInfo"))
                if (productId.equals(((JSONObject) d).getString("ProductID"))) units += ((JSONObject) d).getIntValue("Quantity");
        }
        return units;
    }

    /**
     * Whether the address names the province (by its state code in the address data): it begins with one of its
     * cities, or, as the app writes a changed address, with the country and the province's name.
     */
    static boolean inProvince(String address, String province) {
        for (Object c : list("addressData")) {
            String country = ((JSONObject) c).getString("countryName");
            for (Object state : ((JSONObject) c).getJSONArray("stateData"))
                if (province.equals(((JSONObject) state).getString("stateCode"))) {
                    if (address.startsWith(country + ((JSONObject) state).getString("stateName"))) return true;
                    for (Object city : ((JSONObject) state).getJSONArray("cityData"))
                        if (address.startsWith(((JSONObject) city).getString("cityName"))) return true;
                }
        }
        return false;
    }

    /** A product as the lists read it, with the member's favourite flag, favourite count, rebate and sales. */
    static JSONObject view(JSONObject p, String memberId) {
        JSONObject v = copy(p);
        String id = p.getString("productID");
        JSONArray fans = where("favorites", "productID", id);
        boolean mine = false;
        for (Object f : fans) mine |= String.valueOf(memberId).equals(((JSONObject) f).getString("memberID"));
        v.put("ifFavorite", mine);
        v.put("favoritesNum", fans.size());
        v.put("productTitle", p.getString("showTitle"));
        v.put("productPicUrl", p.getString("picture"));
        v.put("recommendPicUrl", p.getString("picture"));
        BigDecimal rate = new BigDecimal(p.getString("rebateRate").replace("%", "")).movePointLeft(2);
        v.put("rebateAmount", p.getBigDecimal("productPrice").multiply(rate).setScale(2, RoundingMode.HALF_UP));
        v.put("revenueMoney", v.get("rebateAmount"));
        v.put("saledNumByDay", sold(id, daysAgo(0), null));
        v.put("saledNumByMonth", sold(id, daysAgo(29), null));
        return v;
    }

    static final String[] revenueFloors = {"0", "100", "300", "500"};

    /**
     * Products matching the request: key words, special supply (filterProductType 1) or ordinary (0),
     * an activity, a brand, a category (goodsItemCode, 0 = all), a least rebate (filterRevenueType
     * 1, 2, 3 = 100+, 300+, 500+), a supplier's own (memberID a supplier), those delivered to a province
     * (provinceCode, 0 = all; by units delivered there); sorted by orderByField (2 sales, 3 price, 5 rebate;
     * 4 as stored), orderByType 1 rising, 2 falling.
     */
    static JSONArray products(Req r) {
        JSONArray found = new JSONArray();
        String words = r.v("keyWords", r.v("searchWords", "")), special = r.v("filterProductType", r.v("ifSpecial", ""));
        String province = r.v("provinceCode", "0").matches("0?") ? null : r.v("provinceCode");
        JSONObject activity = find("productActivities", "ActivityID", r.v("activityID"));
        for (Object o : list("products")) {
            JSONObject p = (JSONObject) o;
            if (!(p.getString("productName") + p.getString("showTitle") + p.getString("brandName")).contains(words)) continue;
            if (special.matches("[01]|true|false") && p.getBooleanValue("ifSpecialSupplyProduct") != (special.equals("1") || special.equals("true"))) continue;
            if (activity != null && !("," + activity.getString("ProductIDs") + ",").contains("," + p.getString("productID") + ",")) continue;
            if (r.v("brandCode") != null && !r.v("brandCode").equals(p.getString("brandCode"))) continue;
            if (!r.v("goodsItemCode", "0").equals("0") && !r.v("goodsItemCode").equals(p.getString("goodsItemCode"))) continue;
            if (supplier(r.v("memberID")) != null && !r.v("memberID").equals(p.getString("buyerID"))) continue;
            JSONObject v = view(p, r.v("memberID"));
            if (province != null) v.put("saledNum", sold(p.getString("productID"), "", province));
            if (province != null && v.getIntValue("saledNum") == 0) continue;
            if (v.getBigDecimal("rebateAmount").compareTo(new BigDecimal(revenueFloors[Math.min(3, r.n("filterRevenueType", 0))])) < 0) continue;
            found.add(v);
        }
        String[] sortKeys = {null, null, "saledNum", "productPrice", null, "rebateAmount"};
        int field = r.n("orderByField", province == null ? 4 : 2), order = r.n("orderByType", 2) == 1 ? 1 : -1;
        if (field < sortKeys.length && sortKeys[field] != null)
            found.sort((a, b) -> order * ((JSONObject) a).getBigDecimal(sortKeys[field]).compareTo(((JSONObject) b).getBigDecimal(sortKeys[field])));
        return found;
    }

    /** The brands of the products, with how many products each has, filtered by name. */
    static Object brands(Req r) {
        JSONArray brands = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (Object o : list("products")) {
            JSONObject p = (JSONObject) o;
            if (!p.getString("brandName").contains(r.v("brandName", "")) || !seen.add(p.getString("brandCode"))) continue;
            brands.add(obj("brandCode", p.getString("brandCode"), "brandName", p.getString("brandName"), "brandLogo", "brand/" + p.getString("brandCode") + ".png",
                    "BuyerID", p.getString("buyerID")));
        }
        return paged(brands, r);
    }

    /** Today's (and yesterday's) business of the member's shop: orders, visits, clients, partners. */
    static Object shopSummary(Req r) {
        String owner = r.v("memberID"), today = daysAgo(0), yesterday = daysAgo(1);
        BigDecimal todayAmount = BigDecimal.ZERO, yesterdayAmount = BigDecimal.ZERO;
        int todayOrders = 0;
        Set<String> buyers = new HashSet<>(), visitors = new HashSet<>(), viewed = new HashSet<>();
        for (Object o : where("orders", "DistributorID", owner)) {
            JSONObject order = (JSONObject) o;
            buyers.add(order.getString("MemberID"));
            if (order.getString("CreateDate").startsWith(today)) {
                todayOrders++;
                todayAmount = todayAmount.add(order.getBigDecimal("TotalPrice"));
            } else if (order.getString("CreateDate").startsWith(yesterday)) {
                yesterdayAmount = yesterdayAmount.add(order.getBigDecimal("TotalPrice"));
            }
        }
        JSONArray clients = where("clients", "memberID", owner);
        Set<String> clientIds = new HashSet<>();
        int loggedIn = 0, activeToday = 0;
        for (Object o : clients) {
            JSONObject c = (JSONObject) o;
            clientIds.add(c.getString("clientMemberID"));
            if (c.getIntValue("clientStatus") >= 2) loggedIn++;
            if (String.valueOf(c.getString("lastAccessDate")).startsWith(today)) activeToday++;
        }
        int pv = 0;
        for (Object o : list("productViews")) {
            JSONObject view = (JSONObject) o;
            if (!clientIds.contains(view.getString("clientMemberID")) || !view.getString("date").startsWith(today)) continue;
            pv++;
            visitors.add(view.getString("clientMemberID"));
            viewed.add(view.getString("productID"));
        }
        JSONObject m = member(r);
        return obj("todayTransAmount", todayAmount, "todayOrderNum", todayOrders, "todayUV", visitors.size(), "todayPV", pv,
                "todayViewProductNum", viewed.size(), "todayActiveClientNum", activeToday, "ydayTransAmount", yesterdayAmount,
                "salesRank", m == null ? 0 : m.getIntValue("salesRank"), "totalClientNum", clients.size(), "totalLoginClientNum", loggedIn,
                "totalOrderClientNum", buyers.size(), "totalDistributorNum", where("members", "promotionMemberID", owner).size());
    }

    /** Products by how often the member's clients viewed them: views, viewers, conversion (orders per viewer). */
    static Object browseRank(Req r) {
        JSONArray rank = new JSONArray();
        for (Object o : list("products")) {
            JSONObject p = (JSONObject) o;
            JSONArray views = where("productViews", "productID", p.getString("productID"));
            Set<String> viewers = new HashSet<>();
            for (Object v : views) viewers.add(((JSONObject) v).getString("clientMemberID"));
            if (views.isEmpty()) continue;
            int ordered = sold(p.getString("productID"), "", null);
            rank.add(obj("productName", p.getString("productName"), "productPicUrl", p.getString("picture"), "productKeyWords", p.getString("brandName"),
                    "pv", String.valueOf(views.size()), "uv", String.valueOf(viewers.size()),
                    "cvr", Math.min(100, ordered * 100 / viewers.size()) + "%", "shareNum", String.valueOf(p.getIntValue("shareNum"))));
        }
        rank.sort((a, b) -> Integer.parseInt(((JSONObject) b).getString("pv")) - Integer.parseInt(((JSONObject) a).getString("pv")));
        return page(rank, r);
    }

    /** The suppliers the member can promote, its current one marked default. */
    static JSONArray suppliersOf(JSONObject m) {
        JSONArray out = new JSONArray();
        for (Object o : list("suppliers")) {
            JSONObject s = (JSONObject) o;
            boolean isDefault = m != null && s.getString("memberID").equals(m.getString("supplierID"));
            out.add(obj("memberID", s.getString("memberID"), "buyerID", s.getString("memberID"), "memberNickName", s.getString("memberNickName"),
                    "avatarPic", s.getString("avatarPic"), "brandDescPicUrl", s.getString("brandDescPicUrl"), "shopDesc", s.getString("slogan"),
                    "shopPicURL", s.getString("brandDescPicUrl"), "ifDefault", isDefault, "selectedSupplierID", s.getString("memberID"),
                    "avatarBgPicURL", s.getString("avatarBgPicURL"), "certPicURL", s.getString("certPicURL")));
        }
        return out;
    }

    /** The member's boutique sellers and whale card state (the card is bought through the unpaid payment stand-in). */
    static Object selectedSuppliers(Req r) {
        JSONObject m = member(r);
        if (m == null) return obj("resultCode", "1", "resultMsg", "会员不存在");
        JSONArray chosen = m.getJSONArray("selectedSuppliers"), sellers = new JSONArray(), buyers = new JSONArray();
        for (Object o : suppliersOf(m)) {
            JSONObject s = (JSONObject) o;
            if (s.getBooleanValue("ifDefault") || chosen != null && chosen.contains(s.getString("memberID"))) {
                sellers.add(s);
                buyers.add(obj("buyerID", s.getString("memberID")));
            }
        }
        JSONObject card = db.getJSONObject("whaleCard");
        return obj("resultCode", "0", "resultMsg", "", "memberID", m.getString("MemberID"), "ifWhaleBlackCardMember", m.getBooleanValue("ifWhaleBlackCardMember"),
                "memberInValidateDate", m.getString("whaleCardValidDate"), "memberOriginalPrice", card.getFloatValue("originalPrice"),
                "memberPromotionPrice", card.getFloatValue("promotionPrice"), "list", sellers, "listBuyers", buyers);
    }
}
