/*
 * Lists share targets as rows with a title and an icon, reusing views through a holder stored in
 * each row's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;

import app.util2.PhotoHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ShareTitleAdapter extends BaseAdapter {

    private Context context;

    /**
     * Keeps the given list without copying it, so changes to that list appear after the adapter is
     * refreshed.
     */
    public ShareTitleAdapter(Context context, List<ShareTitleModel> titles) {

        this.context = context;
        this.titles = titles;
    }

    private List<ShareTitleModel> titles;



    public int getCount() {
        return titles.size();
    }

    public Object getItem(int i) {
        return titles.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        final ShareTitleModel item = (ShareTitleModel) getItem(i);

        ShareViewHolder holder;

        if (view == null) {
            // Inflated without a parent, so the row is not attached here and its root layout
            // parameters are not taken from the list.
            view = LayoutInflater.from(context).inflate(R.layout.commen_share_item, null);
            holder = new ShareViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.item_text);
            holder.iconView = (ImageView) view.findViewById(R.id.item_img);

            view.setTag(holder);
        } else {
            holder = (ShareViewHolder) view.getTag();
        }

        holder.titleView.setText(item.getTitleName());

        // A non-empty activity picture URL takes priority and is loaded at 100x100 with a
        // placeholder. Otherwise the icon falls back to the drawable resource id from getTitleImg.
        if (StringUtils.isNotEmpty(item.getActivityPic())) {
            PhotoHelper.loadImage(context, 100, 100, holder.iconView, R.drawable.moren,
                    item.getActivityPic());
        } else {
            holder.iconView.setImageResource(item.getTitleImg());
        }

        return view;
    }

    public class ShareViewHolder {
        public TextView titleView;
        public ImageView iconView;
    }
}
