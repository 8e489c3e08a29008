/*
 * Tests of the note list started with search_type "home": quoting a note and deleting it from the
 * material list, sorting by read count, filtering by content type, and coping with an empty type
 * answer. notesToQuote starts a new NoteActivity on each call and returns its list, so each call
 * shows the server's current state. Rows are found by title through the base class's row helper.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.fragment.release.ReleaseFragmentTest;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

/** The notes to quote: a supplier's note quoted here joins the material list; taken back there, it is offered here again. */
public class NoteActivityTest extends NoteTestBase {
    /**
     * Title of the seeded supplier note, used to find its row in both the notes list and the
     * material list.
     */
    static final String SUPPLIER_NOTE = "蓝莓果干的三种吃法";

    /**
     * Starting a new activity on each call means the list is reloaded rather than taken from an
     * earlier screen.
     */
    static ListView notesToQuote() {
        return (ListView) start(NoteActivity.class, new Intent().putExtra("search_type", "home")).findViewById(R.id.public_LV);
    }

    @Test
    public void quotedNoteJoinsTheMaterialListAndIsOfferedAgainOnceTakenBack() {
        // The first screen is started and discarded; the row below comes from a second, freshly
        // started screen.
        notesToQuote();
        View row = row(notesToQuote(), R.id.note_title_name, SUPPLIER_NOTE);
        row.findViewById(R.id.quote_item).performClick();
        awaitToast("已引用哟");
        // The quoted note now shows up in the release fragment's material list, where its row has
        // a delete control.
        row = row(ReleaseFragmentTest.materialList(), R.id.note_title_name, SUPPLIER_NOTE);
        row.findViewById(R.id.delete_item).performClick();
        // Deleting asks for confirmation, which confirmDelete gives before the toast is awaited.
        confirmDelete();
        awaitToast("已删除哟");
        // A newly started notes list shows the quote control for the note again once it has been
        // taken back.
        assertEquals(View.VISIBLE, row(notesToQuote(), R.id.note_title_name, SUPPLIER_NOTE).findViewById(R.id.quote_item).getVisibility());
    }

    /** Sorting by read count reorders the notes; a content type keeps only the notes of that type. */
    @Test
    public void readCountHeaderOrdersByReadsAndTheTypeStripFilters() {
        NoteActivity screen = start(NoteActivity.class, new Intent().putExtra("search_type", "home"));
        ListView list = screen.findViewById(R.id.public_LV);
        // The note's own reads, then all its reads.
        assertEquals("120/120", text(row(list, R.id.note_title_name, SUPPLIER_NOTE), R.id.tv_readnum));
        // Before sorting, the second row holds the seed's second note.
        assertEquals("我的早餐清单", text(adapter(list).getView(1, null, list), R.id.note_title_name));
        // The header click triggers a new load, so the new second row is awaited rather than read
        // at once.
        screen.findViewById(R.id.ll_readNum).performClick();
        await(() -> "冬季养生从鱼油开始".equals(text(adapter(list).getView(1, null, list), R.id.note_title_name)));
        // Opening the type strip fills its grid. Clicking the third cell (index 2) should leave
        // only one note in the list.
        screen.findViewById(R.id.ll_notesType).performClick();
        android.widget.GridView types = screen.findViewById(R.id.mNoteType_gridview);
        types.getAdapter().getView(2, null, types).performClick();
        await(() -> adapter(list).getCount() == 1 && "冬季养生从鱼油开始".equals(text(adapter(list).getView(0, null, list), R.id.note_title_name)));
    }

    /** A category answer that comes back empty leaves the strip empty; opening it and then the track strip still works. */
    @Test
    public void anEmptyCategoryAnswerLeavesTheStripsUsable() throws InterruptedException {
        // Requests whose dictType query is NotesType get a 200 answer with an empty body instead
        // of reaching the server; every other request passes through.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> "NotesType".equals(chain.request().url().queryParameter("dictType"))
                ? new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(null, "")).build()
                : chain.proceed(chain.request())).build());
        NoteActivity screen = start(NoteActivity.class, new Intent().putExtra("search_type", "home"));
        // Lets the pending requests, including the empty type answer, finish before the strips are
        // touched.
        finishPendingRequests();
        // Opening the type strip and then the track strip must not fail on the empty type list;
        // after the second click only the track strip is visible.
        screen.findViewById(R.id.ll_notesType).performClick();
        screen.findViewById(R.id.ll_track).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.mNoteType_horizontalScrollView).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mTrack_horizontalScrollView).getVisibility());
    }
}
