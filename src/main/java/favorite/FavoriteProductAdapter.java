/*
 * Shows favorite products as ranked rows of the recommend_common_item layout, with image, title,
 * price, sales counts, monthly conversion rate, rebate and a reserve button. The caller supplies
 * the list at construction or through setProducts, which redraws the list; getView reuses rows
 * through a tag-stored ViewHolder and fills every field on each bind. Share, collect, reserve and
 * whole-row taps are each sent to one OnProductActionListener, checked for null at click time.
 * Rank badges depend only on list position, so reordering the list changes them.
 */
package favorite;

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
import com.vellatix.hyitong.teamleader.model.FavoriteProductModel;

import app.util2.ApiConfig;
import app.util2.CommonUtils;
import app.util2.PhotoHelper;
import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;


public class FavoriteProductAdapter extends BaseAdapter {
    private Context context;
    private List<FavoriteProductModel> products;
    /**
     * Single receiver for all four row actions; stays null until setOnProductActionListener is
     * called, and clicks are then ignored.
     */
    private OnProductActionListener listener;

    public interface OnProductActionListener {
        void onShareClick(FavoriteProductModel item);
        void onCollectClick(FavoriteProductModel item);
        void onItemClick(FavoriteProductModel item);
        void onReserveClick(FavoriteProductModel item);
    }

    public FavoriteProductAdapter(Context context, List<FavoriteProductModel> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the list reference and notifies the view; positions, and so ranks, follow the new
     * list's order.
     */
    public void setProducts(List<FavoriteProductModel> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Final so the click listeners below report this row's product even after the row is
        // recycled.
        final FavoriteProductModel model = products.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_common_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.recommend_title_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.recommend_title_money);
            holder.rebateView = (TextView) convertView.findViewById(R.id.recommend_shouyi_money);
            holder.dailySalesView = (TextView) convertView.findViewById(R.id.tv_dailySalesNum);
            holder.cvrView = (TextView) convertView.findViewById(R.id.tv_monthCVR);
            holder.monthSalesView = (TextView) convertView.findViewById(R.id.tv_monthSalesNum);
            holder.productImage = (ImageView) convertView.findViewById(R.id.item_Img);
            holder.reserveLayout = (LinearLayout) convertView.findViewById(R.id.lin_resevre);
            holder.rankImage = (ImageView) convertView.findViewById(R.id.img_rank);
            holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.shareImage = (ImageView) convertView.findViewById(R.id.recommend_share_img);
            holder.collectImage = (ImageView) convertView.findViewById(R.id.collection_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both rank views are made visible first, because a recycled row may have had either one
        // hidden.
        holder.rankImage.setVisibility(View.VISIBLE);
        holder.rankView.setVisibility(View.VISIBLE);
        // The top three positions show the first, second and third medal drawables and hide the
        // number; from position 3 on the image is hidden and the number is position plus one, so
        // position 3 shows 4.
        if (position == 0) {
            holder.rankView.setVisibility(View.GONE);
            holder.rankImage.setImageResource(R.drawable.first);
        } else if (position == 1) {
            holder.rankView.setVisibility(View.GONE);
            holder.rankImage.setImageResource(R.drawable.second);
        } else if (position == 2) {
            holder.rankView.setVisibility(View.GONE);
            holder.rankImage.setImageResource(R.drawable.third);
        } else {
            holder.rankImage.setVisibility(View.GONE);
            holder.rankView.setVisibility(View.VISIBLE);
            holder.rankView.setText(position + 1 + "");
        }
        if (StringUtils.isNotEmpty(model.getProductPicUrl())) {
            // The URL joins the image base address, the trimmed picture path and a "!200" suffix,
            // and the image loads at 200 by 200 with moren as placeholder; an empty path sets
            // moren directly so a reused row drops its old picture.
            PhotoHelper.loadImage(context, 200, 200, holder.productImage, R.drawable.moren, ApiConfig.getImageBaseUrl(context)+StringUtil.subStringUrl(model.getProductPicUrl())+"!200");
        } else {
            holder.productImage.setImageResource(R.drawable.moren);
        }
        setTextIfNotEmpty(holder.titleView, model.getProductTitle());
        // A null price becomes an empty string; otherwise ".00" is stripped, so 12.00 shows as 12
        // while 12.50 stays 12.50.
        setTextIfNotEmpty(holder.priceView, (model.getProductPrice() == null ? "" : model.getProductPrice().toString()).replace(".00", "")+"");
        if (model.getIfCanReserve()) {
            holder.reserveLayout.setVisibility(View.VISIBLE);
        } else {
            holder.reserveLayout.setVisibility(View.GONE);
        }
        setTextIfNotEmpty(holder.dailySalesView, CommonUtils.formatCount(model.getSaledNumByDay()+""));
        setTextIfNotEmpty(holder.monthSalesView, CommonUtils.formatCount(model.getSaledNumByMonth()+""));
        setTextIfNotEmpty(holder.cvrView, model.getCvrByMonth()+"");
        // A null rebate is replaced by zero in the model itself, so later reads of this item see
        // zero.
        if (model.getRebateAmount() == null) {
            model.setRebateAmount(new BigDecimal("0"));
        }
        if (model.getRebateAmount().doubleValue() > 0) {
            // Rounds half up to two decimals and strips ".00": 3.456 shows as 3.46, and 5 becomes
            // 5.00 and then shows as 5.
            holder.rebateView.setText(model.getRebateAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace(".00", "")+"");
        } else {
            // Zero or negative rebates show nothing.
            holder.rebateView.setText("");
        }
        // All four listeners are set again on each bind so a recycled row reports the product now
        // shown.
        holder.reserveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReserveClick(model);
                }
            }
        });
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(model);
                }
            }
        });
        holder.collectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCollectClick(model);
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
     * 设置TextView内容，避免空值覆盖
     */
    public void setTextIfNotEmpty(TextView textView, String text) {
        // A null or empty value writes an empty string, so a recycled row never keeps the previous
        // product's text.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    private static class ViewHolder {
        private ImageView productImage;
        private ImageView badgeImage;
        private ImageView collectImage;
        private ImageView shareImage;
        private LinearLayout reserveLayout;
        public TextView titleView;
        public TextView priceView;
        public TextView dailySalesView;
        public TextView monthSalesView;
        public TextView rebateView;
        public TextView rankView;
        public TextView cvrView;
        private ImageView rankImage;
    }

    public void setOnProductActionListener(OnProductActionListener listener) {
        this.listener = listener;
    }
}
