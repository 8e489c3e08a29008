/*
 * Shows buyers as list rows, each with an avatar and a nickname, and highlights the row whose
 * member ID matches the selected ID. Row taps go to a registered listener. Rows reuse a holder
 * stored in the view tag, so each bind only resets the image, text, click handler and background.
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
import com.vellatix.hyitong.teamleader.model.BuyerListForDistributionModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.util.List;

public class BuyerListAdapter extends BaseAdapter {

    private Context context;
    private OnBuyerClickListener clickListener;
    /**
     * This sentinel matches no buyer until setSelectedId is called, so at first no row is
     * highlighted. Because the comparison is selectedId.equals, a buyer whose member ID is null is
     * simply not highlighted.
     */
    private String selectedId = "-100";

    private List<BuyerListForDistributionModel> buyers;

    public BuyerListAdapter(Context context, List<BuyerListForDistributionModel> buyers) {

        this.context = context;
        this.buyers = buyers;
    }

    public int getCount() {
        return buyers.size();
    }

    public Object getItem(int i) {
        return buyers.get(i);
    }

    /**
     * Only stores the value, so the list must be refreshed (for example with notifyDataSetChanged)
     * before the highlight moves.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        final BuyerListForDistributionModel buyer = (BuyerListForDistributionModel) getItem(i);

        BuyerViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.switch_suppliers_popwind_item, viewGroup, false);
            holder = new BuyerViewHolder();
            holder.avatarView = ((ImageView) view.findViewById(R.id.item_img));
            holder.nameView = ((TextView) view.findViewById(R.id.item_text));

            view.setTag(holder);
        } else {
            holder = (BuyerViewHolder) view.getTag();
        }

        // The avatar URL is the configured image base plus the buyer's relative picture path,
        // loaded at 300x300 with a default placeholder drawable.
        PhotoHelper.loadImage(context, 300, 300, holder.avatarView, R.drawable.moren,
                ApiConfig.getImageBaseUrl(context) + buyer.getAvatarPic());
        holder.nameView.setText(buyer.getMemberNickName());

        // Set on every bind, because a recycled row now shows a different buyer and an old handler
        // would report the wrong one. The listener is read at tap time, so it can be registered
        // after rows exist.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onBuyerClick(buyer);
                }
            }
        });

        // Both branches set a background so that a recycled row which was highlighted loses the
        // highlight.
        if (selectedId.equals(buyer.getMemberID())) {
            view.setBackgroundResource(R.drawable.bg_btn_redfillet_30);
        } else {
            view.setBackgroundResource(R.color.white);
        }

        return view;
    }

    public void setClickListener(OnBuyerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnBuyerClickListener {
        void onBuyerClick(BuyerListForDistributionModel buyer);
    }

    public class BuyerViewHolder {
        public ImageView avatarView;
        public TextView nameView;
    }
}
