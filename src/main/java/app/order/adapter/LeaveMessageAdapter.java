/*
 * Renders LeaeMessageModel entries as rows of R.layout.leaveing_3msg_item, each with the comment
 * text and a formatted creation date, both colored by message type. OrderListAdapter builds one of
 * these for each order row's nested message list. The two TextViews are cached in a
 * LeaveMessageHolder tag so reused rows skip the lookup.
 */
package app.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.LeaeMessageModel;

import app.media.DateUtils;

import java.util.List;

/**
 * 文件名：LeaveMessageAdapter.java
 * 描  述：留言列表
 */
public class LeaveMessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must be non-null: getCount and getItem use it directly.
     */
    private List<LeaeMessageModel> messages;

    public LeaveMessageAdapter(Context context, List<LeaeMessageModel> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * Inflates once and reuses through the tag; both text colors are set on every bind so a reused
     * row never keeps the previous item's color.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaeMessageModel item = (LeaeMessageModel) getItem(position);
        LeaveMessageHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.leaveing_3msg_item, null);
            holder = new LeaveMessageHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.txt_content);
            holder.dateText = (TextView) convertView.findViewById(R.id.txt_date);
            convertView.setTag(holder);
        } else {
            holder = (LeaveMessageHolder) convertView.getTag();
        }
        //内容
        holder.contentText.setText(item.getComment());
        //时间
        String time = DateUtils.formatDate(Long.parseLong(item.getCreateDate().substring(6, item.getCreateDate().length() - 7)), "");
        // The time comes from the characters of createDate between index 6 and its length minus 7,
        // parsed as a long and formatted by DateUtils with an empty pattern; e.g. a 27-character
        // string yields the 14 characters at indices 6 to 19. A shorter string or non-digits there
        // throw out of getView.
        holder.dateText.setText(time);
        // Type 2 gets one color for both texts and every other type gets the other; each branch
        // sets both views.
        if (2 == item.getType()) {
            holder.contentText.setTextColor(0xffa3a3a3);
            holder.dateText.setTextColor(0xffa3a3a3);
        } else {
            holder.contentText.setTextColor(0xfffad145);
            holder.dateText.setTextColor(0xfffad145);
        }
        return convertView;
    }

    /**
     * Positions double as ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Tag object holding the views found when the row was inflated.
     */
    public class LeaveMessageHolder {
        public View root;      //父布局
        TextView contentText,
                dateText;
    }
}
