/*
 * Lists products with their rebate details, one reusable row per item. Each row shows a picture
 * from the image server, the product name, a reference code, the price and the commission rate.
 * Trailing ".00" text is stripped from the price and the rate. Rows have no click handling;
 * setItems swaps the list and redraws.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ItemModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;
import org.apache.commons.lang3.StringUtils;
import com.vellatix.hyitong.teamleader.utils.StringUtil;

import java.util.List;

/**
 * 商品返利列表适配器
 */
public class ProductRebateAdapter extends BaseAdapter {
    private Context context;
    private List<ItemModel> items;

    public ProductRebateAdapter(Context context, List<ItemModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemModel model = items.get(position);
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_tebaterate_item, null);
            viewholder = new ViewHolder();
            viewholder.titleView = (TextView) convertView.findViewById(R.id.recommend_title_name);
            viewholder.priceView = (TextView) convertView.findViewById(R.id.recommend_title_money);
            viewholder.refCodeView = (TextView) convertView.findViewById(R.id.recommend_refcode);
            viewholder.rebateRateView = (TextView) convertView.findViewById(R.id.recommend_rebaterate);
            viewholder.imageView = (ImageView) convertView.findViewById(R.id.item_img1);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // The picture is always requested, even for an empty URL. The trimmed path is placed after
        // the image base URL and followed by "!200", with 200 passed as both size arguments and
        // the moren drawable alongside.
        String imgUrl = StringUtil.subStringUrl(model.getSelectedPicURL());
        PhotoHelper.loadImage(context, 200, 200, viewholder.imageView, R.drawable.moren, ApiConfig.getImageBaseUrl(context) + imgUrl + "!" + 200);
        viewholder.titleView.setText(model.getProductName());
        viewholder.refCodeView.setText(model.getRefCode());
        // Because of the "￥" prefix, the text is never empty, so it is always set. "128.00" shows
        // as "￥128", while "12.50" stays "￥12.50". A null price throws before the call.
        setTextIfNotEmpty(viewholder.priceView, "￥" + model.getProductPrice().replace(".00", ""));
        // Every ".00" is removed, so "5.00" shows as "佣金: 5%" and "5.50" as "佣金: 5.50%"; a null
        // rate throws.
        viewholder.rebateRateView.setText("佣金: " + model.getRebateRate().replace(".00", "") + "%");
        return convertView;
    }

    /**
     * Leaves the view untouched for null or empty text, keeping what a recycled row showed before.
     */
    public void setTextIfNotEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Held in the row's tag so that recycled rows skip the view lookups.
     */
    private static class ViewHolder {
        public TextView titleView;
        public TextView refCodeView;
        public TextView priceView;
        public TextView rebateRateView;
        private ImageView imageView;

    }
}
