/*
 * Binds a member contact list to reusable rows, one row per member, using the same row layout as
 * the client detail list. getView caches the child views in a holder kept as the view's tag and
 * fills in the name, phone, counts and money values. It then maps the member's numeric status to a
 * label and a text color. Two click handlers per row pass the bound member to an optional
 * listener, which is read when the tap happens.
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

import org.apache.commons.lang3.StringUtils;

/**
 * Lists members with contact, order and money figures and a three-way login state; the name row is
 * hidden when the StringUtils.isNotBlank check fails.
 */
public class MaillistAdapter extends BaseAdapter {
    private Context context;
    private List<MaillistInfoModel> members;
    private MaillistListener listener;

    public MaillistAdapter(Context context, List<MaillistInfoModel> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change when setMembers swaps the list.
        return position;
    }

    public void setMembers(List<MaillistInfoModel> members) {
        // Stores the caller's list by reference and asks the list view to rebuild its rows.
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MaillistInfoModel member = (MaillistInfoModel) getItem(position);
        final MaillistViewHolder holder;
        // Inflates and looks up views only when no recycled row is offered; otherwise the holder
        // comes back from the tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_info_item, null);
            holder = new MaillistViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.user_phone);
            holder.orderCountView = (TextView) convertView.findViewById(R.id.user_order_number);
            holder.consumptionView = (TextView) convertView.findViewById(R.id.user_consumption_amount);
            holder.commissionView = (TextView) convertView.findViewById(R.id.user_distribution_commission);
            holder.callPhoneButton = (LinearLayout) convertView.findViewById(R.id.call_phone);
            holder.stateView = (TextView) convertView.findViewById(R.id.user_state);
            convertView.setTag(holder);
        } else {
            holder = (MaillistViewHolder) convertView.getTag();
        }
        if(StringUtils.isNotBlank(member.getMemberName())) {
            holder.nameView.setText(member.getMemberName() + "");
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }
        // Concatenation shows a null mobile or count as the text null.
        holder.phoneView.setText(member.getShowMobile() + "");
        holder.orderCountView.setText(member.getOrderCount() + "");
        NumberTextUtil.setFormattedNumber(holder.consumptionView, member.getSumConsumption(), "");
        NumberTextUtil.setFormattedNumber(holder.commissionView, member.getDistributionCommission(), "");
        // The empty start value is always replaced, since the three branches cover every status.
        String state = "";
        // Status 0 gets black text. Status 1 and every other value, including negatives and values
        // above 2, share one accent color but get different labels. The color is set in each
        // branch, so a recycled row never keeps the previous member's color.
        if(member.getStatus() == 0) {
            state = "未登录";
            holder.stateView.setTextColor(0xff000000);
        } else if(1 == member.getStatus()) {
            state = "已登录";
            holder.stateView.setTextColor(0xfffad145);
        } else {
            state = "已消费";
            holder.stateView.setTextColor(0xfffad145);
        }
        holder.stateView.setText("" + state);
        // Listeners are attached again on every bind, so each tap reports the member currently
        // shown in the row.
        holder.callPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCallClick(member);
                }
            }
        });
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

    public void setListener(MaillistListener listener) {
        this.listener = listener;
    }

    public class MaillistViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView orderCountView;
        public TextView commissionView;
        public TextView consumptionView;
        public TextView stateView;
        public LinearLayout callPhoneButton;
    }

    public interface MaillistListener {
        public void onMemberClick(MaillistInfoModel member);
        public void onCallClick(MaillistInfoModel member);
    }
}
