/*
 * Shows an order's shipment track and each child tracking number's own track. The test reads rows
 * by binding fresh holders straight from the adapter, so no layout pass is needed. Clicking a
 * child row captures the started intent and builds the child screen from it. The test then checks
 * that screen's first time against the seed's date, shifted to today.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.vellatix.hyitong.teamleader.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The order's track, and each child number's own track. */
public class LogisticsTest extends OrdersBase {

    /** The row the list's adapter draws at that position. */
    private static RecyclerView.ViewHolder item(RecyclerView list, int position) {
        // Every call creates and binds a new holder with view type 0 inside a throwaway parent.
        // This assumes the adapter draws every position with that one type, and the row's click
        // listener comes from the bind step.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list.getContext()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void orderTrackIsShownAndAChildNumberOpensItsTrack() {
        LookLogisticsActivity look = start(LookLogisticsActivity.class, "orderID", "O5001");
        RecyclerView track = look.findViewById(R.id.rc_list), children = look.findViewById(R.id.rc_child_LogisticsNo_list);
        await(() -> track.getAdapter() != null && children.getAdapter() != null);
        // The seeded order O5001 has two track entries, and the first one is the signed-for entry.
        assertEquals(2, track.getAdapter().getItemCount());
        assertEquals("已签收", text(item(track, 0).itemView, R.id.track_Desc));
        assertEquals("1YT100200300-1", text(item(children, 0).itemView, R.id.track_Desc));

        item(children, 0).itemView.performClick();
        Intent next = shadowOf(look).getNextStartedActivity();
        assertEquals("YT100200300-1", next.getStringExtra("logisticsNoCn"));
        // The child screen is built from the captured intent, so it gets exactly the extras the
        // click put in.
        LookChildLogisticsActivity child = Robolectric.buildActivity(LookChildLogisticsActivity.class, next).setup().get();
        RecyclerView childTrack = child.findViewById(R.id.rc_list);
        await(() -> childTrack.getAdapter() != null);
        // the seed's track date, moved as the server moves the seed's dates to today
        String seeded = LocalDate.parse("2026-11-14").plusDays(ChronoUnit.DAYS.between(LocalDate.parse("2026-12-14"), LocalDate.now())) + " 16:00:00";
        // If today is N days after the later seed date, the expected time is N days after the
        // earlier one, at 16:00:00. LocalDate prints in yyyy-MM-dd form, which matches the shown
        // text.
        assertEquals(seeded, text(item(childTrack, 0).itemView, R.id.track_Time));
    }

    @Test
    public void anOrderWithoutTrackSaysSo() {
        // Order O5003 has no track in the seed, so the screen only shows a toast.
        start(LookLogisticsActivity.class, "orderID", "O5003");
        await(() -> "未查询到物流信息！".equals(toast()));
    }
}
