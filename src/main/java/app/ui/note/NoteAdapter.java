/*
 * Binds NoteInfoModel entries to ranked rows of an Android list view, in the same way as the
 * product adapter in this package. getView reuses inflated rows through a ViewHolder kept in the
 * row tag and marks the first three positions with medal images and later ones with their number.
 * It then fills in the picture, title, content, read and message counts and order conversion.
 * Share, favorite and row taps go to one OnNoteActionListener that may be set at any time, and
 * setNotes swaps the list and redraws.
 */
package app.ui.note;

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

import app.util2.CommonUtils;
import app.util2.PhotoHelper;
import app.util2.ApiConfig;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 笔记列表 Adapter
* */
public class NoteAdapter extends BaseAdapter {
    /**
     * Needed for the inflater, for image loading and for the image base URL.
     */
    private Context context;
    /**
     * Held by reference and never null-checked, so it must be non-null before the list view calls
     * getCount.
     */
    private List<NoteInfoModel> notes;
    private OnNoteActionListener listener;

    public NoteAdapter(Context context, List<NoteInfoModel> notes) {
        this.context = context;
        this.notes = notes;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    /**
     * Positions double as ids, so an id does not follow a note across setNotes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * The new list replaces the old one outright, and every visible row is rebound.
     */
    public void setNotes(List<NoteInfoModel> notes){
        this.notes = notes;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final NoteInfoModel model = notes.get(position);
        ViewHolder holder = null;
        // Only a new row inflates note_common_item and looks up its views; a recycled row takes
        // the holder from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.note_common_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.recommend_title_name);
            holder.earnings = (TextView) view.findViewById(R.id.recommend_shouyi_money);
            holder.content = (TextView) view.findViewById(R.id.tv_showocntent);
            holder.readCount = (TextView) view.findViewById(R.id.tv_readNum);
            holder.orderConversion = (TextView) view.findViewById(R.id.tv_orderCvr);
            holder.messageCount = (TextView) view.findViewById(R.id.tv_messageNum);
            holder.image = (ImageView) view.findViewById(R.id.item_Img);
            holder.rankImage = (ImageView) view.findViewById(R.id.img_rank);
            holder.rank = (TextView) view.findViewById(R.id.tv_rank);
            holder.shareImage = (ImageView) view.findViewById(R.id.recommend_share_img);
            holder.collectImage = (ImageView) view.findViewById(R.id.collection_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Resetting both rank views matters for recycled rows, which may carry the hidden state of
        // a top-three position or of a later one.
        holder.rankImage.setVisibility(View.VISIBLE);
        holder.rank.setVisibility(View.VISIBLE);
        // Positions 0, 1 and 2 get the first, second and third drawables, while position 7 hides
        // the medal and shows 8.
        if(position ==0){
            holder.rank.setVisibility(View.GONE);
            holder.rankImage.setImageResource(R.drawable.first);
        }else if(position ==1){
            holder.rank.setVisibility(View.GONE);
            holder.rankImage.setImageResource(R.drawable.second);
        }else if(position ==2){
            holder.rank.setVisibility(View.GONE);
            holder.rankImage.setImageResource(R.drawable.third);
        }else{
            holder.rankImage.setVisibility(View.GONE);
            holder.rank.setVisibility(View.VISIBLE);
            holder.rank.setText(""+(position+1));
        }
        // An empty picture path falls back to the moren placeholder, so no image from an earlier
        // note remains.
        if(StringUtils.isNotEmpty(model.getPicUrl())){
            PhotoHelper.loadImage(context, 200, 200, holder.image, R.drawable.moren, ApiConfig.getImageBaseUrl(context) + StringUtil.subStringUrl(model.getPicUrl()) + "!200");
        }else{
            holder.image.setImageResource(R.drawable.moren);
        }
        // Text fields are always set, so empty values clear the text of a recycled row.
        holder.title.setText(model.getShowTitle());
        holder.content.setText(model.getShowContent());
        // This setTextIfNotEmpty does nothing on empty input, so unlike the title and content,
        // these two views keep their previous text when the formatted count is empty.
        setTextIfNotEmpty(holder.readCount, CommonUtils.formatCount("" + model.getReadNum()));
        setTextIfNotEmpty(holder.messageCount, CommonUtils.formatCount("" + model.getMessageNum()));
        holder.orderConversion.setText(model.getOrderCvr());

        //分享笔记
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) { listener.onShareClick(model); }
            }
        });

        // collect2 marks a note already favorited and collect1 one that is not.
        if (model.getIfFavorite()){
            holder.collectImage.setImageResource(R.drawable.collect2);
        }else{
            holder.collectImage.setImageResource(R.drawable.collect1);
        }

        //收藏笔记
        holder.collectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) { listener.onFavoriteClick(model); }
            }
        });

        // Row taps outside the share and favorite icons reach onItemClick.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) { listener.onItemClick(model); }
            }
        });

        return view;
    }

    /**
     * Unlike the product adapter's version, empty or null input leaves the view unchanged instead
     * of clearing it.
     */
    public void setTextIfNotEmpty(TextView tv, String value) {
        if (!TextUtils.isEmpty(value)) {
            tv.setText(value);
        }
    }

    /**
     * Click handlers read this field when they fire, so setting it after rows are bound still
     * takes effect, and null turns off all three callbacks.
     */
    public void setListener(OnNoteActionListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks get the note bound to the tapped row.
     */
    public interface OnNoteActionListener {
        void onShareClick(NoteInfoModel note);
        void onFavoriteClick(NoteInfoModel note);
        void onItemClick(NoteInfoModel note);
    }

    /**
     * Holds the row's child views so that rebinding a recycled row avoids repeated lookups.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView earnings;
        public TextView content;
        public TextView readCount;
        public TextView orderConversion;
        public TextView messageCount;
        public TextView rank;
        private ImageView image;
        private ImageView shareImage;
        private ImageView collectImage;
        private ImageView rankImage;
    }
}
