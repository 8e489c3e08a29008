/*
 * Shows customer groups in a list, one row per group, with three counts, an order count and two
 * money figures, and reports taps to an optional listener. getView uses the holder pattern: it
 * inflates the row and looks up its views once, keeps them in the view's tag, and rewrites all
 * text on each bind. After binding, it measures the row and stores the size in the holder. The
 * question-area click later hands that size to the listener together with the tapped view.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.CustomerGroupInfoModel;

import app.util2.NumberTextUtil;

import java.util.List;

public class CustomerGroupAdapter extends BaseAdapter {
    private Context context;
    private List<CustomerGroupInfoModel> groups;
    /**
     * Optional; with no listener, taps on the row and on the question view do nothing.
     */
    private CustomerGroupListener listener;

    public CustomerGroupAdapter(Context context, List<CustomerGroupInfoModel> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not tied to a group across setGroups calls.
        return position;
    }

    public void setGroups(List<CustomerGroupInfoModel> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CustomerGroupInfoModel group = (CustomerGroupInfoModel) getItem(position);
        final CustomerGroupViewHolder holder;

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_group_item, null);
            holder = new CustomerGroupViewHolder();
            holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
            holder.questionView = (TextView) convertView.findViewById(R.id.group_of_question);
            holder.memberCountView = (TextView) convertView.findViewById(R.id.group_of_number);
            holder.orderCountView = (TextView) convertView.findViewById(R.id.group_order_number);
            holder.commissionView = (TextView) convertView.findViewById(R.id.group_shouyi_money);
            holder.consumptionView = (TextView) convertView.findViewById(R.id.group_consumption_amount);
            convertView.setTag(holder);
        } else {
            holder = (CustomerGroupViewHolder) convertView.getTag();
        }
        holder.groupName.setText(group.getCustomerGroupName() + "");
        // Three counts joined by slashes: purchased customers, logins, then total customers; for
        // example 3, 5 and 10 give 3/5/10.
        holder.memberCountView.setText(group.getSumPurchasedCustomerNum() + "/" + group.getNumberOfLogins() + "/" + group.getSumCustomerNum());
        // The prefix is literal text and the count is appended by concatenation, so a count of 7
        // shows the prefix followed by 7.
        holder.orderCountView.setText("订单数：" + group.getOrderCount() + "");
        // Each money figure goes to NumberTextUtil.setFormattedNumber with its own prefix text.
        NumberTextUtil.setFormattedNumber(holder.commissionView, group.getDistributionCommission(), "分销提成 ￥");
        NumberTextUtil.setFormattedNumber(holder.consumptionView, group.getSumConsumption(), "消费金额：￥");

        // The click passes the size measured for this row when it was last bound.
        holder.questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onGroupQuestionClick(holder.itemHeight, holder.itemWidth, holder.questionView);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onGroupClick(group);
                }
            }
        });

        // Measuring comes after all text is set, so the size reflects this group's content. A spec
        // of 0 equals MeasureSpec.UNSPECIFIED with size 0, so the row reports its own preferred
        // size without any bound from the parent.
        convertView.measure(0, 0);
        // Each holder keeps its own row's size.
        holder.itemHeight = convertView.getMeasuredHeight();
        holder.itemWidth = convertView.getMeasuredWidth();

        return convertView;
    }

    public void setListener(CustomerGroupListener listener) {
        this.listener = listener;
    }

    public class CustomerGroupViewHolder {
        public TextView groupName;
        public TextView questionView;
        public TextView memberCountView;
        public TextView orderCountView;
        public TextView commissionView;
        public TextView consumptionView;
        public int itemHeight;
        public int itemWidth;
    }

    public interface CustomerGroupListener {
        public void onGroupQuestionClick(int itemHeight, int itemWidth, TextView view);
        public void onGroupClick(CustomerGroupInfoModel group);
    }
}
