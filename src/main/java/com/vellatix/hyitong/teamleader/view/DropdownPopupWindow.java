/*
 * A single-choice drop-down list of names inside a focusable PopupWindow, with an optional header
 * that cannot be selected. The constructor checks the current choice. A tap closes the window
 * first and then reports the name's index with header rows left out. The listener hears every
 * close, including one that follows a choice.
 */
package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down list of names under an anchor view; the chosen row goes to the ItemListener, which
 * is also told when the list closes.
 */
public class DropdownPopupWindow extends PopupWindow {

    public interface ItemListener {
        void onItemSelected(int position);

        void onDismissed();
    }

    public DropdownPopupWindow(Context context, List<String> names, String selected, final ItemListener listener, View header) {
        // The last argument makes the window focusable, so it takes key and touch focus while it
        // is open.
        super(new ListView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) getContentView();
        if (header != null) {
            // The header is added as not selectable, so it cannot be chosen.
            listView.addHeaderView(header, null, false);
        }
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // List positions count header rows, so the name's index is shifted by that count; with one
        // header, names index 2 is list position 3.
        listView.setItemChecked(names.indexOf(selected) + listView.getHeaderViewsCount(), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means onDismissed reaches the listener before onItemSelected.
                dismiss();
                // Turns the list position back into an index into names; position 3 with one
                // header gives 2.
                listener.onItemSelected(position - ((ListView) parent).getHeaderViewsCount());
            }
        });
        // A touch outside the window closes it, which also calls onDismissed.
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismissed();
            }
        });
    }
}
