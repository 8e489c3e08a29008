package pager;

import android.view.View;

/**
 * Fills one banner page's view with its item.
 */
public interface PageBindListener<T> {
    void bindView(View view, T item);
}
