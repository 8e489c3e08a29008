/*
 * Binds a list of LeaeMessageModel entries to rows of R.layout.leave_message_item, showing sender
 * name, comment, avatar image and creation date. getView inflates a row once, caches its four
 * views in an AvatarMessageHolder stored as the row's tag, and refills them when the row is
 * reused. setMessages swaps the backing list and asks the list widget to redraw.
 */
package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.LeaeMessageModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 文件名：AvatarMessageAdapter.java
 * 描  述：留言列表
 */
public class AvatarMessageAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, building the image base URL and loading avatars.
     */
    Context context;
    /**
     * Read by position in getItem; getCount calls size() on it directly, so it must not be null.
     */
    List<LeaeMessageModel> messages;

    /**
     * Stores the list reference as given; later changes to that list appear only after
     * notifyDataSetChanged.
     */
    public AvatarMessageAdapter(Context context, List<LeaeMessageModel> messages) {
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
     * Replaces the whole backing list and triggers a rebind of the visible rows; the new list must
     * be non-null for getCount.
     */
    public void setMessages(List<LeaeMessageModel> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }


    /**
     * Ids are plain positions, so they shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null convertView means a new row; otherwise the holder kept in its tag is reused, so
     * findViewById runs only once per row view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaeMessageModel item = (LeaeMessageModel) getItem(position);
        AvatarMessageHolder holder;
        if (null == convertView) {
            // Inflated with a null parent, so the root's XML layout params are not applied against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.leave_message_item, null);
            holder = new AvatarMessageHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            holder.commentText = (TextView) convertView.findViewById(R.id.item_message);
            holder.timeText = (TextView) convertView.findViewById(R.id.itme_time);
            convertView.setTag(holder);
        } else {
            holder = (AvatarMessageHolder) convertView.getTag();
        }
        //名字
        if (!StringUtils.isEmpty(item.getSenderName()))
            holder.nameText.setText(" " + item.getSenderName());
        //内容
        holder.commentText.setText(" " + item.getComment());
        //加载头像
        try {

            // The avatar URL is the configured image base URL with the model's avatarPic appended,
            // e.g. base "B/" and pic "a.jpg" give "B/a.jpg"; the 100, 100 and R.drawable.moren
            // arguments go to PhotoHelper unchanged.
            PhotoHelper.loadImage(context,  100, 100, holder.avatar,
                    R.drawable.moren, ApiConfig.getImageBaseUrl(context) + item.getAvatarPic());
            // Concatenating with "" gives the date's String form, so a null date shows as the text
            // "null".
            holder.timeText.setText("" + item.getCreateDate());
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught; its stack trace is printed and the row is
            // still returned.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its fields are filled once per inflated
     * row.
     */
    public static class AvatarMessageHolder {
        public ImageView avatar;      //头像
        public TextView nameText,//名字
                commentText,//内容
                timeText;//留言时间
    }
}
