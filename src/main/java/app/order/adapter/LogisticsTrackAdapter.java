/*
 * Lists LogisticsModel track entries in a RecyclerView as rows of look_logistics_item, each with a
 * status description, a time and a track icon. The first row gets its own icon and top-line color,
 * while later rows get a second icon. The time is shown either as the raw trackDate text or as a
 * reformatted timestamp, depending on the mode given to the constructor.
 */
package app.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.LogisticsModel;

import app.media.DateUtils;

import java.util.List;

/**
 * 文件名：LogisticsTrackAdapter.java
 * 描  述：物流轨迹列表
 */
public class LogisticsTrackAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must be non-null; getItemCount reads its size.
     */
    private List<LogisticsModel> logistics;
    //展示模式：1 时直接显示原始时间文本，其他值时按时间戳格式化
    private int displayMode = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TrackHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * mode is stored as displayMode and is only compared with 1 in bindHolder.
     */
    public LogisticsTrackAdapter(List<LogisticsModel> logistics, Context context, int mode) {
        super();
        this.logistics = logistics;
        this.context = context;
        this.displayMode = mode;
    }

    public TrackHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the view itself while the parent's layout
        // params are kept.
        View layout = LayoutInflater.from(context).inflate(R.layout.look_logistics_item, parent, false);
        TrackHolder holder = new TrackHolder(layout);
        return holder;
    }

    public void bindHolder(TrackHolder holder, int position) {
        LogisticsModel model = logistics.get(position);
        //线的颜色
        if (position == 0) {
            // Row 0 marks the first entry: its top line takes R.color.item_unpress_bkg and its
            // icon R.drawable.yellow_track.
            holder.topLine.setBackgroundColor(context.getResources().getColor(R.color.item_unpress_bkg));
            holder.iconImage.setImageResource(R.drawable.yellow_track);
        } else {
            holder.iconImage.setImageResource(R.drawable.gray_track);
        }
        // A null or empty description clears the text instead of leaving a recycled row's value.
        setTextIfNotEmpty(holder.descText, model.getStatusDesc());
        // In the formatting branch, characters 6 to 18 of trackDate (13 characters) are parsed as
        // a long and formatted as yyyy/MM/dd HH:mm:ss. A trackDate shorter than 19 characters, or
        // one with non-digits there, throws out of onBindViewHolder.
        if (1 == displayMode)
            setTextIfNotEmpty(holder.timeText, model.getTrackDate());
        else
            setTextIfNotEmpty(holder.timeText, DateUtils.formatDate(Long.parseLong(model.getTrackDate().substring(6, 19)), "yyyy/MM/dd HH:mm:ss"));
    }

    @Override
    public int getItemCount() {
        return logistics.size();
    }


    /**
     * Blank text clears the view rather than skipping it, which matters because holders are
     * recycled across positions.
     */
    public void setTextIfNotEmpty(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }

        textView.setText(text);
    }


    /**
     * Caches the row's views once at creation so binding needs no lookups.
     */
    public class TrackHolder extends RecyclerView.ViewHolder {

        TextView descText; //描述
        TextView timeText; //时间
        ImageView iconImage; //图标
        TextView topLine; //上方的线
        TextView bottomLine; //下方的线

        public TrackHolder(View itemView) {
            super(itemView);
            descText = (TextView) itemView.findViewById(R.id.track_Desc);
            timeText = (TextView) itemView.findViewById(R.id.track_Time);
            iconImage = (ImageView) itemView.findViewById(R.id.track_img);
            topLine = (TextView) itemView.findViewById(R.id.track_line01);
            bottomLine = (TextView) itemView.findViewById(R.id.track_line02);
        }
    }

}
