/*
 * Backs a ranked product list. Each row shows the product's rank, picture, name, traffic figures,
 * share count and keywords, and a tap on a row is passed to an optional click listener. getView
 * reuses rows through a ViewHolder stored in the view's tag, and it sets every field again on each
 * call so a reused row keeps nothing from its last product. updateProducts replaces the whole list
 * and asks the attached list view to redraw.
 */
package app.adapter4;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.BrowseProductModel;

import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;
import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.util.List;

public class BrowseProductAdapter extends BaseAdapter {

    private Context context;
    private List<BrowseProductModel> products;
    /**
     * Null until setProductClickListener is called. While it is null, row taps are ignored.
     */
    private OnProductClickListener productClickListener; // 商品点击监听器

    public BrowseProductAdapter(Context context, List<BrowseProductModel> products) {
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
        // The row id is just the position, so ids are not stable across updateProducts.
        return position;
    }

    /**
     * 更新商品数据
     *
     * @param newProducts 新的商品列表
     */
    public void updateProducts(List<BrowseProductModel> newProducts) {
        // Only the reference is stored. Later changes to the caller's list appear after the next
        // notifyDataSetChanged.
        this.products = newProducts;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BrowseProductModel product = products.get(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.browse_product_item, null);
            holder = new ViewHolder();
            holder.titleName = (TextView) convertView.findViewById(R.id.recommend_title_name);
            holder.pv = (TextView) convertView.findViewById(R.id.tv_pv);
            holder.rank = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.uv = (TextView) convertView.findViewById(R.id.tv_uv);
            holder.cvr = (TextView) convertView.findViewById(R.id.tv_cvr);
            holder.shareNum = (TextView) convertView.findViewById(R.id.tv_shareNum);
            holder.rankImage = (ImageView) convertView.findViewById(R.id.img_rank);
            holder.image = (ImageView) convertView.findViewById(R.id.item_Img);
            holder.productKeyWords = (TextView) convertView.findViewById(R.id.tv_productKeyWords);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both rank views are made visible again first because a reused row may have had either
        // one hidden by an earlier bind.
        holder.rankImage.setVisibility(View.VISIBLE);
        holder.rank.setVisibility(View.VISIBLE);

        // The first three positions get the first, second and third images instead of a number.
        // Any other position shows its 1-based rank as text, so position 4 shows "5".
        if (position == 0) {
            // 第一名
            holder.rank.setVisibility(View.GONE);
            holder.rankImage.setImageResource(R.drawable.first);
        } else if (position == 1) {
            holder.rank.setVisibility(View.GONE);
            holder.rankImage.setImageResource(R.drawable.second);
        } else if (position == 2) {
            holder.rank.setVisibility(View.GONE);
            holder.rankImage.setImageResource(R.drawable.third);
        } else {
            holder.rankImage.setVisibility(View.GONE);
            holder.rank.setVisibility(View.VISIBLE);
            holder.rank.setText((position + 1) + "");
        }

        // A non-empty URL is joined as the image base URL, then the subStringUrl result, then the
        // literal suffix "!200". A null or empty URL falls back to the placeholder drawable.
        if (StringUtils.isNotEmpty(product.getProductPicUrl())) {
            PhotoHelper.loadImage(context, 200, 200, holder.image, R.drawable.moren,
                    ApiConfig.getImageBaseUrl(context)
                            + StringUtil.subStringUrl(product.getProductPicUrl()) + "!200");
        } else {
            holder.image.setImageResource(R.drawable.moren);
        }

        // Empty or null values are written as "" rather than skipped, so text from a reused row
        // does not linger.
        setTextIfNotEmpty(holder.titleName, product.getProductName());
        setTextIfNotEmpty(holder.pv, product.getPv());
        setTextIfNotEmpty(holder.uv, product.getUv());
        setTextIfNotEmpty(holder.cvr, product.getCvr());
        // The share count is set as given, without the emptiness check used by the lines above.
        holder.shareNum.setText(product.getShareNum());
        // Concatenating with "" turns any value, including null, into text before it is set.
        holder.productKeyWords.setText(product.getProductKeyWords() + "");

        // 设置条目点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productClickListener != null) {
                    productClickListener.onProductClick(product);
                }
            }
        });

        return convertView;
    }

    // 设置文本控件（非空校验）
    public void setTextIfNotEmpty(TextView target, String text) {
        // TextUtils.isEmpty is true for both null and "", so both clear the view.
        if (!TextUtils.isEmpty(text)) {
            target.setText(text);
        } else {
            target.setText("");
        }
    }

    /**
     * 设置商品点击监听器
     *
     * @param listener 监听器实例
     */
    public void setProductClickListener(OnProductClickListener listener) {
        this.productClickListener = listener;
    }

    /**
     * 商品点击监听器接口
     */
    public interface OnProductClickListener {
        /**
         * 商品条目点击回调
         *
         * @param product 被点击的商品实体
         */
        void onProductClick(BrowseProductModel product);
    }

    // 静态 ViewHolder
    private static class ViewHolder {
        /**
         * These hold the views found once per inflated row, so findViewById is not repeated on
         * reuse.
         */
        private ImageView image, rankImage;
        public TextView titleName, pv, uv, cvr, shareNum, productKeyWords, rank;
    }
}
