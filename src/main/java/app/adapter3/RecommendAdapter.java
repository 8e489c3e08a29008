/*
 * Shows ItemModel products in rows built from recommend_item, reusing rows through a ViewHolder
 * stored in the row tag. getView loads the picture, title, price, revenue and stock count for each
 * product. It also shows or hides the group-buy, time-limited, full-off and new badges. Three
 * values decide whether the top toggle and the share icon appear: type and editable from the
 * constructor, and filter, which setItems can replace. Taps go to an optional
 * OnRecommendClickListener. Row taps are reported only when editable is true. Top-toggle taps are
 * throttled and carry the opposite of the item's current optimization state.
 */
package app.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ItemModel;

import app.util2.CommonUtils;
import app.util2.ApiConfig;
import app.util2.PhotoHelper;
import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import java.util.List;

/**
 * 推荐商品
 */
public class RecommendAdapter extends BaseAdapter {
    /**
     * When true, this shows the share icon and enables row taps. It is also one of the three
     * conditions for showing the top toggle.
     */
    private boolean editable;
    private Context context;
    private List<ItemModel> items;
    private OnRecommendClickListener listener;
    /**
     * Fixed at construction. The top toggle can appear only when this is the empty string.
     */
    private final String type;
    /**
     * Replaced by setItems. A value of "1" hides the top toggle.
     */
    private String filter;

    public interface OnRecommendClickListener {
        /**
         * optimizationType is "0" when the item is currently optimized and "1" when it is not, so
         * it names the state being requested.
         */
        void onTopClick(int position, ItemModel item, String optimizationType);

        void onShareClick(ItemModel item);

        void onItemClick(ItemModel item);
    }

