/*
 * Shows client member records as list rows, one per record at the same index. getView inflates a
 * row once, keeps its child views in a holder on the view's tag, and on every call refills each
 * field from the record. Taps on the call area or on the row go, with that record, to one optional
 * listener. setMembers swaps the data and triggers a redraw.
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
import com.vellatix.hyitong.teamleader.model.ClientMemberInfoModel;

import app.util2.NumberTextUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 客户会员列表
 */

public class ClientMemberAdapter2 extends BaseAdapter {
    private List<ClientMemberInfoModel> members;
    private Context context;

    public ClientMemberAdapter2(Context context,List<ClientMemberInfoModel> members){
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is replaced.
        return position;
    }

    public void setMembers(List<ClientMemberInfoModel> members){
        this.members = members;
        // Makes the attached list view query the count and rows again for the new data.
        this.notifyDataSetChanged();
    }

    public class ClientMemberViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView orderView;
        public TextView amountView;
        public TextView commissionView;
        public TextView stateView;
        public LinearLayout callView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ClientMemberInfoModel member = (ClientMemberInfoModel) getItem(position);
        ClientMemberViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_info_item, null);
            holder = new ClientMemberViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.user_phone);
            holder.orderView = (TextView) convertView.findViewById(R.id.user_order_number);
            holder.amountView = (TextView) convertView.findViewById(R.id.user_consumption_amount);
            holder.commissionView = (TextView) convertView.findViewById(R.id.user_distribution_commission);
            holder.callView = (LinearLayout) convertView.findViewById(R.id.call_phone);
            holder.stateView = (TextView) convertView.findViewById(R.id.user_state);


            // The stored holder is what the else branch recovers when a recycled row comes back.
            convertView.setTag(holder);
        }else {
            holder = (ClientMemberViewHolder) convertView.getTag();
        }

        // Both branches set visibility because a recycled row keeps the previous record's state; a
        // null or empty name hides the view.
        if (StringUtils.isNotEmpty(member.getMemberName())) {
            holder.nameView.setText("" + member.getMemberName());
            holder.nameView.setVisibility(View.VISIBLE);
        }else {
            holder.nameView.setVisibility(View.GONE);
        }

        // The empty-string prefix turns each value into text. The commission view receives the
        // last access date and the state view the access count.
        holder.phoneView.setText("" +member.getClientMobile());
        holder.orderView.setText(""+member.getOrderNum());
        NumberTextUtil.setFormattedNumber(holder.amountView, member.getSumConsumeAmount().doubleValue(), "");
        holder.commissionView.setText(""+member.getLastAccessDate());
        holder.stateView.setText(""+member.getAccessNum());

        // The listener field is read at tap time, so a listener set after rows are bound still
        // gets taps; with none set, taps do nothing.
        holder.callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCallClick(member);
                }
            }
        });
        // Each bind installs a fresh listener, so a recycled row reports the record it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(member);
                }
            }
        });


        return convertView;
    }

    private  OnClientMemberClickListener listener;
    public void setListener(OnClientMemberClickListener listener){
        this.listener = listener;
    }
    public interface OnClientMemberClickListener{
        void onCallClick(ClientMemberInfoModel member);
        void onItemClick(ClientMemberInfoModel member);
    }
}
