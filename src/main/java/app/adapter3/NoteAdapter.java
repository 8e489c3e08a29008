/*
 * Fills rows of a list with NoteInfoModel records, using the note_item layout. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag. For each row it sets the picture,
 * title, read and message counts, source and date. The item's source type decides which action
 * icons show. Each icon tap, and a tap on the row itself, goes to a single OnNoteActionListener
 * along with the item that was bound. Taps do nothing until setOnNoteActionListener has been
 * called. setNotes swaps the backing list and makes the list view bind its rows again.
 */
package app.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.NoteInfoModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;
import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import java.util.List;

public class NoteAdapter extends BaseAdapter {

    private Context context;
    private String label;
    private List<NoteInfoModel> notes;
    /**
     * May be null. Every click handler reads this field at click time, so a listener set after
     * rows are drawn still receives their clicks.
     */
    private OnNoteActionListener listener;

    /**
     * Holds one callback for each action icon plus one for a tap on the whole row. Each callback
     * gets the NoteInfoModel that was bound to that row the last time it was drawn.
     */
    public interface OnNoteActionListener {
        void onRankClick(NoteInfoModel item);

        void onItemClick(NoteInfoModel item);

        void onDeleteClick(NoteInfoModel item);

        void onQuoteClick(NoteInfoModel item);

        void onCollectClick(NoteInfoModel item);

        void onShareClick(NoteInfoModel item);
    }

    /**
     * The list is kept by reference, not copied. Changes to it show up on screen only after
     * notifyDataSetChanged or setNotes.
     */
    public NoteAdapter(Context context, List<NoteInfoModel> notes) {
        this.context = context;
        this.notes = notes;
    }

    @Override
    public int getCount() {
        // The list must be non-null. An empty list gives a list view with no rows.
        return this.notes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.notes.get(position);
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so the list view asks again for getCount
     * and getView.
     */
    public void setNotes(List<NoteInfoModel> notes) {
        this.notes = notes;
        this.notifyDataSetChanged();
    }

    /**
     * Caches the findViewById results for one row, so a recycled row skips the view lookups.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView readCount;
        public TextView messageCount;
        public TextView source;
        public TextView createDate;
        private ImageView rankIcon;
        private ImageView collectIcon;
        private ImageView deleteIcon;
        private ImageView shareIcon;
        private ImageView quoteIcon;
        private ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is final so the click handlers below can capture it. They are rebuilt on every
        // bind, so a recycled view reports its current item, not an earlier one.
        final NoteInfoModel item = this.notes.get(position);

        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.note_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.note_title_name);
            holder.readCount = (TextView) convertView.findViewById(R.id.tv_readnum);
            holder.messageCount = (TextView) convertView.findViewById(R.id.tv_messageNum);
            holder.source = (TextView) convertView.findViewById(R.id.tv_noteSource);
            holder.createDate = (TextView) convertView.findViewById(R.id.tv_createDate);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.rank_item);
            holder.collectIcon = (ImageView) convertView.findViewById(R.id.collect_item);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.share_item);
            holder.image = (ImageView) convertView.findViewById(R.id.item_Img);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_item);
            holder.quoteIcon = (ImageView) convertView.findViewById(R.id.quote_item);
            // Stores the holder on the view so the else branch can get it back when the view is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //图片
        if (StringUtils.isNotEmpty(item.getPicUrl())) {
            // The URL is ApiConfig's image base URL, plus StringUtil.subStringUrl of the item's
            // picture path, plus the suffix "!200". The image loads at 200 by 200 with moren as
            // the placeholder.
            PhotoHelper.loadImage(context, 200, 200, holder.image, R.drawable.moren, ApiConfig.getImageBaseUrl(context) + StringUtil.subStringUrl(item.getPicUrl()) + "!200");
        } else {
            // The image is set in both branches so a recycled row never keeps the previous item's
            // picture.
            holder.image.setImageResource(R.drawable.moren);
        }
        //标题
        setTextIfNotEmpty(holder.title, item.getShowTitle());

        // Shows reads over total, for example 3 and 10 give "3/10".
        setTextIfNotEmpty(holder.readCount, item.getReadNum() + "/" + item.getReadAllNum());
        // Appending an empty string turns the value into text for setTextIfNotEmpty.
        setTextIfNotEmpty(holder.messageCount, item.getMessageNum() + "");
        setTextIfNotEmpty(holder.source, item.getNoteSource());
        setTextIfNotEmpty(holder.createDate, item.getCreateDate());
        //收藏Item
        if (item.getIfCollection() != null && item.getIfCollection()) {
            holder.collectIcon.setImageResource(R.drawable.collect2);
        } else {
            holder.collectIcon.setImageResource(R.drawable.collect1);
        }
        // Source types 0 and 1 only offer quoting
        if (item.getNotestSourceType() == 1 || item.getNotestSourceType() == 0) {
            holder.collectIcon.setVisibility(View.GONE);
            holder.shareIcon.setVisibility(View.GONE);
            holder.rankIcon.setVisibility(View.GONE);
            holder.quoteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            holder.collectIcon.setVisibility(View.VISIBLE);
            holder.shareIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.quoteIcon.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }

        // Listeners are attached again on each bind, which replaces the ones tied to the item this
        // view showed before.
        holder.collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCollectClick(item);
                }
            }
        });

        holder.quoteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onQuoteClick(item);
                }
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteClick(item);
                }
            }
        });

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShareClick(item);
                }
            }
        });

        holder.rankIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRankClick(item);
                }
            }
        });

        // A tap on the row body reports onItemClick. A tap on an icon is handled by that icon's
        // own listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        return convertView;
    }

    /**
     * Null or empty content clears the view to "". Without this, a recycled row would keep the
     * text of the previous item.
     */
    public void setTextIfNotEmpty(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        } else {
            textView.setText("");
        }
    }

    public void setOnNoteActionListener(OnNoteActionListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }
}
