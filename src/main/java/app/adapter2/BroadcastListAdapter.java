/*
 * Shows broadcast entries as rows with a title, a content line and a picture. When an entry has a
 * picture URL, the picture comes from the image server; otherwise a default drawable is shown.
 * Each row forwards two actions to an optional listener with that row's model: a tap on the share
 * icon calls onItemShare and a tap on the row calls onItemClick. setBroadcasts swaps the data
 * source and redraws the list.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.BroadcastModel;

import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.util.List;

/**
 * 广播列表适配器
 */
public class BroadcastListAdapter extends BaseAdapter {
    private Context context;
    private List<BroadcastModel> broadcasts;//广播数据源
    /**
     * Null until setOnItemActionListener is called; both click handlers check for null, so taps
     * are ignored until then.
     */
    private OnItemActionListener listener;

    public BroadcastListAdapter(Context context, List<BroadcastModel> broadcasts) {
        this.context = context;
        this.broadcasts = broadcasts;
    }

    public void setBroadcasts(List<BroadcastModel> broadcasts) {
        this.broadcasts = broadcasts;
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return broadcasts.size();
    }

    @Override
    public Object getItem(int position) {
        return broadcasts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BroadcastModel model = broadcasts.get(position);
        ViewHolder viewholder;
        if (convertView == null) {
            // Inflating with a null parent means layout_ attributes on the item layout's root are
            // not applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.broadcast_item, null);
            viewholder = new ViewHolder();
            viewholder.titleView = (TextView) convertView.findViewById(R.id.title_name);
            viewholder.contentView = (TextView) convertView.findViewById(R.id.show_content);
            viewholder.picView = (ImageView) convertView.findViewById(R.id.item_Img);
            viewholder.shareView = (ImageView) convertView.findViewById(R.id.item_share_img);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // A non-empty picture URL is trimmed by StringUtil.subStringUrl, then placed after the
        // image base URL and followed by "!200". The same 200 is passed as both size arguments to
        // loadImage, along with the moren drawable.
        if (StringUtils.isNotEmpty(model.getPicUrl())) {
            String imgUrl = StringUtil.subStringUrl(model.getPicUrl());
            PhotoHelper.loadImage(context, 200, 200, viewholder.picView, R.drawable.moren, ApiConfig.getImageBaseUrl(context) + imgUrl + "!" + 200);
        } else {
            // Without this reset, a recycled row would keep the picture of the item it showed
            // before.
            viewholder.picView.setImageResource(R.drawable.moren);
        }
        // Title and content are always set, so an empty value clears the text a recycled row
        // showed for the previous item.
        viewholder.titleView.setText(model.getShowTitle());
        viewholder.contentView.setText(model.getShowContent());
        // The model is final so both anonymous handlers can capture it; handlers are replaced on
        // each bind so a recycled row reports its new model.
        viewholder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemShare(model);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(model);
                }
            }
        });
        return convertView;
    }

    /**
     * Sets the text only when it is non-null and non-empty; otherwise the view keeps whatever text
     * it already had, which on a recycled row belongs to an earlier item.
     */
    public void setTextIfNotEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Cached in each row's tag so that rebinding reuses the views found at inflation.
     */
    private static class ViewHolder {
        public TextView titleView;
        public TextView contentView;
        private ImageView picView;
        private ImageView shareView;
    }

    public interface OnItemActionListener {
        public void onItemShare(BroadcastModel model);

        public void onItemClick(BroadcastModel model);
    }
}
