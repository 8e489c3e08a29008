/*
 * Shows MaillistInfoModel rows in the customer_info_item layout with a holder cached in the row
 * tag. Each row shows name, display mobile, order count, two formatted amounts and a status label
 * with its colour. Unlike the variant that hides blank names, this one always writes the name text
 * and never changes its visibility. Tap routing is split between the call area and the row, and
 * setMembers swaps the list and redraws.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.MaillistInfoModel;

import app.util2.NumberTextUtil;

import java.util.List;

public class MaillistPlainAdapter extends BaseAdapter {
    private Context context;
    private List<MaillistInfoModel> members;
    private MaillistPlainListener listener;

    public MaillistPlainAdapter(Context context, List<MaillistInfoModel> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; zero members means zero rows.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMembers(List<MaillistInfoModel> members) {
        this.members = members;
        // Rows are rebuilt from the new list after this call.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MaillistInfoModel member = (MaillistInfoModel) getItem(position);
        final MaillistPlainViewHolder holder;
        // Only a newly inflated row pays for findViewById; reused rows read the holder back.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_info_item, null);
            holder = new MaillistPlainViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.user_phone);
            holder.orderCountView = (TextView) convertView.findViewById(R.id.user_order_number);
            holder.consumptionView = (TextView) convertView.findViewById(R.id.user_consumption_amount);
            holder.commissionView = (TextView) convertView.findViewById(R.id.user_distribution_commission);
            holder.callPhoneButton = (LinearLayout) convertView.findViewById(R.id.call_phone);
            holder.stateView = (TextView) convertView.findViewById(R.id.user_state);
            convertView.setTag(holder);
        } else {
            holder = (MaillistPlainViewHolder) convertView.getTag();
        }
        // Written without a blank check, so a null name shows "null" and an empty name leaves the
        // row's name view empty but still taking its place.
        holder.nameView.setText(member.getMemberName() + "");
        holder.phoneView.setText(member.getShowMobile() + "");

        holder.orderCountView.setText(member.getOrderCount() + "");
        // An empty prefix means no label or currency sign before the numbers.
        NumberTextUtil.setFormattedNumber(holder.consumptionView, member.getSumConsumption(), "");
        NumberTextUtil.setFormattedNumber(holder.commissionView, member.getDistributionCommission(), "");
        // 0 maps to not logged in, 1 to logged in, and any other value to has consumed.
        String state = "";
        if(member.getStatus() == 0) {
            state = "未登录";
            // The colour is set in every branch, so a reused row never keeps the colour of its
            // previous status.
            holder.stateView.setTextColor(0xff000000);
        } else if(1 == member.getStatus()) {
            state = "已登录";
            holder.stateView.setTextColor(0xfffad145);
        } else {
            state = "已消费";
            holder.stateView.setTextColor(0xfffad145);
        }
        holder.stateView.setText("" + state);
        // The call area consumes its own taps; the row listener receives the others.
        holder.callPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCallClick(member);
                }
            }
        });
        // Reattached per bind so the captured member tracks the position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onMemberClick(member);
                }
            }
        });
        return convertView;
    }

    public void setListener(MaillistPlainListener listener) {
        this.listener = listener;
    }

    /**
     * Per-row cache of child views, stored with setTag.
     */
    public class MaillistPlainViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView orderCountView;
        public TextView commissionView;
        public TextView consumptionView;
        public TextView stateView;
        public LinearLayout callPhoneButton;
    }

    /**
     * Callbacks for a tap on the row and a tap on the call area.
     */
    public interface MaillistPlainListener {
        public void onMemberClick(MaillistInfoModel member);
        public void onCallClick(MaillistInfoModel member);
    }
}
