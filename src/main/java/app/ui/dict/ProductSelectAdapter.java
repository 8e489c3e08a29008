/*
 * Shows activity rows in one of two forms chosen by the int mode fixed at construction. With mode
 * 1 each row shows a delete button whose tap sends the row's model to an optional listener. With
 * any other mode each row shows an add area whose check box is ticked when the model's choose
 * value is the string "0". getView inflates a row once, caches its four views in a holder on the
 * tag, and reapplies mode, state and name on every call.
 */
package app.ui.dict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.CommonInfoModel;

import java.util.List;

/**
 * 活动列表
 */

public class ProductSelectAdapter extends BaseAdapter {
    public List<CommonInfoModel> items;
    public Context context;
    /**
     * Read on every bind; because it never changes, every row takes the same branch.
     */
    public int mode;

    public ProductSelectAdapter(Context context, List<CommonInfoModel> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    public void setItems(List<CommonInfoModel> items) {
        this.items = items;
        notifyDataSetChanged();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductSelectViewHolder holder;
        final CommonInfoModel item = (CommonInfoModel) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.has_addpro_activity, null);
            holder = new ProductSelectViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_TxtName);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.del_btn);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.ll_add_btn);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.add_btn);

            convertView.setTag(holder);
        } else {
            holder = (ProductSelectViewHolder) convertView.getTag();
        }

        if (1 == mode) {
            holder.deleteView.setVisibility(View.VISIBLE);
            // A new listener per bind makes a recycled row delete the model it now shows; the
            // listener field is read at tap time.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(item);
                    }
                }
            });
        } else {
            holder.addLayout.setVisibility(View.VISIBLE);
            // Comparing with "0".equals keeps a null choose value from throwing and leaves the box
            // unchecked. Both check states are set because a recycled row keeps the last tick.
            if ("0".equals(item.getIsChoose())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        holder.nameView.setText(item.getActivityName());
        return convertView;
    }

    public OnProductDeleteListener listener;

    public void setListener(OnProductDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnProductDeleteListener {
        public void onDeleteClick(CommonInfoModel model);
    }

    private static class ProductSelectViewHolder {
        TextView nameView;
        ImageView deleteView;
        LinearLayout addLayout;
        CheckBox checkBox;
    }
}
