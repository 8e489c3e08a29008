/*
 * Drives the search screen: products by keyword, favourites, paging past the end, and article
 * search. search types a keyword, presses the search button and returns the page's list without
 * waiting, so callers use assertItems, which awaits the expected rows. Most tests open the screen
 * directly after signIn rather than through home. Article searches are made to fail with
 * failArticleSearches, which must be called before the search so that the request meets the
 * interceptor.
 */
package com.vellatix.hyitong.teamleader.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.fragment.index.ProductAreaTest;
import com.vellatix.hyitong.teamleader.fragment.warehouse.CollectionFragment;
import com.vellatix.hyitong.teamleader.fragment.warehouse.WarehouseParentFragment;

import app.util2.PreferenceUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search screen opened from home: products by keyword (with favourites) and articles by keyword, each keeping its history. */
public class SearchParentFragmentTest extends ProductAreaTest {

    /**
     * Only triggers the search; any request it starts has not finished when this returns.
     */
    private static ListView search(View page, String keyword) {
        ((EditText) page.findViewById(R.id.input_search)).setText(keyword);
        page.findViewById(R.id.search_btn_menu).performClick();
        return list(page);
    }

    @Test
    public void productSearchShowsMatchingProductsAndKeepsTheKeywordFirstInHistory() throws Exception {
        Activity screen = openFromHome(R.id.search_index_lin);
        View page = fragmentView(screen, SearchProductFragment.class);
        // 蓝莓 matches only P2003.
        assertItems(search(page, "蓝莓"), "productID", "P2003");
        ListView list = search(page, "北境");
        // brand 北境 holds P2002 and P2003, both ordinary products; M1001 already favours P2002
        assertItems(list, "productID", "P2002", "P2003");
        assertEquals("[true, false]", items(list, "ifFavorite").toString());
        // The newest keyword is stored first, and every keyword ends with a comma.
        assertEquals("北境,蓝莓,", PreferenceUtils.getString(context(), SearchProductFragment.recommendHistoryKey, ""));
        page.findViewById(R.id.menu_bar_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadingMoreAfterTheLastPageKeepsTheListAndSaysSo() throws Exception {
        signIn();
        Activity screen = open(SearchParentFragment.class, new Intent());
        ListView list = search(fragmentView(screen, SearchProductFragment.class), "北境");
        assertItems(list, "productID", "P2002", "P2003");
        // Asks for more only after both results have arrived, so the next page is past the end.
        fragment(screen, SearchProductFragment.class).onLoadMore();
        // Runs the main looper for 500 ms of simulated time so work posted with a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> "没有新的数据啦".equals(ShadowToast.getTextOfLatestToast()));
        // The two products are still listed once, neither cleared nor doubled.
        assertItems(list, "productID", "P2002", "P2003");
    }

    @Test
    public void favouriteAddedInSearchIsSeenInTheCollection() throws Exception {
        signIn();
        Activity screen = open(SearchParentFragment.class, new Intent());
        final ListView list = search(fragmentView(screen, SearchProductFragment.class), "蓝莓");
        assertItems(list, "productID", "P2003");
        clickInRow(list, 0, R.id.collection_img);
        await(() -> items(list, "ifFavorite").equals(java.util.Collections.singletonList("true")));

        // A new warehouse screen reads the favourites again, so P2003 added above must be there
        // next to P2002.
        ListView collection = list(fragmentView(open(WarehouseParentFragment.class, new Intent()), CollectionFragment.class));
        assertItems(collection, "productID", "P2002", "P2003");
        // Pressing the heart on row 1 removes P2003 from the collection.
        clickInRow(collection, 1, R.id.collection_img);
        assertItems(collection, "productID", "P2002");
    }

    @Test
    public void articleSearchShowsPublishedNotesWithTheKeyword() throws Exception {
        signIn();
        Activity screen = open(SearchParentFragment.class, new Intent());
        ((ViewPager) screen.findViewById(R.id.warehouse_viewPager)).setCurrentItem(1);
        View page = fragmentView(screen, SearchNoteFragment.class);
        // 8001 and 8003 mention 蓝莓, but only 8001 is published to the square
        final ListView list = search(page, "蓝莓");
        assertItems(list, "employeeNotesID", "8001");
        // a second press takes the favourite back
        clickInRow(list, 0, R.id.collection_img);
        await(() -> items(list, "ifFavorite").equals(java.util.Collections.singletonList("true")));
        clickInRow(list, 0, R.id.collection_img);
        await(() -> items(list, "ifFavorite").equals(java.util.Collections.singletonList("false")));
    }

    @Test
    public void aFailedArticleSearchTakesItsLoadingDialogAway() throws Exception {
        signIn();
        Activity screen = open(SearchParentFragment.class, new Intent());
        ((ViewPager) screen.findViewById(R.id.warehouse_viewPager)).setCurrentItem(1);
        View page = fragmentView(screen, SearchNoteFragment.class);
        failArticleSearches();
        search(page, "蓝莓");
        // The newest dialog right after the search press is taken as its loading dialog.
        final android.app.Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }
}
