/*
 * Shows activities as rows with a name and a share area, and forwards taps on either to an
 * optional listener with that row's model. The mode given at construction decides for every row
 * whether the share area is shown: the string "1" hides it, and any other value, null included,
 * shows it. getView inflates each row once, caches its views in a holder on the tag, and refills
 * it on each call; setItems swaps the list and triggers a redraw.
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

import org.apache.commons.lang3.StringUtils;

/**
 * 活动列表
 */

public class ActivityShareAdapter extends BaseAdapter {
    public List<CommonInfoModel> items;
    public Context context;
    public String mode;

    public ActivityShareAdapter(Context context, List<CommonInfoModel> items, String mode) {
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
        // Positions serve as ids, so they shift when setItems replaces the list.
        return position;
    }

    public void setItems(List<CommonInfoModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActivityShareViewHolder holder;
        final CommonInfoModel item = (CommonInfoModel) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_item, null);
            holder = new ActivityShareViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_TxtName);
            holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.ll_shared);

            convertView.setTag(holder);
        } else {
            holder = (ActivityShareViewHolder) convertView.getTag();
        }
        holder.nameView.setText("" + item.getActivityName());
        // StringUtils.equals is null-safe, so a null mode falls to the visible branch instead of
        // throwing.
        if (StringUtils.equals(mode, "1")) {
            holder.shareLayout.setVisibility(View.GONE);
        } else {
            holder.shareLayout.setVisibility(View.VISIBLE);
        }
        // The share area has its own click listener, so a tap inside it is taken by that view and
        // reaches onShareClick, while a tap elsewhere on the row reaches onItemClick.
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(item);
                }
            }
        });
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

    public OnActivityShareListener listener;

    public void setListener(OnActivityShareListener listener) {
        this.listener = listener;
    }

    public interface OnActivityShareListener {
        public void onShareClick(CommonInfoModel model);

        public void onItemClick(CommonInfoModel model);
    }

    private static class ActivityShareViewHolder {
        TextView nameView;
        LinearLayout shareLayout;
    }
}
