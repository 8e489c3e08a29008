/*
 * Binds a list of client member records to reusable list rows, one row per member. getView
 * inflates the row layout once, caches its seven child views in a holder stored as the view's tag,
 * and reuses that holder for recycled rows. Each bind rewrites every field and re-attaches two
 * click handlers. These handlers pass the row's member to whatever listener is set, and they read
 * the listener at click time, so setListener may be called before or after rows appear.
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

public class ClientMemberDetailAdapter extends BaseAdapter {
    private Context context;
    private List<ClientMemberInfoModel> members;
    /**
     * Optional; while it is null, both click handlers do nothing.
     */
    private ClientMemberDetailListener listener;

    public ClientMemberDetailAdapter(Context context, List<ClientMemberInfoModel> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; an empty list gives zero rows.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when setMembers replaces the list and are
        // not tied to a member.
        return position;
    }

    public void setMembers(List<ClientMemberInfoModel> members) {
        // Keeps the caller's list by reference; notifyDataSetChanged makes the list view call
        // getCount and getView again.
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClientMemberInfoModel member = (ClientMemberInfoModel) getItem(position);
        final ClientMemberDetailViewHolder holder;
        // A null convertView means no recycled row is offered, so the layout is inflated and its
        // views looked up once; later binds take the holder back from the tag instead of searching
        // the view tree again.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_info_item, null);
            holder = new ClientMemberDetailViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.user_phone);
            holder.orderCountView = (TextView) convertView.findViewById(R.id.user_order_number);
            holder.consumptionView = (TextView) convertView.findViewById(R.id.user_consumption_amount);
            holder.commissionView = (TextView) convertView.findViewById(R.id.user_distribution_commission);
            holder.callPhoneButton = (LinearLayout) convertView.findViewById(R.id.call_phone);
            holder.lastLoginView = (TextView) convertView.findViewById(R.id.user_state);
            convertView.setTag(holder);
        } else {
            holder = (ClientMemberDetailViewHolder) convertView.getTag();
        }
        // The name view is hidden when the StringUtils.isNotBlank check fails and shown again otherwise, so
        // recycled rows stay correct.
        if(StringUtils.isNotBlank(member.getMemberName())) {
            holder.nameView.setText(member.getMemberName() + "");
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }
        // String concatenation turns a null mobile into the text null rather than failing.
        holder.phoneView.setText(member.getClientMobile() + "");
        holder.orderCountView.setText("" + member.getOrderNum());
        // getSumConsumeAmount must not return null, because doubleValue is called on its result
        // directly.
        NumberTextUtil.setFormattedNumber(holder.consumptionView, member.getSumConsumeAmount().doubleValue(), "");
        holder.commissionView.setText(member.getLastAccessDate() + "");
        holder.lastLoginView.setText(member.getAccessNum() + "");
        // Handlers are set again on every bind, so a recycled row acts on the member it now shows,
        // not the one it was first built for; each handler captures that member as a final local.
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
                if (listener != null) {
                    listener.onMemberClick(member);
                }
            }
        });
        return convertView;
    }

    public void setListener(ClientMemberDetailListener listener) {
        this.listener = listener;
    }

    public class ClientMemberDetailViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView orderCountView;
        public TextView consumptionView;
        public TextView commissionView;
        public TextView lastLoginView;
        public LinearLayout callPhoneButton;
    }

    public interface ClientMemberDetailListener {
        public void onMemberClick(ClientMemberInfoModel member);
        public void onCallClick(ClientMemberInfoModel member);
    }
}
