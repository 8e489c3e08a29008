/*
 * Starts the note editor page, checks that it loads webViewUrl, and follows the page's choose-link
 * URL, which opens the product chooser for a result. The chosen product's URL is then handed back
 * to the page as a JavaScript call that carries the link's type.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.fragment.selectproduct.SelectProductAndNoteParentFragment;

import org.junit.Test;

/** The note editor page: its link to choose a product opens the chooser, and the chosen link is handed to the page. */
public class BrowseNoteWebViewActivityTest extends NoteTestBase {

    @Test
    public void chooseLinkOpensTheChooserAndHandsTheChosenProductToThePage() {
        String page = "https://mobile.app.example/notes/showNotesPage?memberID=M1001&employeeNotesID=8003";
        // The info extra carries the note as JSON text.
        BrowseNoteWebViewActivity screen = start(BrowseNoteWebViewActivity.class, new Intent().putExtra("webViewUrl", page)
                .putExtra("shareUrl", page).putExtra("title", "图文预览").putExtra("isShow", "1").putExtra("info", "{\"employeeNotesID\":8003}"));
        WebView web = screen.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        follow(web, "https://mobile.app.example/app/choiceLinkUrl?type=1");
        // The chooser is started for a result, so it is read from the for-result queue.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectProductAndNoteParentFragment.class.getName(), chooser.getComponent().getClassName());
        String product = "https://mobile.store.example/product/info/M1001/P2001";
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("url", product));
        // The type '1' from the link's query goes first, and the product URL follows as a
        // JSON-quoted string.
        assertEquals("appLinkUrl('1'," + org.json.JSONObject.quote(product) + ")", shadowOf(web).getLastEvaluatedJavascript());
    }
}
