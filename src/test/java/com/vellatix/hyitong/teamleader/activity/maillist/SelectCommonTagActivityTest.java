/*
 * Opens the common tag picker with one tag the client already has. It waits for the server's four
 * tags, selects one more and saves. The result's "text" extra must hold both tags as a JSON array,
 * the existing one first.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.TagModel;

import java.util.List;

import org.junit.Test;

/** The common tag picker, opened from a client's card with the client's tags. */
public class SelectCommonTagActivityTest extends ClientsTest {

    @Test
    public void showsTheServersTagsAndReturnsTheSelection() {
        // The client's current tags arrive as JSON; tag 1 is marked selected.
        SelectCommonTagActivity picker = start(SelectCommonTagActivity.class, new Intent().putExtra("type", "1")
                .putExtra("clientPublicTags", "[{\"tagCode\":1,\"tagName\":\"宝妈\",\"ifSelect\":true}]"));
        GridView grid = picker.findViewById(R.id.lv_common);
        // Waits until the server's tags fill the grid; there are four of them.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        grid.getAdapter().getView(1, null, grid).performClick();
        picker.findViewById(R.id.recommend_release_Save).performClick();
        // The result holds the selection as a JSON array of TagModel, read back in list order.
        List<TagModel> selected = JSON.parseArray(result(picker).getStringExtra("text"), TagModel.class);
        assertEquals(2, selected.size());
        assertEquals("宝妈", selected.get(0).getTagName());
        assertEquals("健身", selected.get(1).getTagName());
    }
}
