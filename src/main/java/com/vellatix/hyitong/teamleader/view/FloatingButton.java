package com.vellatix.hyitong.teamleader.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellatix.hyitong.teamleader.R;

/**
 * A round button floating over the bottom right corner of a page: "kefu" opens customer service,
 * "switchmall" / "supplyMemberSwitchShop" switch between the shop areas.
 */
public class FloatingButton {

    public static ImageView show(Context context, RelativeLayout container, String type, View.OnClickListener listener) {
        ImageView button = new ImageView(context);
        button.setTag(type);
        button.setImageResource("kefu".equals(type) ? R.drawable.customer_service : R.drawable.switch_ordinary);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        int margin = size / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(margin, margin, margin, margin * 3);
        button.setOnClickListener(listener);
        container.addView(button, params);
        return button;
    }
}
