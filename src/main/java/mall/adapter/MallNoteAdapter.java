/*
 * Binds MallNotesModel entries to rows from mall_note_item, reusing rows through a ViewHolder
 * stored in the tag. For each entry it loads the picture, sets the free label and a check image
 * chosen by the template-style flag, and fills the content, title and read count. A tap on the
 * inner container and a tap on the row are reported to an OnNoteClickListener as separate
 * callbacks. The handlers call the listener with no null check, so setOnNoteClickListener must be
 * called before rows can be tapped. setNotes swaps the list and triggers a redraw.
 */
package mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.MallNotesModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;
import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import java.util.List;

public class MallNoteAdapter extends BaseAdapter {

    private Context context;
    private String label;
    private List<MallNotesModel> notes;
    private OnNoteClickListener listener;

    public interface OnNoteClickListener {
        void onContainerClick(MallNotesModel item);

        void onItemClick(MallNotesModel item);
    }

    /**
     * The list is kept by reference. It must be non-null, because getCount reads its size.
     */
    public MallNoteAdapter(Context context, List<MallNotesModel> notes) {
        this.context = context;
        this.notes = notes;
    }

    @Override
    public int getCount() {
        return this.notes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.notes.get(position);
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so every visible row is bound again.
     */
    public void setNotes(List<MallNotesModel> notes) {
        this.notes = notes;
        this.notifyDataSetChanged();
    }

    /**
     * Caches the view lookups for one row, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView readCount;
        public TextView freeLabel;
        public TextView tagNames;
        private ImageView clickItem;
        private ImageView image;
        private LinearLayout container;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is final so the two click handlers can capture it.
        final MallNotesModel item = this.notes.get(position);

        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mall_note_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.note_title_name);
            holder.readCount = (TextView) convertView.findViewById(R.id.tv_readnum);
            holder.freeLabel = (TextView) convertView.findViewById(R.id.tv_free);
            holder.tagNames = (TextView) convertView.findViewById(R.id.tv_mallNotesTagNames);
            holder.clickItem = (ImageView) convertView.findViewById(R.id.click_item);
            holder.image = (ImageView) convertView.findViewById(R.id.item_Img);
            holder.container = (LinearLayout) convertView.findViewById(R.id.lin_continer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //图片
        Log.i("", ApiConfig.getImageBaseUrl(context) + StringUtil.subStringUrl(item.getMallNotesPicUrl()) + "!200");
        if (StringUtils.isNotEmpty(item.getMallNotesPicUrl())) {
            // The URL is the image base URL, plus subStringUrl of the picture path, plus "!200".
            // It loads at 200 by 200 with moren as the placeholder.
            PhotoHelper.loadImage(context, 200, 200, holder.image, R.drawable.moren, ApiConfig.getImageBaseUrl(context) + StringUtil.subStringUrl(item.getMallNotesPicUrl()) + "!200");
        } else {
            // Reset explicitly so a recycled row does not keep an earlier picture.
            holder.image.setImageResource(R.drawable.moren);
        }

        if (item.getIfFree()) {
            holder.freeLabel.setText("");
        } else {
            holder.freeLabel.setText("");
        }

        // The check image stays visible either way. Only the drawable changes: mall_note_check
        // when the template-style flag is set, and mall_note_check1 otherwise.
        if (item.getIfSetMallTemplateStyle()) {
            holder.clickItem.setVisibility(View.VISIBLE);
            holder.clickItem.setImageResource(R.drawable.mall_note_check);
        } else {
            holder.clickItem.setVisibility(View.VISIBLE);
            holder.clickItem.setImageResource(R.drawable.mall_note_check1);
        }

        // A tap inside the container is handled by this listener and reports onContainerClick, not
        // onItemClick.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onContainerClick(item);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(item);
            }
        });
        // The tag-names view shows the item's content text.
        setTextIfNotEmpty(holder.tagNames, item.getShowContent());
        setTextIfNotEmpty(holder.title, item.getShowTitle());
        // Appending an empty string turns the read count into text.
        setTextIfNotEmpty(holder.readCount, item.getReadNum() + "");

        return convertView;
    }

    /**
     * Null or empty content clears the view to "", so a recycled row does not show the previous
     * entry's text.
     */
    public void setTextIfNotEmpty(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        } else {
            textView.setText("");
        }
    }

    public void setOnNoteClickListener(OnNoteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
