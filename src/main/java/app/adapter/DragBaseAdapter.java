/*
 * Base for adapters whose items can be dragged. Dragging is off and no drag view is supplied
 * unless a subclass overrides these methods, and every subclass must reorder its data in
 * onItemMove.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class DragBaseAdapter extends BaseAdapter {
    // 该拖动项是否可用  true 可用 false 不可用
    public boolean isDragEnabled() { return false; }

    // item移动效果
    public abstract void onItemMove(int startPos, int endPos);

    // 得到拖动View
    public View getDragView(int postion, View convertView, ViewGroup parent) {
        return null;
    }
}
