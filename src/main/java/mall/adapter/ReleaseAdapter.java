/*
 * Lists ReleaseModel entries in a RecyclerView, creating a ReleaseViewHolder from release_item for
 * every position. Binding fills the title, English title and introduction, sets the image from a
 * drawable resource id, and shows or hides the switch-account icon. Taps on the row and on that
 * icon are reported by position to an OnReleaseClickListener. These handlers are attached only to
 * rows bound while a listener is set.
 */
package mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ReleaseModel;

import java.util.List;

public class ReleaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ReleaseModel> releases;
    private OnReleaseClickListener listener;

    /**
     * Callbacks receive the adapter position captured at bind time, not the model itself.
     */
    public interface OnReleaseClickListener {

        void onClick(int position);

        void onSwitchClick(int position);
    }

    public ReleaseAdapter(List<ReleaseModel> releases, Context context) {
        this.releases = releases;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used. Every position gets the same holder type.
        return createReleaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ReleaseViewHolder instances.
        bindItem((ReleaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.releases.size();
    }

    /**
     * Looks up the five child views once, when the holder is created.
     */
    public class ReleaseViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView switchImage;
        TextView title;
        TextView englishTitle;
        TextView introduction;

        public ReleaseViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_img);
            switchImage = (ImageView) view.findViewById(R.id.switch_account_img);
            title = (TextView) view.findViewById(R.id.item_title_name);
            englishTitle = (TextView) view.findViewById(R.id.item_title_english_name);
            introduction = (TextView) view.findViewById(R.id.item_content_introduction);
        }
    }

    public ReleaseViewHolder createReleaseViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the RecyclerView can add the view itself.
        return new ReleaseViewHolder(LayoutInflater.from(context).inflate(R.layout.release_item,
                parent, false));
    }

    /**
     * Binds the ReleaseViewHolder for the given position.
     *
     * @param holder   The ViewHolder to bind.
     * @param position The position to bind the ViewHolder for.
     */
    public void bindItem(ReleaseViewHolder holder, final int position) {
        // The list must be non-null, and position must be within its current size.
        final ReleaseModel item = this.releases.get(position);
        setTextIfNotEmpty(holder.title, item.getTitleName());
        setTextIfNotEmpty(holder.englishTitle, item.getTitle_English_Name());
        setTextIfNotEmpty(holder.introduction, item.getContent_IntroDuction());
        // Set in both branches so a recycled holder follows the current item.
        if (item.getIfShowSwitchAccount()){
            holder.switchImage.setVisibility(View.VISIBLE);
        }else {
            holder.switchImage.setVisibility(View.GONE);
        }
        // getReleaseImg supplies a drawable resource id, not a URL.
        holder.image.setImageResource(item.getReleaseImg());

        // With no listener set, no click handlers are attached. Calling setOnReleaseClickListener
        // later affects only rows bound after that call.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position);
                }
            });
            holder.switchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSwitchClick(position);
                }
            });
        }
    }

    /**
     * Null or empty content leaves the existing text in place, including text from an earlier item
     * on a recycled holder.
     */
    public void setTextIfNotEmpty(TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        textView.setText(content);
    }

    public void setOnReleaseClickListener(OnReleaseClickListener listener) {
        this.listener = listener;
    }

}
