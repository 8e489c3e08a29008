/*
 * Binds a list of DetailsInfo rows into an order-detail list, laying each row out one of three
 * ways chosen by the mode given to the constructor. getView inflates or reuses a row, loads the
 * product picture from the configured image base URL and fills the text views. Mode 1 shows price,
 * points, colour, size and quantity; mode 2 shows one booking date plus price; any other mode
 * shows a booking date range. Tapping a row's picture hands every item's picture URL to the
 * picture browser, opened at the tapped position.
 */
package app.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.teamleader.model.DetailsInfo;
import com.vellatix.hyitong.teamleader.model.PicUrlModel;

import app.util2.ApiConfig;
import app.media.DateUtils;
import app.util2.PhotoHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单详情 适配器
 * */
public class OrderDetailAdapter extends BaseAdapter {
    private Context context;
    private List<DetailsInfo> details;
    /**
     * Layout selector read on every getView call: 1 for product rows, 2 for single-date bookings,
     * anything else for date-range bookings.
     */
    private int mode;

    public OrderDetailAdapter(Context context, List<DetailsInfo> details,int mode) {
        this.mode=mode;
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final DetailsInfo model = (DetailsInfo) getItem(position);
        ViewHolder holder = null;
        // With no row to recycle, the layout is inflated and its child views are cached in a
        // ViewHolder stored as the tag, so later binds skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.orderdetailsinfo_item, null);
            holder = new ViewHolder();
            holder.picture = (ImageView) view.findViewById(R.id.pro_img);
            holder.name = (TextView) view.findViewById(R.id.pro_name);
            holder.price = (TextView) view.findViewById(R.id.pro_price);
            holder.points = (TextView) view.findViewById(R.id.pro_points);
            holder.specs = (TextView) view.findViewById(R.id.pro_specs);
            holder.specsNum = (TextView) view.findViewById(R.id.pro_specsnum);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PhotoHelper.loadImage(context, 200, 200, holder.picture, R.drawable.moren,
                ApiConfig.getImageBaseUrl(context) + model.getProductPic());
        holder.name.setText(model.getProductName());
        // Points are shown only when they exceed zero and hidden otherwise, so a recycled row does
        // not keep the previous item's points.
        if (1==mode){
            if (Float.valueOf(model.getMemberPoints())>0){
                holder.points.setVisibility(View.VISIBLE);
                String points = ""+model.getMemberPoints();
                // Removing the literal ".00" turns "150.00" into "150积分", while "150.50" is left
                // as is.
                holder.points.setText(points.replace(".00","")+"积分");
            }else {
                holder.points.setVisibility(View.GONE);
            }
            String price = ""+model.getPrice();
            holder.price.setText("￥ "+price.replace(".00",""));
            holder.specs.setText(model.getColor()+"  "+model.getFreeSize());
            holder.specsNum.setText("X"+model.getQuantity());
        }else {
            // In every mode but 1 the price view carries booking date text instead of a price.
            holder.points.setVisibility(View.GONE);
            if (2==mode){
                // An empty start date shows the no-date label; otherwise it goes through
                // parseTimestamp and is printed as yyyy-MM-dd.
                if (StringUtils.isEmpty(model.getOrderDateFrom())){
                    holder.price.setText("预定时间：无");
                }else {
                    holder.price.setText("预定时间："+ DateUtils.formatDate(parseTimestamp(model.getOrderDateFrom()),"yyyy-MM-dd"));
                }
                // In mode 2 the price moves into the specs view and the quantity stays in
                // specsNum, e.g. "X2".
                String price = ""+model.getPrice();
                holder.specs.setText("￥ "+price.replace(".00",""));
                holder.specsNum.setText("X"+model.getQuantity());
            }else {
                // A range is shown only when both dates are present, joined by 至 on a line after
                // the label; if either is empty the no-date label is used.
                if (!StringUtils.isEmpty(model.getOrderDateFrom()) && !StringUtils.isEmpty(model.getOrderDateTo())){
                    holder.price.setText("预定时间：\n"+ DateUtils.formatDate(parseTimestamp(model.getOrderDateFrom()),"yyyy-MM-dd")+"至"+ DateUtils.formatDate(parseTimestamp(model.getOrderDateTo()),"yyyy-MM-dd"));
                }else {
                    holder.price.setText("预定时间：无");
                }
                // Range rows have no price or quantity, so both views are cleared to wipe text
                // left by a recycled row.
                holder.specs.setText("");
                holder.specsNum.setText("");
            }
        }
        // The listener is set on each bind so a recycled picture view opens the browser at its
        // current position.
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictures(details,position);
            }
        });
        return view;
    }
    /**解析微软时间戳*/
    public long parseTimestamp(String millis){
        long start = System.currentTimeMillis();//开始时间
        long time = 0;
        // A value containing "Date" is read in the /Date(...)/ form: characters 6 to 18 hold the
        // milliseconds, so "/Date(1500000000000+0800)/" yields 1500000000000 and the offset is
        // ignored; exactly 13 digits are read. Any other value must be a plain millisecond number
        // or Long.parseLong throws.
        if (millis.indexOf("Date")!=-1){
            String target = millis.substring(6,19);
            time = Long.parseLong(target);
        }else {
            time = Long.parseLong(millis);
        }
        return time;
    }
    /**浏览图片*/
    private void showPictures(List<DetailsInfo> details, int index) {
        // One entry is built per item, not only the tapped one, so the browser can page through
        // all pictures; local and network URL get the same full address.
        List<PicUrlModel> urlss =new ArrayList<>();
        for (DetailsInfo det:details) {
            PicUrlModel model = new PicUrlModel();
            model.setLocalUrl(ApiConfig.getImageBaseUrl(context)+det.getProductPic());
            model.setNetUrl(ApiConfig.getImageBaseUrl(context)+det.getProductPic());
            urlss.add(model);
        }
        Intent intent = new Intent();
        // The list is sent as a JSON string under "PicUrlInfo", with "index" naming the entry to
        // show first.
        intent.putExtra("PicUrlInfo", JSON.toJSONString(urlss));
        intent.putExtra("index", index);
        intent.setClass(context, BrowsePicAndVideoActivity.class);
        context.startActivity(intent);
    }

    public class ViewHolder {
        ImageView picture;//订单图片
        TextView  name;//货品名称
        TextView price;//价格
        TextView specs;//规格
        TextView specsNum;//规格数量
        TextView points;//积分
    }
}
