/*
 * Supplies a list of strings to an Android list view, with one inflated row per string that shows
 * the text in a single text view. The list is held by reference, so setItems swaps it and triggers
 * a redraw. getItem and getItemAt read the same list by position, and each item id is its
 * position.
 */
package app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;

import java.util.List;

public class AutoSearchAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    @Override
    public Object getItem(int position) {
        // Delegates to getItemAt, so both return the same string for a position and both throw for
        // an index outside the list.
        return getItemAt(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    public AutoSearchAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public String getItemAt(int position) {
        return items.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoSearchViewHolder holder;
        // A null convertView means there is no recycled row to reuse. The new row's views are
        // looked up once and cached in its tag, so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.auto_seach_list_item, parent, false);
            holder = new AutoSearchViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.auto_content);
            holder.menuLayout = (LinearLayout) convertView.findViewById(R.id.auto_menu);
            convertView.setTag(holder);

        } else {
            holder = (AutoSearchViewHolder) convertView.getTag();
        }
        String item = items.get(position);
        holder.contentText.setText(item);
        return convertView;
    }


    private static class AutoSearchViewHolder {
        TextView contentText;
        LinearLayout menuLayout;
    }
}
