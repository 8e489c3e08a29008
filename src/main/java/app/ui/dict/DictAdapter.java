/*
 * Shows dictionary entries as selectable rows: each row's name and a selection marker follow the
 * entry's own click flag. When the flag is set the name is violet and the marker visible;
 * otherwise the name is gray and the marker hidden. getView inflates each row once, caches its
 * views in a holder on the tag, and restyles it on every call. A tap passes the entry to an
 * optional listener; the adapter never sets the flag itself, so the caller updates it and redraws.
 */
package app.ui.dict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.GetDictModel;

import java.util.List;

/**
 * 字典列表
 */

public class DictAdapter extends BaseAdapter {
    public List<GetDictModel> dicts;
    public Context context;
    public String mode;

    public DictAdapter(Context context, List<GetDictModel> dicts) {
        this.context = context;
        this.dicts = dicts;
        this.mode = mode;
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
        // Needed for the rows to reflect both the new list and any flags the caller changed.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DictViewHolder holder;
        final GetDictModel dict = (GetDictModel) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_item1, null);
            holder = new DictViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_TxtName);
            holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.ll_select);

            convertView.setTag(holder);
        } else {
            holder = (DictViewHolder) convertView.getTag();
        }
        holder.nameView.setText("" + dict.getDictName());

        // Both styles are applied explicitly because recycled rows carry the previous entry's
        // color and marker.
        if (dict.isClickFalg()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.violet));
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_82));
            holder.selectLayout.setVisibility(View.GONE);
        }
        // A fresh listener per bind keeps recycled rows reporting their current entry; with no
        // listener set, taps do nothing.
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

    public OnDictClickListener listener;

    public void setListener(OnDictClickListener listener) {
        this.listener = listener;
    }

    public interface OnDictClickListener {
        public void onItemClick(GetDictModel model);
    }

    private static class DictViewHolder {
        TextView nameView;
        LinearLayout selectLayout;
    }
}
