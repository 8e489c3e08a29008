/*
 * Multi-select list of goods: each row shows image, title, sales count, price and one of two
 * source labels, plus a checkbox driven by the model's ifSelect flag. Tapping the checkbox area
 * flips that flag and adds or removes the product ID in the caller-supplied selectedIds list, then
 * redraws. setSelectedIds must therefore be given a mutable list before any row is tapped. The
 * caller reads the selection back from that shared list.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.GoodsModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.text.NumberFormat;
import java.util.List;

public class GoodsSelectAdapter extends BaseAdapter{
	private List<GoodsModel> goods;
	private Context context;
	
	/**
	 * Shared with the caller and changed in place by row taps.
	 */
	private List<String> selectedIds;
	
	public GoodsSelectAdapter(Context context,List<GoodsModel> goodsList){
		this.context = context;
		goods = goodsList;
	}
	
	public void setGoods(List<GoodsModel> goodsList){
		goods = goodsList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return goods==null?0:goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectedIds(List<String> ids){
		this.selectedIds = ids;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GoodsModel goods = (GoodsModel) getItem(position);
		final GoodsSelectHolder holder;
		View view;
		if(convertView==null){
			holder = new GoodsSelectHolder();
			view = LayoutInflater.from(context).inflate(R.layout.add_goods_item, parent, false);
			holder.itemImage = (ImageView) view.findViewById(R.id.item_image);
			holder.itemCheckBox = (CheckBox) view.findViewById(R.id.item_choose_img);
			holder.itemCheckLayout = (LinearLayout) view.findViewById(R.id.ll_checkbox);
			holder.itemName = (TextView) view.findViewById(R.id.item__name);
			holder.itemSales = (TextView) view.findViewById(R.id.item_salesvolume);
			holder.itemPrice = (TextView) view.findViewById(R.id.item_price);
			holder.itemSelf = (TextView) view.findViewById(R.id.item_IsSelf);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (GoodsSelectHolder) view.getTag();
		}

		// Label chosen from isIfDistributorProduct; it is set on every bind so a recycled row
		// never keeps the wrong one.
		if(goods.isIfDistributorProduct()){
			holder.itemSelf.setText("供货方");
		}else {
			holder.itemSelf.setText("自营");
		}
		
		PhotoHelper.loadImage(context, 200, 200, holder.itemImage, R.drawable.moren, ApiConfig.getImageBaseUrl(context)+goods.getPicture());
		// Syncing from the model on each bind keeps a recycled checkbox from showing the previous
		// item's state.
		holder.itemCheckBox.setChecked(goods.getIfSelect());
		holder.itemName.setText(""+goods.getShowTitle());
		holder.itemSales.setText("销量："+goods.getSaledNum());
		holder.itemCheckLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle follows the checkbox, which getView synced from the model; add does
				// not check for duplicates, so selectedIds stays consistent only if it starts in
				// agreement with the ifSelect flags.
				if(holder.itemCheckBox.isChecked()){
					goods.setIfSelect(false);
					holder.itemCheckBox.setChecked(false);
					selectedIds.remove(goods.getProductID());
				}else{
					goods.setIfSelect(true);
					holder.itemCheckBox.setChecked(true);
					selectedIds.add(goods.getProductID());
				}
				notifyDataSetChanged();
			}
		});
		try {
			// Grouping off means 12345.5 prints as "12345.5", not "12,345.5"; the default instance
			// keeps at most three fraction digits. If formatting throws, the price view keeps
			// whatever text it already had.
			NumberFormat nf = NumberFormat.getInstance();
			nf.setGroupingUsed(false);
			holder.itemPrice.setText("￥"+nf.format(goods.getPrice()));
		}catch (Exception e){
			e.printStackTrace();
		}
		return view;
	}
	public class GoodsSelectHolder{
		public ImageView itemImage;
		public CheckBox itemCheckBox;
		public LinearLayout itemCheckLayout;
		public TextView itemName;
		public TextView itemSales;
		public TextView itemPrice;
		public TextView itemSelf;
	}
}
