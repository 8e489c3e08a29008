/*
 * Tests of the product-promotion list and the brand and category screens reached through its popup
 * menu. Each test drives real clicks and reads the resulting lists with assertItems on one named
 * field. commodities signs in and opens the list. fromMenu opens the menu popup, clicks one of its
 * rows and launches what that row started. sortByRisingPrice clicks the price tab twice, with a
 * wait in between. The share test puts an interceptor on the shared OkHttp client to capture the
 * behaviour report the app posts. The expected IDs and prices come from seeded data named in the
 * inline comments.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.ClassDistribution.ClassManageGoodsActivity;
import com.vellatix.hyitong.teamleader.activity.ClassDistribution.ClassifyActivity;
import com.vellatix.hyitong.teamleader.activity.brand.BrandActivity;
import com.vellatix.hyitong.teamleader.fragment.index.ProductAreaTest;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Product promotion: the product list and its sorting, and the brand and category lists its menu opens, each leading to its goods. */
public class CommodityDistributionActivityTest extends ProductAreaTest {

    /**
     * Signs in before opening the list, since the products shown depend on the member. SearchWords
     * and buyerID are passed empty, and the black-card flag is true.
     */
    private static Activity commodities() throws Exception {
        signIn();
        return open(CommodityDistributionActivity.class, new Intent().putExtra("SearchWords", "").putExtra("buyerID", "")
                .putExtra("title", "推广收益").putExtra("isIfWhaleBlackCardFlag", true));
    }

    /** Picks a row of the screen's menu and opens what it starts. */
    private static Activity fromMenu(Activity screen, int row) throws Exception {
        // This click creates the popup, so getLatestPopupWindow on the next line finds it.
        screen.findViewById(R.id.menu_bar_common_btn).performClick();
        shadowOf((Application) context()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        // Robolectric only records an activity start, so the recorded intent is passed to open to
        // get a running screen.
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** Presses the price tab twice: falling, then rising price. */
    private static void sortByRisingPrice(Activity screen, String idleFlag) throws Exception {
        // Awaiting the idle flag between the two clicks keeps the two sort requests from
        // overlapping, so the final list reflects the second click. The flag's name differs by
        // screen: "idle" on the product list, "isRequestIdle" on the brand goods screen.
        screen.findViewById(R.id.ll_price).performClick();
        awaitFlag(screen, idleFlag);
        screen.findViewById(R.id.ll_price).performClick();
    }

    @Test
    public void productsOfOrdinaryMemberAreListedAndSortedByPrice() throws Exception {
        Activity screen = commodities();
        ListView list = list(screen);
        // ordinary products only; seed order, then P2003 (45.00) before P2002 (59.90)
        assertItems(list, "productID", "P2002", "P2003");
        // After the two clicks, P2003 (45.00) comes before P2002 (59.90), since 45.00 < 59.90 in
        // rising order.
        sortByRisingPrice(screen, "idle");
        assertItems(list, "productID", "P2003", "P2002");
    }

    @Test
    public void supplierPickedFromTheSearchedListListsItsOwnProducts() throws Exception {
        signIn();
        // Opened with a different title and without the black-card flag, then checked for the same
        // two ordinary products.
        final Activity screen = open(CommodityDistributionActivity.class, new Intent().putExtra("buyerID", "").putExtra("SearchWords", "").putExtra("title", "商品推广"));
        assertItems(list(screen), "productID", "P2002", "P2003");
        // The supplier switch is found by tag rather than by id and is awaited, since the test
        // waits for it before clicking.
        await(() -> screen.getWindow().getDecorView().findViewWithTag("switchmall") != null);
        screen.getWindow().getDecorView().findViewWithTag("switchmall").performClick();
        // 海源优选 (S3001) has only P2001, a special-supply product this ordinary member is not shown
        clickInRow((ListView) shadowOf((Application) context()).getLatestPopupWindow().getContentView().findViewById(R.id.list1), 0, 0);
        // Picking the first supplier reloads the list for it. That supplier's only product is
        // hidden from this member, so the no-data layout shows instead of rows.
        await(() -> screen.findViewById(R.id.layout_nodata).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void brandMenuListsBrandsWhoseGoodsAreSortedByPrice() throws Exception {
        Activity brands = fromMenu(commodities(), R.id.ll_brand_promotion);
        // The menu row must start BrandActivity; a wrong row fails here rather than later on
        // missing list content.
        assertEquals(BrandActivity.class, brands.getClass());
        ListView list = (ListView) brands.findViewById(R.id.classify_list);
        assertItems(list, "brandName", "海源", "北境");
        // Clicks row 1, the second brand; the 0 is passed where other calls give a child view id.
        clickInRow(list, 1, 0);
        Activity goods = open(shadowOf(brands).getNextStartedActivity());
        assertItems(list(goods), "productID", "P2002", "P2003");
        // The brand goods screen reports idle through its own flag name, isRequestIdle.
        sortByRisingPrice(goods, "isRequestIdle");
        assertItems(list(goods), "productID", "P2003", "P2002");
    }

    @Test
    public void categoryMenuListsActivitiesFoundByNameAndOpensTheirGoods() throws Exception {
        Activity categories = fromMenu(commodities(), R.id.ll_class_promotion);
        assertEquals(ClassifyActivity.class, categories.getClass());
        ListView list = (ListView) categories.findViewById(R.id.classify_list);
        assertItems(list, "activityID", "AC1", "AC2");
        // On the category screen the menu button starts a search screen; its intent carries
        // search_type "class".
        categories.findViewById(R.id.menu_bar_common_btn).performClick();
        Intent search = shadowOf(categories).getNextStartedActivity();
        assertEquals("class", search.getStringExtra("search_type"));
        // receiveResult delivers a made-up search result straight to the category screen without
        // running the search screen. The keyword narrows the activities to AC1.
        shadowOf(categories).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("SearchWords", "年终"));
        assertItems(list, "activityID", "AC1");
        clickInRow(list, 0, 0);
        Intent goods = shadowOf(categories).getNextStartedActivity();
        // Compared by class name, because the next intent is only recorded, not started.
        assertEquals(ClassManageGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertItems(list(open(goods)), "productID", "P2002", "P2003");
    }

    @Test
    public void copyingAProductLinkReportsTheProductShared() throws Exception {
        final List<String> reported = new CopyOnWriteArrayList<>();
        // initClient replaces the shared client with a copy that has one more interceptor. Every
        // request passes through it, and for paths ending in addEmployeeBehavior the third form
        // field (index 2) is recorded.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("addEmployeeBehavior"))
                reported.add(((FormBody) chain.request().body()).value(2));
            // The request still proceeds, so the app gets its normal answer.
            return chain.proceed(chain.request());
        }).build());
        Activity screen = commodities();
        assertItems(list(screen), "productID", "P2002", "P2003");
        // Opens the share menu of row 1, which is P2003 in the seed order asserted just above.
        clickInRow(list(screen), 1, R.id.recommend_share_img);
        GridView menu = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        // The copy-link entry is taken as the last cell of the share grid.
        menu.performItemClick(null, menu.getCount() - 1, 0);
        // A CopyOnWriteArrayList is used because the interceptor adds to it from an OkHttp thread
        // while this thread reads it.
        await(() -> !reported.isEmpty());
        assertEquals("P2003", JSON.parseObject(reported.get(0)).getString("formID"));
    }
}
