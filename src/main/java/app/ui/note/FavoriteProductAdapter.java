/*
 * Binds a ranked list of FavoriteProductModel entries to rows of an Android list view, reusing
 * inflated rows through a ViewHolder stored in each row's tag. getView decorates each row by
 * position, showing medal images for the first three rows and a number for the rest. It then fills
 * in the picture, price, sales, conversion and rebate text from the model. Share, favorite and row
 * taps are forwarded to a single OnProductActionListener, which is set through setListener and
 * read when the click happens, and setProducts swaps the backing list and triggers a redraw.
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
import com.vellatix.hyitong.teamleader.model.FavoriteProductModel;

import app.util2.ApiConfig;
import app.util2.CommonUtils;
import app.util2.PhotoHelper;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 关注商品列表 Adapter
* */
public class FavoriteProductAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater, to load images and to build the image base URL.
     */
    private Context context;
    /**
     * The caller's list is held by reference, not copied, and it must not be null, since getCount
     * and getView call it directly.
     */
    private List<FavoriteProductModel> products;
    /**
     * Null until setListener is called, and clicks before then are ignored.
     */
    private OnProductActionListener listener;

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

    /**
     * Row ids are the positions, so an id changes whenever the list is reordered or replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Replaces the backing list and asks the list view to rebind every visible row.
     */
    public void setProducts(List<FavoriteProductModel> products){
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final FavoriteProductModel model = products.get(position);
        ViewHolder holder = null;
        // Only new rows inflate the layout and look up their views; recycled rows reuse the holder
        // from their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.recommend_common_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.recommend_title_name);
            holder.price = (TextView) view.findViewById(R.id.recommend_title_money);
            holder.rebate = (TextView) view.findViewById(R.id.recommend_shouyi_money);
            holder.dailySales = (TextView) view.findViewById(R.id.tv_dailySalesNum);
            holder.monthCvr = (TextView) view.findViewById(R.id.tv_monthCVR);
            holder.monthSales = (TextView) view.findViewById(R.id.tv_monthSalesNum);
            holder.image = (ImageView) view.findViewById(R.id.item_Img);
            holder.rankImage = (ImageView) view.findViewById(R.id.img_rank);
            holder.rank = (TextView) view.findViewById(R.id.tv_rank);
            holder.shareImage = (ImageView) view.findViewById(R.id.recommend_share_img);
            holder.collectImage = (ImageView) view.findViewById(R.id.collection_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both rank views are reset to visible first, because a recycled row may have had one of
        // them hidden by an earlier position.
        holder.rankImage.setVisibility(View.VISIBLE);
        holder.rank.setVisibility(View.VISIBLE);
        // Positions 0 to 2 show a medal drawable with the number hidden, and later positions hide
        // the medal and show position + 1, so position 3 reads 4.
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
        // The URL is the configured image base, the trimmed product picture path and the suffix
        // !200. Without a picture the moren placeholder is shown, which also replaces any image
        // left from a recycled row.
        if(StringUtils.isNotEmpty(model.getProductPicUrl())){
            PhotoHelper.loadImage(context, 200, 200, holder.image, R.drawable.moren, ApiConfig.getImageBaseUrl(context) + StringUtil.subStringUrl(model.getProductPicUrl()) + "!200");
        }else{
            holder.image.setImageResource(R.drawable.moren);
        }
        // Empty values clear the previous text, so a recycled row keeps no stale text.
        setTextIfNotEmpty(holder.title,model.getProductTitle());
        // A null price shows "￥" alone; only a literal ".00" is removed, e.g. 12.00 gives
        // "￥12" and 12.50 stays "￥12.50".
        setTextIfNotEmpty(holder.price,"￥"+(model.getProductPrice() == null ? "" : model.getProductPrice().toString()).replace(".00",""));
        setTextIfNotEmpty(holder.dailySales,CommonUtils.formatCount(""+model.getSaledNumByDay()));
        setTextIfNotEmpty(holder.monthSales,CommonUtils.formatCount(""+model.getSaledNumByMonth()));
        setTextIfNotEmpty(holder.monthCvr,""+model.getCvrByMonth());
        // A null rebate is replaced with zero in the model itself, so later reads of this model
        // see zero instead of null.
        if (model.getRebateAmount() == null) {
            model.setRebateAmount(new BigDecimal("0"));
        }
        // Positive rebates are rounded half-up to two places and a trailing .00 is removed, so
        // 3.456 shows 推广收益:￥3.46 and 5 shows 推广收益:￥5. A zero or negative rebate clears the text.
        if (model.getRebateAmount().doubleValue() > 0) {
            holder.rebate.setText("推广收益:￥" + model.getRebateAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace(".00", ""));
        } else {
            holder.rebate.setText("");
        }
        //分享商品
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) { listener.onShareClick(model); }
            }
        });

        // collect2 marks a favorited product and collect1 one that is not.
        if (model.getIfFavorite()){
            holder.collectImage.setImageResource(R.drawable.collect2);
        }else{
            holder.collectImage.setImageResource(R.drawable.collect1);
        }

        //收藏商品
        holder.collectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) { listener.onFavoriteClick(model); }
            }
        });

        // A tap on the row outside the two icons goes to onItemClick.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) { listener.onItemClick(model); }
            }
        });

        return view;
    }

    /**
     * Empty or null values set an empty string rather than leaving the view untouched.
     */
    public void setTextIfNotEmpty(TextView tv, String value) {
        if (!TextUtils.isEmpty(value)) {
            tv.setText(value);
        } else {
            tv.setText("");
        }
    }

    /**
     * May be called before or after rows are bound, since each click handler reads this field when
     * it fires.
     */
    public void setListener(OnProductActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the model bound to the tapped row at its last bind.
     */
    public interface OnProductActionListener {
        void onShareClick(FavoriteProductModel product);

        void onFavoriteClick(FavoriteProductModel product);

        void onItemClick(FavoriteProductModel product);
    }

    /**
     * Caches the row's child views so that binding a recycled row skips findViewById.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView price;
        public TextView rebate;
        public TextView dailySales;
        public TextView monthCvr;
        public TextView monthSales;
        public TextView rank;
        private ImageView image;
        private ImageView shareImage;
        private ImageView collectImage;
        private ImageView rankImage;
    }
}
