/*
 * Lists invited friends, each row with nickname, mobile number, this month's order count and
 * amount, and the total order count and amount. Null order counts show as "0" and an empty
 * nickname as blank text. setFriends replaces the list and redraws. All text is set inside one try
 * block, so a failure while filling a row is printed and the row is returned with whatever was set
 * before it.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.InvitedFriendsModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 邀请好友列表适配器
 */
public class InvitedFriendsAdapter extends BaseAdapter {
    public Context context;
    public List<InvitedFriendsModel> friends;

    public InvitedFriendsAdapter(Context context, List<InvitedFriendsModel> friends) {
        this.context = context;
        this.friends = friends;
    }

    public void setFriends(List<InvitedFriendsModel> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InvitedFriendsModel model = (InvitedFriendsModel) getItem(position);
        ViewHolder viewholder;
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout params are ignored; the six text
            // views are cached in the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.partnerslist_item, null);
            viewholder = new ViewHolder();
            viewholder.nickNameView = (TextView) convertView.findViewById(R.id.txt_memberNickName);
            viewholder.mobileView = (TextView) convertView.findViewById(R.id.txt_mobile);
            viewholder.monthOrderCountView = (TextView) convertView.findViewById(R.id.txt_orderNumToMonth);
            viewholder.monthAmountView = (TextView) convertView.findViewById(R.id.txt_transactionAmountToMonth);
            viewholder.orderCountView = (TextView) convertView.findViewById(R.id.txt_orderNum);
            viewholder.amountView = (TextView) convertView.findViewById(R.id.txt_transactionAmount);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        try {
            // An empty or null nickname explicitly sets "", so a recycled row never keeps the
            // previous friend's name.
            if (StringUtils.isNotEmpty(model.getMemberNickName())) {
                viewholder.nickNameView.setText(model.getMemberNickName());
            } else {
                viewholder.nickNameView.setText("");
            }
            viewholder.mobileView.setText(model.getMobile());
            // A null count shows "0"; otherwise the number becomes text by concatenation, for
            // example 12 gives "12".
            if (model.getOrderNumToMonth() == null) {
                viewholder.monthOrderCountView.setText("0");
            } else {
                viewholder.monthOrderCountView.setText(model.getOrderNumToMonth() + "");
            }
            // Amounts are shown in their plain string form through concatenation, with no number
            // formatting.
            viewholder.monthAmountView.setText(model.getTransactionAmountToMonth() + "");

            // Same rule as the monthly count: a null total order count shows "0".
            if (model.getOrderNum() == null) {
                viewholder.orderCountView.setText("0");
            } else {
                viewholder.orderCountView.setText(model.getOrderNum() + "");
            }
            viewholder.amountView.setText(model.getTransactionAmount() + "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView nickNameView;
        TextView mobileView;
        TextView monthOrderCountView;
        TextView monthAmountView;
        TextView orderCountView;
        TextView amountView;
    }
}
