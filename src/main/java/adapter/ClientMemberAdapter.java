/*
 * Shows ClientMemberInfoModel rows in a list, keeping each row's looked-up TextViews in a holder
 * stored as the row view's tag so reused rows skip the lookups. An integer mode picks the visible
 * fields. Mode 1 shows phone and import date. Modes 2 and 3 show last access date, access count
 * and top products. Taps on a row go to a listener that may be unset. setMembers swaps the list
 * and the mode together and triggers a redraw.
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

import java.util.List;

public class ClientMemberAdapter extends BaseAdapter {
    private Context context;
    private List<ClientMemberInfoModel> members;
    private ClientMemberListener listener;
    /**
     * Only the values 1, 2 and 3 change field visibility in getView; any other value leaves each
     * field as the reused row last had it.
     */
    private int mode;

    public ClientMemberAdapter(Context context, List<ClientMemberInfoModel> members, int mode) {
        this.context = context;
        this.members = members;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // The list is kept by reference and must be non-null, or this throws; an empty list gives
        // zero rows.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a member when setMembers reorders the
        // list.
        return position;
    }

    /**
     * Swapping the list and the mode in one call, then notifying, makes every visible row rebind
     * with the new column set.
     */
    public void setMembers(List<ClientMemberInfoModel> members, int mode) {
        this.members = members;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClientMemberInfoModel member = (ClientMemberInfoModel) getItem(position);
        final ClientMemberViewHolder holder;

        // A new row is inflated and its views are cached once; a reused row gets back the holder
        // that was stored with setTag.
        if(convertView == null) {
            // Inflating with a null parent drops the layout parameters of the layout's root
            // element.
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_info1_item, null);
            holder = new ClientMemberViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.user_phone);
            holder.importDateView = (TextView) convertView.findViewById(R.id.tv_import_date);
            holder.lastLoginView = (TextView) convertView.findViewById(R.id.tv_login);
            holder.loginNumberView = (TextView) convertView.findViewById(R.id.tv_login_number);
            holder.productView = (TextView) convertView.findViewById(R.id.tv_product);
            convertView.setTag(holder);
        } else {
            holder = (ClientMemberViewHolder) convertView.getTag();
        }
        // Each branch sets all five optional views, because a reused row may still show the
        // visibility of a different mode.
        if(mode == 1) {
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.importDateView.setVisibility(View.VISIBLE);
            holder.lastLoginView.setVisibility(View.GONE);
            holder.loginNumberView.setVisibility(View.GONE);
            holder.productView.setVisibility(View.GONE);
        } else if(mode == 2) {
            holder.lastLoginView.setVisibility(View.VISIBLE);
            holder.loginNumberView.setVisibility(View.VISIBLE);
            holder.productView.setVisibility(View.VISIBLE);
            holder.phoneView.setVisibility(View.GONE);
            holder.importDateView.setVisibility(View.GONE);
        } else if(mode == 3) {
            holder.lastLoginView.setVisibility(View.VISIBLE);
            holder.loginNumberView.setVisibility(View.VISIBLE);
            holder.productView.setVisibility(View.VISIBLE);
            holder.phoneView.setVisibility(View.GONE);
            holder.importDateView.setVisibility(View.GONE);
        }
        // Appending "" turns each value into text; a null value shows as "null" instead of
        // throwing.
        holder.nameView.setText(member.getMemberName() + "");
        holder.phoneView.setText(member.getClientMobile() + "");
        holder.importDateView.setText(member.getImportDate() + "");
        holder.lastLoginView.setText(member.getLastAccessDate() + "");
        holder.loginNumberView.setText(member.getAccessNum() + "");
        holder.productView.setText(member.getTop5Products() + "");

        // A new listener is attached on every bind so that the captured member matches the current
        // position, not the row the view was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setListener is called, taps do nothing.
                if(listener != null) {
                    listener.onMemberClick(member);
                }
            }
        });
        return convertView;
    }

    public void setListener(ClientMemberListener listener) {
        this.listener = listener;
    }

    /**
     * Filled once per inflated row and kept as that row's tag.
     */
    public class ClientMemberViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView importDateView;
        public TextView lastLoginView;
        public TextView loginNumberView;
        public TextView productView;
        public LinearLayout container;
    }
    /**
     * Callback for row taps; getView calls only onMemberClick.
     */
    public interface ClientMemberListener {
        public void onMemberClick(ClientMemberInfoModel member);
        public void onCallClick(ClientMemberInfoModel member);
    }
}
