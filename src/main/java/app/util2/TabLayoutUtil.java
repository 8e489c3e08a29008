package app.util2;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TabLayout 指示线
 */
public class TabLayoutUtil {

    /**
     * Sets marginDp (in dp) of space on both sides of every tab, and with textWidth makes each tab
     * as wide as its title, so the indicator line is only as long as the title.
     */
    public static void setUpTabs(final TabLayout tabLayout, final Context context, final boolean textWidth, final int marginDp) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                int margin = PreferenceUtils.dpToPx(context, marginDp);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    if (textWidth) {
                        for (int j = 0; j < tabView.getChildCount(); j++) {
                            View child = tabView.getChildAt(j);
                            if (child instanceof TextView) {
                                child.measure(0, 0);
                                tabView.setPadding(0, 0, 0, 0);
                                params.width = child.getMeasuredWidth();
                                params.weight = 0;
                            }
                        }
                    }
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }
}
