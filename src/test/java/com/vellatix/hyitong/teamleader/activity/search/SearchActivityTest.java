/*
 * Tests of the two keyword screens, driven through type, which fills the input and clicks the
 * search button. With search_type "pro", SearchActivity finishes with the keyword as its result
 * and stores it in a comma-separated history kept in preferences. With "home", it refuses an empty
 * keyword and starts the product list for a keyword. SearchNewActivity lists the matches itself,
 * and its favourite control flips a row's ifFavorite value.
 */
package com.vellatix.hyitong.teamleader.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.teamleader.fragment.index.ProductAreaTest;

import app.util2.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The keyword screens: SearchActivity hands the keyword back or on, SearchNewActivity lists the server's matches. */
public class SearchActivityTest extends ProductAreaTest {

    private static void type(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.input_search)).setText(keyword);
        screen.findViewById(R.id.search_btn_menu).performClick();
    }

    @Test
    public void productKeywordIsHandedBackAndMovedToTheFrontOfHistory() throws Exception {
        signIn();
        // History is stored as one string with each keyword followed by a comma; the seed holds
        // two keywords, so the history list has two rows.
        PreferenceUtils.putString(context(), SearchActivity.RECOMMEND_HISTORY_KEY, "鱼油,燕麦,");
        Activity screen = open(SearchActivity.class, new Intent().putExtra("search_type", "pro"));
        assertEquals(2, ((ListView) screen.findViewById(R.id.findwork_LV_Sea)).getAdapter().getCount());
        type(screen, "燕麦");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("燕麦", shadowOf(screen).getResultIntent().getStringExtra("SearchWords"));
        // Searching a keyword already in history moves it to the front instead of adding it again:
        // "鱼油,燕麦," becomes "燕麦,鱼油,".
        assertEquals("燕麦,鱼油,", PreferenceUtils.getString(context(), SearchActivity.RECOMMEND_HISTORY_KEY, ""));
    }

    @Test
    public void homeSearchOpensTheProductListAndAnEmptyKeywordIsRefused() throws Exception {
        signIn();
        Activity screen = open(SearchActivity.class, new Intent().putExtra("search_type", "home"));
        // An empty keyword leaves the screen open and shows a toast instead of starting anything.
        type(screen, "");
        assertFalse(screen.isFinishing());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(screen, "蓝莓");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommodityDistributionActivity.class.getName(), next.getComponent().getClassName());
        // The product list started with the keyword holds only the matching product, P2003.
        assertItems(list(open(next)), "productID", "P2003");
    }

    @Test
    public void searchNewListsMatchesAndTogglesTheirFavourite() throws Exception {
        signIn();
        Activity screen = open(SearchNewActivity.class, new Intent().putExtra("search_type", "pro"));
        type(screen, "燕麦");
        final ListView list = list(screen);
        assertItems(list, "productID", "P2002");
        // The first click turns the seeded favourite off; it is awaited because the row changes
        // only after the server answers.
        clickInRow(list, 0, R.id.collection_img);
        await(() -> "false".equals(items(list, "ifFavorite").get(0)));
        // The second click turns the favourite back on.
        clickInRow(list, 0, R.id.collection_img);
        assertItems(list, "ifFavorite", "true");
    }
}
