/*
 * Feeds a list with selectable product rows built from FavoriteProductModel. getView inflates a
 * row only when no recycled view is passed in, and caches its child views in a ViewHolder stored
 * as the view's tag. On every bind it loads the picture, sets the title and the price, and
 * attaches new click listeners that hand the bound model to the ProductItemListener. setData swaps
 * the backing list and redraws; until a listener is set, taps do nothing.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.FavoriteProductModel;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Product rows for choosing a product: a tap on the row or on its select button hands the product
 * to the listener.
 */
public class FavoriteProductAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly by getCount and getView, so it must not be null; setData stores the given list
     * itself.
     */
    private List<FavoriteProductModel> products;
    /**
     * Null until setProductItemListener is called. Click handlers read it at tap time, so a
     * listener set later still gets taps on rows that are already bound.
     */
    private ProductItemListener listener;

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
        // The id is only the position, so ids do not follow items after setData.
        return position;
    }

    public void setData(List<FavoriteProductModel> products) {
        this.products = products;
        // Without this notification the list keeps drawing rows from the old data.
        notifyDataSetChanged();
    }

    public void setProductItemListener(ProductItemListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Final so that both click handlers capture this row's model.
        final FavoriteProductModel model = products.get(position);
        ViewHolder holder;
        // A null view means nothing was recycled, so the row is inflated and its views are looked
        // up once.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.select_product_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.select_product_img);
            holder.title = (TextView) view.findViewById(R.id.select_product_title);
            holder.price = (TextView) view.findViewById(R.id.select_product_price);
            holder.selectButton = (Button) view.findViewById(R.id.select_product_button);
            view.setTag(holder);
        } else {
            // A recycled row reuses the holder saved in its tag instead of searching for its views
            // again.
            holder = (ViewHolder) view.getTag();
        }
        // The image address is the configured base plus the trimmed product path plus "!200",
        // loaded at 200x200 with moren as placeholder.
        if (StringUtils.isNotEmpty(model.getProductPicUrl())) {
            PhotoHelper.loadImage(context, 200, 200, holder.image, R.drawable.moren, ApiConfig.getImageBaseUrl(context) + StringUtil.subStringUrl(model.getProductPicUrl()) + "!200");
        } else {
            // With a null or empty path the placeholder is set directly, which also clears a
            // picture left on a recycled row.
            holder.image.setImageResource(R.drawable.moren);
        }
        holder.title.setText(model.getProductTitle());
        // A null price shows just "￥". Every ".00" is removed, so "12.00" shows as "￥12" while
        // "12.50" stays "￥12.50".
        holder.price.setText("￥" + (model.getProductPrice() == null ? "" : model.getProductPrice().toString()).replace(".00", ""));
        // The listeners are replaced on each bind, so a recycled row reports its current model and
        // not the one it showed before.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectClick(model);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(model);
                }
            }
        });
        return view;
    }

    /**
     * onItemClick answers a tap on the whole row; onSelectClick answers a tap on the select
     * button.
     */
    public interface ProductItemListener {
        void onItemClick(FavoriteProductModel productModel);

        void onSelectClick(FavoriteProductModel productModel);
    }

    private static class ViewHolder {
        ImageView image;
        TextView title;
        TextView price;
        Button selectButton;
    }
}
