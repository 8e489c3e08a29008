/*
 * Follows the material tab's promotion data tile into CommonHtmlActivity. The web view must load
 * the analysis page for the seeded member and hide the share button once the page finishes. When
 * the page then navigates to the customer book link, the activity must finish with RESULT_OK and a
 * type extra of 2. Starting the activity and simulating page loads and navigation come from
 * NoteTestBase.
 */
package com.vellatix.hyitong.teamleader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.NoteTestBase;
import com.vellatix.hyitong.teamleader.fragment.release.ReleaseFragment;
import com.vellatix.hyitong.teamleader.fragment.release.ReleaseFragmentParent;
import com.vellatix.hyitong.teamleader.fragment.release.ReleaseFragmentTest;

import org.junit.Test;

/** The common web page, as the material tab's promotion data tile opens it. */
public class CommonHtmlActivityTest extends NoteTestBase {

    @Test
    public void promotionDataPageLoadsWithoutShareAndItsCustomerBookLinkReturnsType2() throws Exception {
        ReleaseFragmentParent tab = ReleaseFragmentTest.materialTab();
        ReleaseFragmentTest.page(tab, ReleaseFragment.class).getView().findViewById(R.id.lin_promotiondata).performClick();
        // The intent the tile started is replayed into CommonHtmlActivity, so the loaded address
        // comes from the extras the tile put in it.
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        CommonHtmlActivity screen = start(CommonHtmlActivity.class, intent);
        WebView web = screen.findViewById(R.id.webview);
        String url = "https://mobile.app.example/user/analysisData?memberID=" + MEMBER_ID;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        finishPage(web);
        assertEquals(View.GONE, screen.findViewById(R.id.menu_bar_common_btn).getVisibility());
        follow(web, "https://mobile.app.example/app/customerBook");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // getIntExtra falls back to 0 here, so a missing extra fails the check instead of passing.
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("type", 0));
        assertTrue(screen.isFinishing());
    }
}
