/*
 * Lists bills, each row showing a record name, a creation date formatted as year, month and day,
 * and an amount whose sign depends on the payment type. setBills replaces the list and redraws,
 * and rows are recycled through a holder in the view tag.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.BillModel;

import app.media.DateUtils;

import java.util.List;

/**
 * 账单列表适配器
 */
public class BillListAdapter extends BaseAdapter {
    public Context context;
    public List<BillModel> bills;

    public BillListAdapter(Context context, List<BillModel> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    public void setBills(List<BillModel> bills) {
        this.bills = bills;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BillModel model = (BillModel) getItem(position);
        ViewHolder viewholder;
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout params are ignored; the three
            // text views are cached in the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.my_bill_item, null);
            viewholder = new ViewHolder();
            viewholder.codeView = (TextView) convertView.findViewById(R.id.record_code);
            viewholder.timeView = (TextView) convertView.findViewById(R.id.record_time);
            viewholder.payView = (TextView) convertView.findViewById(R.id.record_pay);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // Characters 6 to 18 of createDate (13 characters, end index 19 excluded) must parse as a
        // long, which DateUtils.formatDate turns into the date text; a shorter string or
        // non-digits there throw.
        viewholder.timeView.setText(DateUtils.formatDate(Long.parseLong(model.getCreateDate().substring(6, 19)),
                "yyyy年MM月dd日"));
        viewholder.codeView.setText(model.getPayRecordName());
        // Payment type "1" shows the amount with a minus sign, so "50" becomes "-50"; every other
        // value, null included, shows "+50".
        if ("1".equals(model.getPayType())) {
            viewholder.payView.setText("-" + model.getPayMoney());
        } else {
            viewholder.payView.setText("+" + model.getPayMoney());
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView codeView;
        TextView timeView;
        TextView payView;
    }
}
