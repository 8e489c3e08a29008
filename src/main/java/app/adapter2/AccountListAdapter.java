/*
 * Binds a list of account models to list rows, reusing each row's views through a holder kept in
 * the row's tag. Each row shows the card holder's name, plus the bank name followed by the last
 * four digits of the card number. The right-hand panel of every row is sized to the width given at
 * construction, and a tap on that panel reports the row position to the registered listener as a
 * delete request. setAccounts swaps the list and redraws.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.AccountModel;

import java.util.List;

@SuppressWarnings("ALL")
public class AccountListAdapter extends BaseAdapter {
    private List<AccountModel> accounts;
    private Context context;
    /**
     * Width given to the right-hand panel of every row, with its height matching the parent; it is
     * applied again on each bind, recycled rows included.
     */
    private int itemWidth = 0;
    /**
     * Stays null until setOnAccountClickListener is called; until then, panel taps do nothing.
     */
    private OnAccountClickListener listener = null;

    public AccountListAdapter(Context context, List<AccountModel> accounts, int width) {
        this.context = context;
        this.accounts = accounts;
        itemWidth = width;
    }

    public void setAccounts(List<AccountModel> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AccountModel model = accounts.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.get_account_item, parent, false);
            holder = new ViewHolder();
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.item_right);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.msgView = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.rightTextView = (TextView) convertView.findViewById(R.id.item_right_txt);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups when
            // the else branch reads it back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置左右滑布局动态宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.rightLayout.setLayoutParams(params);
        //设置数据
        holder.titleView.setText(model.getCardHolder());
        String bankName = model.getBankName();
        String cardNumber = model.getCardNumber();
        // The card number must be non-null and at least four characters long, or substring throws.
        // For example, "6222001234567890" yields "7890", which is shown after the bank name and
        // the "尾号" label.
        String lastFour = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
        holder.msgView.setText(bankName + "   尾号" + lastFour);
        //右侧布局点击事件
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDeleteClick(v, position);
            }
        });
        return convertView;
    }

    public void setOnAccountClickListener(OnAccountClickListener listener) {
        this.listener = listener;
    }

    public interface OnAccountClickListener {
        public void onDeleteClick(View view, int position);
    }

    static class ViewHolder {
        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
        TextView titleView;
        TextView msgView;
        TextView rightTextView;
    }
}
