package com.vellatix.hyitong.teamleader.fragment.recommend;

import android.app.Activity;
import android.view.View;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.fragment.index.ProductAreaTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The recommendation screen opened from home: products with their filter, and the square's articles. */
public class RecommendParentFragmentTest extends ProductAreaTest {

    @Test
    public void productsAreListedAndACommissionFloorFiltersThem() throws Exception {
        Activity screen = openFromHome(R.id.recommend_lin);
        final View page = fragmentView(screen, RecommendProductFragment.class);
        assertItems(list(page), "productID", "P2002", "P2003");
        // M1001 favours P2002 only; favouriting P2003 adds it
        clickInRow(list(page), 1, R.id.collection_img);
        await(() -> items(list(page), "ifFavorite").toString().equals("[true, true]"));
        page.findViewById(R.id.lin_screen).performClick();
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_one_hundred).performClick();
        filter.findViewById(R.id.tv_submit).performClick();
        // no product earns 100 or more (P2002 earns 4.79, P2003 4.50)
        await(() -> page.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void articlesOfTheSquareAreListed() throws Exception {
        Activity screen = openFromHome(R.id.recommend_lin);
        // the published notes 8001 (two days old) and 8002 (nine days old), newest first
        assertItems(list(fragmentView(screen, RecommendNoteFragment.class)), "employeeNotesID", "8001", "8002");
    }

    @Test
    public void aFailedArticleRequestTakesItsLoadingDialogAway() throws Exception {
        Activity screen = openFromHome(R.id.recommend_lin);
        assertItems(list(fragmentView(screen, RecommendNoteFragment.class)), "employeeNotesID", "8001", "8002");
        failArticleSearches();
        fragment(screen, RecommendNoteFragment.class).searchByProvince("44");
        final android.app.Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }
}
