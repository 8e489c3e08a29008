/*
 * Shows dictionary entries as text rows. The entry flagged by isClickFalg is drawn in bold with
 * one color, and every other entry uses the regular typeface with another color. Each row's click
 * is forwarded to the registered OnDictClickListener with that row's model. The listener is read
 * when the click happens, so it can be set or replaced after rows are drawn. Replacing the list
 * with setDicts redraws every row.
 */
package app.adapter3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.GetDictModel;

import java.util.List;

/**
 * 笔记分类adapter
 */
public class DictAdapter extends BaseAdapter {

    private Context context;
    private String label;
    private List<GetDictModel> dicts;

    public DictAdapter(Context context, List<GetDictModel> dicts) {
        this.context = context;
        this.dicts = dicts;
    }

    @Override
    public int getCount() {
        return dicts.size();
    }

    @Override
    public Object getItem(int position) {
        return dicts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDicts(List<GetDictModel> dicts) {
        this.dicts = dicts;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GetDictModel dict = dicts.get(position);
        DictViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.notestype_item, null);
            holder = new DictViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.notestype_item);

            convertView.setTag(holder);

        } else {
            holder = (DictViewHolder) convertView.getTag();
        }

        setTextIfNotEmpty(holder.label, dict.getDictName());
        // Both branches set color and typeface because a recycled row may still carry the bold
        // style of the entry it showed before.
        if (dict.isClickFalg()) {
            holder.label.setTextColor(context.getResources().getColor(R.color.black_other));
            holder.label.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.gray_66));
            holder.label.setTypeface(Typeface.DEFAULT);
        }
        // A new listener is attached on every bind, so the captured dict always matches the row's
        // current position. It replaces the one left by an earlier use of the view.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dict);
                }
            }
        });
        return convertView;
    }


    public void setTextIfNotEmpty(TextView textView, String content) {
        // TextUtils.isEmpty treats null and "" alike. Setting the empty string clears text left in
        // a reused row instead of keeping the old label.
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            return;
        }
        textView.setText(content);

    }
    private static class DictViewHolder {

        public TextView label;
    }

    private OnDictClickListener listener;

    public void setOnDictClickListener(OnDictClickListener listener) {
        this.listener = listener;
    }

    public interface OnDictClickListener {
        public void onItemClick(GetDictModel item);
    }
}
