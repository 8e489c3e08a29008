/*
 * Shows a phone number in a small white pop-up under an anchor view, and tapping the number closes
 * the pop-up and opens the dialler with the number filled in. The constructor builds the TextView
 * content once, and each show() call replaces its text and click handler before dropping it under
 * the anchor.
 */
package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small bubble under a member's phone icon showing the number; tapping it opens the dialler.
 */
public class PhonePopupWindow extends PopupWindow {

    private final Context context;
    private final TextView phoneText;

    public PhonePopupWindow(Context context) {
        // The trailing true makes the window focusable, and WRAP_CONTENT sizes it to the padded
        // text.
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        phoneText = (TextView) getContentView();
        // 10 dp in pixels, e.g. 20 px on a density-2 screen.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        phoneText.setPadding(padding, padding, padding, padding);
        phoneText.setBackgroundColor(Color.WHITE);
        // Transparent, so only the white text box shows; a background is set so that outside
        // touches can close the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show(final String phoneNum, View anchor) {
        phoneText.setText(phoneNum);
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_DIAL only fills in the number, and the user still has to press call.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
            }
        });
        showAsDropDown(anchor);
    }
}
