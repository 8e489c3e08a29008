/*
 * Backs the member rows nested inside each care-activity card. Each row shows a name, a contact or
 * order field, a date and a cared or not-cared toggle image. Which fields fill the row depends on
 * the member's care tag. Taps on the toggle, the first field and the name go to the listener set
 * through setListener. The adapter never changes ifCared itself; it only reports the tap.
 */
package app.adapter4;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ClientCareActivityToMemberModel;

import java.util.List;

public class CareMemberAdapter extends BaseAdapter {

    private Context context;
    private List<ClientCareActivityToMemberModel> members;
    /**
     * This must be set before any row is tapped, because the click handlers call it without a null
     * check.
     */
    private CareMemberListener listener;

    /**
     * Each callback receives the member bound to the tapped row.
     */
    public interface CareMemberListener {
        void onCareToggle(ClientCareActivityToMemberModel member);

        void onOrderClick(ClientCareActivityToMemberModel member);

        void onNameClick(ClientCareActivityToMemberModel member);
    }

    public CareMemberAdapter(Context context, List<ClientCareActivityToMemberModel> members) {
        this.members = members;
        this.context = context;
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
        // The row id is just the position.
        return position;
    }

    /**
     * 更新会员数据
     *
     * @param newMembers 新的会员列表
     */
    public void updateMembers(List<ClientCareActivityToMemberModel> newMembers) {
        this.members = newMembers;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClientCareActivityToMemberModel member = (ClientCareActivityToMemberModel) getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_service_member_item, null);
            holder = new ViewHolder();
            holder.orderId = (TextView) convertView.findViewById(R.id.tv_orderID);
            holder.memberName = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.birthday = (TextView) convertView.findViewById(R.id.tv_birthday);
            holder.careToggle = (ImageView) convertView.findViewById(R.id.img_member_care);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置订单ID和联系方式（根据类型区分）
        if (member.getCareActivityTag() == 1) {
            setTextIfNotEmpty(holder.orderId, member.getMobile());
            setTextIfNotEmpty(holder.birthday, member.getBirthday());
        } else if (member.getCareActivityTag() == 2) {
            setTextIfNotEmpty(holder.orderId, member.getOrderID());
            setTextIfNotEmpty(holder.birthday, member.getCreateDate());
        }

        // 设置关怀选中状态
        if (member.getIfCared()) {
            holder.careToggle.setImageResource(R.drawable.select_member_care);
        } else {
            holder.careToggle.setImageResource(R.drawable.no_select_member_care);
        }

        // 事件监听器设置
        holder.careToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCareToggle(member);
            }
        });
        holder.orderId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOrderClick(member);
            }
        });
        holder.memberName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNameClick(member);
            }
        });

        // 设置会员姓名
        setTextIfNotEmpty(holder.memberName, member.getMemberName());

        return convertView;
    }

    // 设置监听器
    public void setListener(CareMemberListener listener) {
        this.listener = listener;
    }

    // 设置文本控件（非空校验）
    public void setTextIfNotEmpty(TextView target, String text) {
        // TextUtils.isEmpty covers both null and "", and both write "".
        if (!TextUtils.isEmpty(text)) {
            target.setText(text);
        } else {
            target.setText("");
        }
    }

    // 静态 ViewHolder
    private static class ViewHolder {
        private ImageView careToggle;
        public TextView orderId, memberName, birthday;
    }
}
