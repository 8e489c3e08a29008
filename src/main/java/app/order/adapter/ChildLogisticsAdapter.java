/*
 * Shows one row per ChildLogisticsModel in a RecyclerView, each with a 1-based sequence number
 * followed by the model's logistics number, and reports row taps by position to a ClickListener.
 * onCreateViewHolder and onBindViewHolder only delegate to createHolder and bindHolder, which
 * inflate look_child_logistics_layout and fill its single description TextView.
 */
package app.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ChildLogisticsModel;

import java.util.List;

/**
 * 文件名：ChildLogisticsAdapter.java
 * 描  述：拆单物流轨迹
 */
public class ChildLogisticsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChildLogisticsModel> models;
    /**
     * Receives row taps; it is called without a null check, so the constructor must be given one.
     */
    private ClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChildLogisticsHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * All three arguments are stored as given; models must be non-null because getItemCount reads
     * its size.
     */
    public ChildLogisticsAdapter(List<ChildLogisticsModel> models, Context context, ClickListener listener) {
        super();
        this.models = models;
        this.context = context;
        this.listener = listener;
    }

    public ChildLogisticsHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so RecyclerView attaches the view
        // itself and the XML layout params still apply.
        View layout = LayoutInflater.from(context).inflate(R.layout.look_child_logistics_layout, parent, false);
        ChildLogisticsHolder holder = new ChildLogisticsHolder(layout);
        return holder;
    }

    /**
     * The position is captured in the click listener; the listener is replaced on every bind so a
     * recycled row reports the position it now shows.
     */
    public void bindHolder(ChildLogisticsHolder holder, final int position) {
        final ChildLogisticsModel model = models.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(position);
            }
        });
        // Index and number are joined without a separator: position 0 with number "X1" gives
        // "1X1". The text begins with a digit, so it is never empty and is set every time.
        setTextIfNotEmpty(holder.description, "" + (position + 1) + "" + model.getLogisticsNoCn());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    /**
     * Leaves the TextView's current text untouched when the new text is null or empty.
     */
    public void setTextIfNotEmpty(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }


    /**
     * Implemented by the host to handle a tapped row; it receives the position the row had when it
     * was bound.
     */
    public interface ClickListener {
        void onClick(int position);
    }


    public class ChildLogisticsHolder extends RecyclerView.ViewHolder {

        TextView description; //描述

        public ChildLogisticsHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.track_Desc);
        }
    }

}
