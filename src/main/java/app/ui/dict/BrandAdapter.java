/*
 * Lists brands in the row layout that ActivityShareAdapter also inflates, showing each brand's
 * name and a share area. A mode of "1" hides the share area on every row and any other value shows
 * it; the choice is fixed at construction. When a listener is set, taps on the share area go to
 * onShareClick and taps elsewhere on the row go to onItemClick, each with the row's brand.
 */
package app.ui.dict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.CommonInfoModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 品牌列表
 */

public class BrandAdapter extends BaseAdapter {
    public List<CommonInfoModel> brands;
    public Context context;
    public String mode;

    public BrandAdapter(Context context,List<CommonInfoModel> brands,String mode) {
        this.context = context;
        this.brands = brands;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setBrands(List<CommonInfoModel> brands) {
        this.brands = brands;
        // Swaps in the caller's list and asks the list view to rebuild its rows from it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder;
        final CommonInfoModel brand = (CommonInfoModel) getItem(position);
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_item, null);
            holder = new BrandViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_TxtName);
            holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.ll_shared);

            convertView.setTag(holder);
        }else{
            holder = (BrandViewHolder) convertView.getTag();
        }
        holder.nameView.setText(""+brand.getBrandName());
        // Set on every bind; with mode fixed the result is the same for each row, and a null mode
        // shows the area.
        if(StringUtils.equals(mode, "1")){
            holder.shareLayout.setVisibility(View.GONE);
        }else{
            holder.shareLayout.setVisibility(View.VISIBLE);
        }
        // The share area consumes its own taps, so they do not also fire the row's onItemClick.
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onShareClick(brand);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(brand);
                }
            }
        });
        return convertView;
    }

    public OnBrandClickListener listener;
    /**
     * The listener is read inside each click handler, so setting or clearing it later affects rows
     * already on screen.
     */
    public void setListener(OnBrandClickListener listener){
        this.listener = listener;
    }
    public interface OnBrandClickListener{
        public void onShareClick(CommonInfoModel model);
        public void onItemClick(CommonInfoModel model);
    }
        private static class BrandViewHolder {
        TextView nameView;
        LinearLayout shareLayout;
    }
}