    /**
     * The list is kept by reference. The filter set here stays in effect until setItems replaces
     * it.
     */
    public RecommendAdapter(Context context, List<ItemModel> items, String type, boolean editable, String filter) {
        this.editable = editable;
        this.context = context;
        this.items = items;
        this.type = type;
        this.filter = filter;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Replaces both the product list and the filter that controls the top toggle, and asks the
     * list view to redraw.
     */
    public void setItems(List<ItemModel> items, String filter) {
        this.items = items;
        this.notifyDataSetChanged();
        this.filter = filter;
    }

    /**
     * Caches the view lookups for one recycled row.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView price;
        public TextView revenue;
        public TextView inventory;
        public TextView groupBuyFlag;
        public TextView newFlag;
        public TextView timeLimitFlag;
        public TextView fullOffFlag;
        public TextView topFlag;
        public LinearLayout rightLayout;
        public LinearLayout topLayout;
        private ImageView image;
        private ImageView shareIcon;
        private ImageView optimizationImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is final so the click handlers created below report this row's product.
        final ItemModel item = this.items.get(position);

        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.recommend_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.recommend_title_name);
            holder.price = (TextView) convertView.findViewById(R.id.recommend_title_money);
            holder.revenue = (TextView) convertView.findViewById(R.id.recommend_shouyi_money);
            holder.groupBuyFlag = (TextView) convertView.findViewById(R.id.tuan_flag);
            holder.newFlag = (TextView) convertView.findViewById(R.id.new_flag);
            holder.timeLimitFlag = (TextView) convertView.findViewById(R.id.xianshigou_flag);
            holder.fullOffFlag = (TextView) convertView.findViewById(R.id.manjian_flag);
            holder.inventory = (TextView) convertView.findViewById(R.id.recommend_titl_onlysale);
            holder.image = (ImageView) convertView.findViewById(R.id.item_Img);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.recommend_share_img);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.ll_rightWith);
            holder.optimizationImage = (ImageView) convertView.findViewById(R.id.optimization_img);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_cb_top);
            holder.topFlag = (TextView) convertView.findViewById(R.id.cb_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The toggle shows only when all three conditions hold. For example, type "", editable
        // true and filter "0" show it, while filter "1" hides it. StringUtils.equals accepts null,
        // so a null filter counts as not "1".
        if ("".equals(type) && editable && !StringUtils.equals("1", filter)) {
            holder.topLayout.setVisibility(View.VISIBLE);
            // The optimization image follows the item's state on every bind, so a recycled row
            // does not keep the marker of another product.
            if (item.isIfOptimization()) {
                holder.topFlag.setText("");
                holder.optimizationImage.setVisibility(View.VISIBLE);
            } else {
                holder.topFlag.setText("");
                holder.optimizationImage.setVisibility(View.GONE);
            }
        } else {
            holder.topLayout.setVisibility(View.GONE);
        }

        // Set in both branches so a recycled row reflects the current editable flag.
        if (editable) {
            holder.shareIcon.setVisibility(View.VISIBLE);
        } else {
            holder.shareIcon.setVisibility(View.GONE);
        }

        //图片
        if (StringUtils.isNotEmpty(item.picture)) {
            // The URL is the image base URL, plus subStringUrl of the picture path, plus "!200".
            // It loads at 200 by 200 with moren as the placeholder.
            PhotoHelper.loadImage(context, 200, 200, holder.image, R.drawable.moren, ApiConfig.getImageBaseUrl(context) + StringUtil.subStringUrl(item.getPicture()) + "!200");
        } else {
            holder.image.setImageResource(R.drawable.moren);
        }
        //标题
        setTextIfNotEmpty(holder.title, item.getShowTitle());
        //标志
        //团购
        if (StringUtils.isNotEmpty(item.getGroupBuyPrice()) && Float.valueOf(item.getGroupBuyPrice()) > 0) {
            holder.groupBuyFlag.setVisibility(View.VISIBLE);
        } else {
            holder.groupBuyFlag.setVisibility(View.GONE);
        }
        //限时购
        if (item.getIfTimeLimitBuy() == null) {
            holder.timeLimitFlag.setVisibility(View.GONE);
        } else {
            if ("true".equals(item.getIfTimeLimitBuy())) {
                holder.timeLimitFlag.setVisibility(View.VISIBLE);
            } else {
                holder.timeLimitFlag.setVisibility(View.GONE);
            }
        }
        //满减
        if (item.getFullOffDesc() != null && item.getFullOffDesc().size() > 0) {
            holder.fullOffFlag.setVisibility(View.VISIBLE);
        } else {
            holder.fullOffFlag.setVisibility(View.GONE);
        }
        //首发新品
        if (1 == item.getCommodityType()) {
            holder.newFlag.setVisibility(View.VISIBLE);
        } else {
            holder.newFlag.setVisibility(View.GONE);
        }
        // replace removes every ".00" in the text, so "25.00" becomes "25" while "25.50" stays as
        // it is. Price and revenue must be non-null, because replace is called on them directly.
        setTextIfNotEmpty(holder.price, "" + item.getProductPrice().replace(".00", ""));
        holder.revenue.setText(item.getRevenueMoney().replace(".00", ""));
        setTextIfNotEmpty(holder.inventory, item.getInventoriesNum() + "");

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShareClick(item);
                }
            }
        });

        // Row taps are ignored unless the adapter is editable and a listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editable && listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that CommonUtils.isRapidClick(1.0F) reports as rapid are dropped. The local
                // type shadows the field of the same name. For example, an optimized item sends
                // "0" and a non-optimized item sends "1".
                if (listener != null && !CommonUtils.isRapidClick(1.0F)) {
                    String type = item.isIfOptimization() ? "0" : "1";
                    // position is final and captured at bind time, so the callback gets the row
                    // index that was current when the view was last bound.
                    listener.onTopClick(position, item, type);
                }
            }
        });

        return convertView;
    }

    /**
     * Null or empty content clears the view, so recycled rows show no stale text.
     */
    public void setTextIfNotEmpty(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        } else {
            textView.setText("");
        }
    }

    public void setOnRecommendClickListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it is not stable when the list changes.
        return position;
    }
}
