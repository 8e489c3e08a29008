package com.example.kj_frameforandroid;

import android.view.View;

/**
 * Puts a text (a name, a price, a url ...) into a view of a list row, in whatever way that view
 * shows it.
 */
public interface TextBinder {
    void bind(View view, String target);
}
