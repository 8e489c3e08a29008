package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.R;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the note and material tests: start a screen signed in, read list rows, answer dialogs, await toasts, act as a web page. */
public abstract class NoteTestBase extends AppTest {

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        signIn();
        return Robolectric.buildActivity(type, intent.setClass(context(), type)).setup().get();
    }

    /** The list's own adapter, its header and footer left out. */
    protected static Adapter adapter(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Awaits rows in the list, then returns the row view holding the text in the given view (null if none). */
    protected static View row(ListView list, int textId, String text) {
        await(() -> list.getAdapter() != null && adapter(list).getCount() > 0);
        for (int i = 0; i < adapter(list).getCount(); i++) {
            View row = adapter(list).getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) return row;
        }
        return null;
    }

    protected static String text(View row, int textId) {
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    /** Clicks the confirm button of the dialog shown last. */
    protected static void confirm(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void confirmDelete() {
        confirm(R.id.del_per_dia_sure);
    }

    /** The web view's page follows a link, as a tap on it does; the screen's client decides. */
    protected static boolean follow(WebView view, final String url) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        return Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request);
    }

    /** The web view's page has loaded. */
    protected static void finishPage(WebView view) {
        Shadows.shadowOf(view).getWebViewClient().onPageFinished(view, Shadows.shadowOf(view).getLastLoadedUrl());
    }
}
