/*
 * Lists messages with their content and a creation time formatted down to the second. setNews
 * replaces the list and redraws, and rows are recycled through a holder in the view tag.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.NewsModel;

import app.media.DateUtils;

import java.util.List;

/**
 * 消息列表适配器
 */
public class NewsListAdapter extends BaseAdapter {
    public Context context;
    public List<NewsModel> news;

    public NewsListAdapter(Context context, List<NewsModel> news) {
        this.context = context;
        this.news = news;
    }

    public void setNews(List<NewsModel> news) {
        this.news = news;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsModel model = (NewsModel) getItem(position);
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_news_item, null);
            viewholder = new ViewHolder();
            viewholder.timeView = (TextView) convertView.findViewById(R.id.notification_time);
            viewholder.contentView = (TextView) convertView.findViewById(R.id.notification_content);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        viewholder.contentView.setText(model.getContent());
        // Takes characters 6 to 18 of createDate (13 characters) and turns the CharSequence into a
        // String by concatenation; the date string must be at least 19 characters long.
        String a = model.getCreateDate().subSequence(6, 19) + "";
        // The extracted text must parse as a long, or NumberFormatException is thrown; it is shown
        // as year.month.day hour:minute:second with 24-hour hours.
        viewholder.timeView.setText(DateUtils.formatDate(Long.parseLong(a), "yyyy.MM.dd HH:mm:ss"));
        return convertView;
    }

    private static class ViewHolder {
        TextView timeView;
        TextView contentView;
    }
}
