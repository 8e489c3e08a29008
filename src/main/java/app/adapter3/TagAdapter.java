/*
 * Lists plain tag strings, one text row each. The text view is looked up by the id notestype_item
 * inside the tags_item layout. setItems swaps the list by reference and redraws, and each item id
 * is its position.
 */
package app.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;

import java.util.List;

/**
 * 笔记标签adapter
 */
public class TagAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public TagAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = items.get(position);
        TagViewHolder holder;
        // Only a fresh inflation looks up the text view. A recycled view gets its holder back from
        // the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.tags_item, null);
            holder = new TagViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.notestype_item);

            convertView.setTag(holder);

        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        // A null or empty tag shows as blank rather than keeping the previous text of a reused
        // row.
        setTextIfNotEmpty(holder.label, item);


        return convertView;
    }


    public void setTextIfNotEmpty(TextView textView, String content) {
        // TextUtils.isEmpty is true for both null and "", so either value clears the view.
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            return;
        }
        textView.setText(content);

    }

    private static class TagViewHolder {

        public TextView label;
    }
}
