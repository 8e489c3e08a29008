/*
 * Walks the recommended member's path from the guidance screen to the main window, using
 * MineTest's helpers and its MEMBER_ID. The supplier grid fills after start-up, so the test polls
 * it before reading the names of its models. The crown-agent button then leads to the statement
 * pager, and the button on its last page starts MainActivity and also finishes the guidance
 * screen.
 */
package com.vellatix.hyitong.teamleader.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.mine.MineTest;
import com.vellatix.hyitong.teamleader.model.BuyerListForDistributionModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The recommended member's guidance: the member's chosen suppliers' malls, then the crown-agent statement. */
public class GuidanceTest extends MineTest {

    @Test
    public void guidanceShowsTheChosenSuppliersAndTheStatementsLastPageLeadsToTheMainWindow() {
        signIn();
        RecommendGuidanceActivity guidance = start(RecommendGuidanceActivity.class,
                new Intent().putExtra("recommendMemberID", MEMBER_ID));
        final GridView buyers = guidance.findViewById(R.id.gv_select_buyerID);
        // The grid's adapter is set and filled after the supplier request answers, so both are
        // awaited.
        await(() -> buyers.getAdapter() != null && buyers.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < buyers.getAdapter().getCount(); i++)
            names.add(((BuyerListForDistributionModel) buyers.getAdapter().getItem(i)).getMemberNickName());
        // The loaded names are passed as the message, so a failure shows which suppliers did
        // arrive.
        assertTrue(names.toString(), names.contains("北境果园"));
        click(guidance, R.id.menu_bar_crown_agent);
        AgencyStatementActivity statement = next(guidance, AgencyStatementActivity.class);
        ViewPager pages = statement.findViewById(R.id.verticalviewpager);
        // The pager jumps to its last page before the button is clicked, as the test's name
        // requires.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        click(statement, R.id.btn_immediateexperience);
        assertEquals(MainActivity.class.getName(), awaitStarted(statement).getComponent().getClassName());
        assertTrue(guidance.isFinishing());
    }
}
