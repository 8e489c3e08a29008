/*
 * Tests for the link chooser screen. Each test starts SelectProductAndNoteParentFragment and waits
 * with list() until the wanted pager page has a view. It then finds a row by its title text,
 * clicks that row's select button and checks the result the screen returns. Preferences written
 * through PreferenceUtils carry state between starts: the first test pins the opening page with a
 * flag, and the second shows that a questionnaire choice makes the next start open on pager item
 * 1.
 */
package com.vellatix.hyitong.teamleader.fragment.selectproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.NoteTestBase;

import app.util2.PreferenceUtils;

import org.junit.Test;

/** The link chooser the note editor opens: a product (the member sees the non-special ones) or a questionnaire from the server, returned as a link. */
public class SelectProductAndNoteTest extends NoteTestBase {

    /**
     * Pager pages create their views lazily, so this first polls until some fragment of the page
     * class has a view, then returns the ListView with the given id from the first fragment of
     * that class.
     */
    static ListView list(SelectProductAndNoteParentFragment screen, Class<?> page, int listId) {
        await(() -> {
            for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments())
                if (page.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return (ListView) f.getView().findViewById(listId);
        return null;
    }

    @Test
    public void chosenProductIsReturnedAsItsPageLink() {
        // The second test shows that a questionnaire choice makes the next start open item 1, so
        // the flag is set to "0" before the start to open on the product page.
        PreferenceUtils.putString(context(), "selectProductOrNoteFlag", "0");
        SelectProductAndNoteParentFragment screen = start(SelectProductAndNoteParentFragment.class, new Intent());
        // Tab index 1 is the questionnaire page.
        assertEquals("调查问卷", ((TabLayout) screen.findViewById(R.id.warehouse_tabLayout)).getTabAt(1).getText().toString());
        ListView products = list(screen, SelectProductFragment.class, R.id.public_LV);
        // row() finds the list row whose title view shows this text.
        android.view.View row = row(products, R.id.select_product_title, "有机燕麦片 1kg");
        row.findViewById(R.id.select_product_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The url extra is the product page link built from the member id and P2002, the id of the
        // clicked product.
        assertEquals("https://mobile.store.example/product/info/" + MEMBER_ID + "/P2002", shadowOf(screen).getResultIntent().getStringExtra("url"));
        // Setting the result also finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chosenQuestionnaireIsReturnedAndItsPageOpensFirstNextTime() {
        SelectProductAndNoteParentFragment screen = start(SelectProductAndNoteParentFragment.class, new Intent());
        ((ViewPager) screen.findViewById(R.id.warehouse_viewPager)).setCurrentItem(1);
        ListView questionnaires = list(screen, SelectNoteFragment.class, R.id.xListView);
        android.view.View row = row(questionnaires, R.id.questionnaire_title, "客户满意度调查");
        row.findViewById(R.id.questionnaire_select).performClick();
        // Only the query part is checked: the questionnaire id and the member id.
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("url").contains("questionnaireID=Q1&memberID=" + MEMBER_ID));
        // A second start in the same test reads the choice stored by the selection above.
        screen = start(SelectProductAndNoteParentFragment.class, new Intent());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.warehouse_viewPager)).getCurrentItem());
    }
}
