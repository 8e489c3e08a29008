/*
 * Opens the card for client CL1 (member M1003) and checks its fields, its seven-day visit chart
 * and a saved edit of the remarks. It also checks that the common tags row opens the tag picker
 * with the client's tags. open waits until the loaded phone number shows, so fields are read only
 * after the record has arrived. seededVisits works out the chart's expected values from the seed
 * file.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.vellatix.hyitong.teamleader.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;

/** A client's card, opened from a client list with the client's record as "info". */
public class EditCustomerActivityTest extends ClientsTest {
    /**
     * Only ids and a name are passed; the phone, birthday and remarks checked below come from
     * loading the record.
     */
    private static final String INFO = "{\"clientID\":\"CL1\",\"clientMemberID\":\"M1003\",\"memberName\":\"陈静\"}";

    private static EditCustomerActivity open() {
        final EditCustomerActivity card = start(EditCustomerActivity.class, new Intent().putExtra("info", INFO));
        await(() -> "13600136000".equals(text(card, R.id.tv_user_phone)));
        return card;
    }

    private static String text(EditCustomerActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The client's product views per day over the last week, from the seed (its dates are as of its own "today"; the server moves them to today). */
    private static int[] seededVisits() throws Exception {
        // Entry k counts views on the day 6 - k days before the seed's today: k = 0 is six days
        // back and k = 6 is today itself.
        int[] visits = new int[7];
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        LocalDate today = LocalDate.parse(seed.getString("today"));
        for (Object o : seed.getJSONArray("productViews")) {
            JSONObject view = (JSONObject) o;
            for (int k = 0; k < 7; k++)
                if ("M1003".equals(view.getString("clientMemberID")) && view.getString("date").startsWith(today.minusDays(6 - k).toString())) visits[k]++;
        }
        return visits;
    }

    @Test
    public void showsTheClientAndItsVisitChartAndSavesAnEdit() throws Exception {
        EditCustomerActivity card = open();
        assertEquals("陈静", text(card, R.id.et_user_name));
        assertEquals("1990-05-01", text(card, R.id.tv_birthday));
        assertEquals("喜欢保健品", text(card, R.id.et_remarks));

        LineChart chart = card.findViewById(R.id.line_chart);
        await(() -> chart.getData() != null);
        List<Entry> entries = ((LineDataSet) chart.getData().getDataSets().get(0)).getEntries();
        int[] visits = seededVisits();
        // One chart entry per day, and each y value is compared as an int with the count for the
        // same day.
        assertEquals(7, entries.size());
        for (int k = 0; k < 7; k++) assertEquals(visits[k], (int) entries.get(k).getY());

        ((TextView) card.findViewById(R.id.et_remarks)).setText("喜欢保健品和水果");
        card.findViewById(R.id.submit_confirm).performClick();
        // The returned updateCondition text holds the new remarks, and a newly opened card shows
        // them too, so the edit was stored.
        assertTrue(result(card).getStringExtra("updateCondition").contains("喜欢保健品和水果"));
        assertEquals("喜欢保健品和水果", text(open(), R.id.et_remarks));
    }

    @Test
    public void commonTagsOpenThePickerWithTheClientsTags() {
        EditCustomerActivity card = open();
        card.findViewById(R.id.lin_commonTags).performClick();
        Intent picker = awaitStarted(card);
        assertEquals(SelectCommonTagActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is started with the client's public tags, which include 宝妈.
        assertTrue(picker.getStringExtra("clientPublicTags").contains("宝妈"));
    }
}
