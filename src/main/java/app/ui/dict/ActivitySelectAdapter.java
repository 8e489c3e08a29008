/*
 * Shows activities as rows whose look follows each model's own selected flag: selected rows get a
 * violet name and a visible marker, others a gray name and a hidden marker. getView inflates a row
 * once, caches its views in a holder on the tag, and redraws name and state on every call. A tap
 * sends the row's model to an optional listener. The adapter itself never changes the flag, so the
 * caller updates it and redraws.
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
import com.vellatix.hyitong.teamleader.model.CommonInfoModel;

import java.util.List;

/**
 * 活动列表
 */

public class ActivitySelectAdapter extends BaseAdapter {
    public List<CommonInfoModel> items;
    public Context context;
    public String mode;

    public ActivitySelectAdapter(Context context, List<CommonInfoModel> items) {
        this.context = context;
        this.items = items;
        this.mode = mode;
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

    public void setItems(List<CommonInfoModel> items) {
        this.items = items;
        // The new list is used as given, and the redraw picks up each model's current flag.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActivitySelectViewHolder holder;
        final CommonInfoModel item = (CommonInfoModel) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_item1, null);
            holder = new ActivitySelectViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_TxtName);
            holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.ll_select);

            convertView.setTag(holder);
        } else {
            holder = (ActivitySelectViewHolder) convertView.getTag();
        }
        holder.nameView.setText("" + item.getActivityName());

        // Both color and marker are set in either branch because a recycled row still shows the
        // previous model's state.
        if (item.isIfSelect()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.violet));
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_82));
            holder.selectLayout.setVisibility(View.GONE);
        }
        // Installed on every bind so the tap reports the model now shown; the listener is read at
        // tap time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        return convertView;
    }

    public OnActivitySelectListener listener;

    public void setListener(OnActivitySelectListener listener) {
        this.listener = listener;
    }

    public interface OnActivitySelectListener {
        public void onItemClick(CommonInfoModel model);
    }

    private static class ActivitySelectViewHolder {
        TextView nameView;
        LinearLayout selectLayout;
    }
}
