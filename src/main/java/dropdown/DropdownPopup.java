/*
 * Shows an adapter's rows in a PopupWindow dropped under an anchor, at the given width. An
 * instance is made with create and set up with setDividerColor and setFocusable. Each show() finds
 * or adds a ListView in popupView and attaches the adapter. For the two known adapter types it
 * also routes row clicks through select, which closes the window and then reports the item and its
 * index to the DropdownSelectListener. Any earlier window from this object is dismissed first, and
 * popupView is detached from its previous parent.
 */
package dropdown;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vellatix.hyitong.teamleader.model.CommonInfoModel;
import com.vellatix.hyitong.teamleader.model.GetDictModel;

import app.ui.dict.ActivitySelectAdapter;
import app.ui.dict.DictAdapter;

/**
 * Class list shown as a drop-down under an anchor view. A tapped row is handed to the listener
 * with its position and the pop-up closes.
 */
public class DropdownPopup {
    /**
     * Row cap used only in scrollable mode.
     */
    private static final int VISIBLE_ROWS = 6;

    private final Context context;
    private final DropdownSelectListener listener;
    private PopupWindow popupWindow;
    /**
     * A colour resource id, not a colour; 0 keeps the ListView's default divider.
     */
    private int dividerColor;
    /**
     * Read at each show(), so changing it does not affect a window already shown.
     */
    private boolean focusable;

    private DropdownPopup(Context context, DropdownSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static DropdownPopup create(Context context, DropdownSelectListener listener) {
        return new DropdownPopup(context, listener);
    }

    public void setDividerColor(int colorRes) {
        this.dividerColor = colorRes;
    }

    /**
     * A focusable pop-up also closes on a touch outside it.
     */
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /**
     * Shows the adapter's rows in the list of popupView, under anchor and as wide as the screen.
     * With scrollable set, the list is cut to six rows of itemView's height.
     */
    public void show(int screenWidth, int screenHeight, final BaseAdapter adapter, View popupView, View itemView,
                     View anchor, boolean scrollable) {
        ListView listView = findList(popupView);
        listView.setAdapter(adapter);
        if (dividerColor != 0) {
            listView.setDivider(new ColorDrawable(context.getResources().getColor(dividerColor)));
            listView.setDividerHeight(1);
        }
        // Only these two adapter types get click hooks. The position is found with indexOf on the
        // adapter's own list, so equal duplicate items give the first one's index.
        if (adapter instanceof ActivitySelectAdapter) {
            final ActivitySelectAdapter classAdapter = (ActivitySelectAdapter) adapter;
            classAdapter.setListener(new ActivitySelectAdapter.OnActivitySelectListener() {
                @Override
                public void onItemClick(CommonInfoModel model) {
                    select(model, classAdapter.items.indexOf(model));
                }
            });
        } else if (adapter instanceof DictAdapter) {
            final DictAdapter dictAdapter = (DictAdapter) adapter;
            dictAdapter.setListener(new DictAdapter.OnDictClickListener() {
                @Override
                public void onItemClick(GetDictModel model) {
                    select(model, dictAdapter.dicts.indexOf(model));
                }
            });
        }
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (scrollable) {
            // Measured without limits to get one row's natural height.
            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Example: 48 px rows give 288 px, unless screenHeight is smaller.
            height = Math.min(itemView.getMeasuredHeight() * VISIBLE_ROWS, screenHeight);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // A view can have only one parent, so a popupView reused from an earlier show() must be
        // detached before a new window takes it.
        if (popupView.getParent() instanceof ViewGroup) {
            ((ViewGroup) popupView.getParent()).removeView(popupView);
        }
        // The field always holds the newest window, which is the one select() dismisses.
        popupWindow = new PopupWindow(popupView, screenWidth, height);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(focusable);
        // Transparent background; with focusable set, a touch outside also closes the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(anchor);
    }

    private void select(Object item, int position) {
        // The window closes before the listener runs, so the listener may call show() again right
        // away.
        popupWindow.dismiss();
        listener.onSelect(item, position);
    }

    private ListView findList(View popupView) {
        // Only popupView itself and its direct children are searched; failing that, a full-size
        // ListView is appended. popupView must be a ListView or a ViewGroup, or the cast fails.
        if (popupView instanceof ListView) {
            return (ListView) popupView;
        }
        ViewGroup group = (ViewGroup) popupView;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        ListView listView = new ListView(context);
        group.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return listView;
    }

    public interface DropdownSelectListener {
        void onSelect(Object item, int position);
    }
}
