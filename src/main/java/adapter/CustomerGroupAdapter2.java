/*
 * Lists customer groups as centred single-line rows, one per group, and passes a tapped row's
 * group to an optional listener. getView inflates the row once, keeps its text view in a holder on
 * the view's tag, and refills the name on every call; setGroups swaps the list and triggers a
 * redraw.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.CustomerGroupInfoModel;

import java.util.List;

public class CustomerGroupAdapter2 extends BaseAdapter{
    private List<CustomerGroupInfoModel> groups;
    private Context context;

    public CustomerGroupAdapter2(Context context, List<CustomerGroupInfoModel> groups){
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when setGroups replaces the list.
        return position;
    }

    public void setGroups(List<CustomerGroupInfoModel> groups) {
        this.groups = groups;
        // Without this the list view keeps showing rows built from the old list.
        notifyDataSetChanged();
    }

   private OnCustomerGroupClickListener listener;

    public void setListener(OnCustomerGroupClickListener listener) {
        this.listener = listener;
    }

    public interface OnCustomerGroupClickListener{
        void onGroupClick(CustomerGroupInfoModel model);
    }

    public class CustomerGroupViewHolder{
        public TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CustomerGroupInfoModel model = (CustomerGroupInfoModel) getItem(position);
        CustomerGroupViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.country_dialog_item, null);
            holder = new CustomerGroupViewHolder();
            holder.nameView  = (TextView) convertView.findViewById(R.id.dialog_item_Txt);
            convertView.setTag(holder);
        }else {
            holder = (CustomerGroupViewHolder) convertView.getTag();
        }

        // Gravity is set in code on every bind, so each row is centred whatever the layout
        // declares.
        holder.nameView.setGravity(Gravity.CENTER);
        holder.nameView.setText(""+model.getCustomerGroupName());

        // Replaced on each bind so a recycled row reports its current group; the listener is
        // looked up at tap time, and a missing one makes the tap a no-op.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onGroupClick(model);
                }
            }
        });


        return convertView;
    }
}
