/*
 * Shows a list of NewClientModel entries as rows of the user_info_item layout, each with member
 * name, activation date and source name. The caller hands in the list at construction and can swap
 * it through setClients, which redraws the list. getView reuses recycled rows through a ViewHolder
 * stored in the row's tag. A tap on a row goes to the listener registered by
 * setOnItemClickListener.
 */
package app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.NewClientModel;

import java.util.List;

public class NewClientAdapter extends BaseAdapter {
    private Context context;
    private List<NewClientModel> clients;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(NewClientModel item);
    }

    public NewClientAdapter(Context context, List<NewClientModel> clients) {
        this.context = context;
        this.clients = clients;
    }



    @Override
    public int getCount() {
        return clients.size();
    }

    @Override
    public Object getItem(int position) {
        return clients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference rather than copying into it, then notifies the view so getCount
     * and getView read the new list.
     */
    public void setClients(List<NewClientModel> clients) {
        this.clients = clients;
        this.notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView memberName;
        public TextView activationDate;
        public TextView sourceName;
        public LinearLayout layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Captured as final so the click listener below reports this row's client even after the
        // view is recycled for another position.
        final NewClientModel client = (NewClientModel) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_info_item, null);
            holder = new ViewHolder();
            holder.memberName = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.activationDate = (TextView) convertView.findViewById(R.id.tv_activationDate);
            holder.sourceName = (TextView) convertView.findViewById(R.id.tv_sourceName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns whatever type each getter returns into text for
        // setText.
        holder.memberName.setText("" + client.getMemberName());
        holder.activationDate.setText("" + client.getActivationDate());
        holder.sourceName.setText("" + client.getSourceName());
        // The listener is set again on every bind so a reused row never keeps a previous client;
        // the listener field is read at click time, so it may be set after rows exist.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(client);
                }
            }
        });

        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
