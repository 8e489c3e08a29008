/*
 * Feeds a list of chat messages to a list view, picking one of fifteen registered row providers
 * for each message. For every row, MessageTypeResolver turns the message into a type number,
 * getProvider maps that number through MessageType to a provider, and the provider builds or
 * reuses the view and then binds the message. The adapter itself only decides whether a time
 * header shows above a row. The constructor casts its context to ChatActivity to build the shared
 * click handler, so it must be created with that activity.
 */
package chat;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellatix.hyitong.teamleader.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.model.entity.FromToMessage;

import chatrow.MessageItem;
import chatrow.MessageProvider;
import chatrow.MessageProvider1;
import chatrow.MessageProvider2;
import chatrow.MessageProvider3;
import chatrow.MessageProvider4;
import chatrow.MessageProvider5;
import chatrow.MessageProvider6;
import chatrow.MessageProvider7;
import chatrow.MessageProvider8;
import chatrow.MessageProvider9;
import chatrow.MessageProvider10;
import chatrow.MessageProvider11;
import chatrow.MessageProvider12;
import chatrow.MessageProvider13;
import chatrow.MessageProvider14;
import chatrow.MessageProvider15;
import chatrow.MessageType;
import chatrow.MessageTypeResolver;

import chatholder.MessageViewHolder;
import chatclick.ChatClickHandler;
import chatutil.ChatManager;
import chatutil.TimeUtils;

import java.util.HashMap;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    private Context context;
    private List<FromToMessage> messages;
    /**
     * Providers keyed by the integers 1 to 15; getProvider looks a provider up by the code of the
     * resolved MessageType.
     */
    private HashMap<Integer, MessageItem> holders;
    /**
     * 选中消息的位置
     */
    public int selectedPosition = -1;
    /**
     * 控件的点击事件
     */
    protected View.OnClickListener clickListener;

    public ChatMessageAdapter(Context context, List<FromToMessage> messages) {
        this.context = context;
        this.messages = messages;
        holders = new HashMap<Integer, MessageItem>();
        // Throws ClassCastException if the context is not a ChatActivity.
        clickListener = new ChatClickHandler((ChatActivity) context,null);
        registerProviders();
    }

    void registerProviders() {
        // Each provider gets its own key as its constructor argument, so key and provider type
        // stay paired.
        holders.put(1, new MessageProvider1(1));
        holders.put(2, new MessageProvider2(2));
        holders.put(3, new MessageProvider3(3));
        holders.put(4, new MessageProvider4(4));
        holders.put(5, new MessageProvider5(5));
        holders.put(6, new MessageProvider6(6));
        holders.put(7, new MessageProvider7(7));
        holders.put(8, new MessageProvider8(8));
        holders.put(9, new MessageProvider9(9));
        holders.put(10, new MessageProvider10(10));
        holders.put(11, new MessageProvider11(11));
        holders.put(12, new MessageProvider12(12));
        holders.put(13, new MessageProvider13(13));
        holders.put(14, new MessageProvider14(14));
        holders.put(15, new MessageProvider15(15));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);

    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    public FromToMessage getMessage(int position) {
        return messages.get(position);
    }


    @Override
    public int getItemViewType(int position) {
        FromToMessage message = this.getMessage(position);
        // The returned view type must lie between zero and getViewTypeCount minus one, as the list
        // view requires; the count is the number of MessageType constants.
        return getProvider(MessageTypeResolver.resolveType(message), message.userType.equals("0")).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return MessageType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 根据消息类型获取不同的Provider
        FromToMessage message = this.getMessage(position);
        if (message == null) {
            return null;
        }
        MessageProvider provider = this.getProvider(
                MessageTypeResolver.resolveType(message), message.userType.equals("0"));
        // The provider either inflates a new row or reuses convertView, and in both cases the
        // row's tag must hold a MessageViewHolder for the cast below.
        View view = provider.createView(LayoutInflater.from(context),
                convertView);
        MessageViewHolder holder = (MessageViewHolder) view.getTag();
        boolean is_time_show = false;
        // The first row always shows its time, since there is no earlier message to compare
        // against.
        if (position == 0) {
            is_time_show = true;
        } else {
            FromToMessage lastMessage = this.getMessage(position - 1);

            // The gap is compared in milliseconds: 3 * 60 * 1000 is 180000, so a message at
            // 10:02:30 after one at 10:00:00 (150000 apart) hides its time, while one at 10:03:30
            // shows it.
            if (message.when - lastMessage.when < 3 * 60 * 1000) {//三分钟不显示时间
                is_time_show = false;
            } else {
                is_time_show = true;
            }
        }

        if (is_time_show) {
            holder.timeView().setVisibility(View.VISIBLE);
            holder.timeView().setText(
                    TimeUtils.formatTime(message.when, 3).trim());
            holder.timeView().setTextColor(Color.WHITE);
            holder.timeView().setPadding(6, 2, 6, 2);
        } else {
            // Hiding also clears the shadow and background so a recycled row carries no styling
            // from its last use.
            holder.timeView().setVisibility(View.GONE);
            holder.timeView().setShadowLayer(0, 0, 0, 0);
            holder.timeView().setBackgroundResource(0);
        }

        provider.bindView(context, holder, message, position);
        return view;
    }

    /**
     * The code string is the type's decimal digits, for example type 3 becomes "3", which
     * MessageType.fromCode turns into a constant whose code is the key into holders.
     */
    public MessageProvider getProvider(int type, boolean isGounp) {
        String code = type + "";
        if (isGounp) {
            code = code + "";
        } else {
            code = code + "";
        }
        MessageType messageType = MessageType.fromCode(code);
        return (MessageProvider) holders.get(messageType.getCode());
    }



    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Clears the selection back to -1, meaning none, and empties the shared ChatManager instance.
     */
    public void reset() {
        selectedPosition = -1;
        ChatManager.getInstance().clear();
    }

}
