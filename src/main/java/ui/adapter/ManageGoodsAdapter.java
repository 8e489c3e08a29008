/*
 * Binds a list of GoodsModel items to RecyclerView rows, showing each item's image, title, price
 * and a label for whether it is supplied by a distributor. The mode string decides per row whether
 * a delete icon or a revenue line is shown. Taps on the delete icon go to an optional
 * GoodsDeleteListener. Row count and binding read the list passed to the constructor directly.
 */
package ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.GoodsModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.text.NumberFormat;
import java.util.List;

public class ManageGoodsAdapter extends RecyclerView.Adapter<ManageGoodsAdapter.ManageGoodsHolder>{
	private List<GoodsModel> goods;
	private Context context;
	private String mode;
	private GoodsDeleteListener listener;
	
	public ManageGoodsAdapter(List<GoodsModel> goodsList,Context context,String mode){
		this.goods = goodsList;
		this.context = context;
		this.mode = mode;
	}
	

	
	@Override
	public ManageGoodsHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		ManageGoodsHolder holder = new ManageGoodsHolder(LayoutInflater.from(context).inflate(R.layout.manage_goods_item,parent,false));
		return holder;
	}

	@Override
	public void onBindViewHolder(ManageGoodsHolder holder, int position) {
		final GoodsModel model = goods.get(position);
		// Calling equals on the literal keeps a null mode safe: null or any value other than "3"
		// shows the delete icon instead of revenue.
		if("3".equals(mode)){
			holder.itemDeleteImg.setVisibility(View.GONE);
			holder.itemRevenue.setVisibility(View.VISIBLE);
		}else{
			holder.itemRevenue.setVisibility(View.GONE);
			holder.itemDeleteImg.setVisibility(View.VISIBLE);
		}
		
		if(model.isIfDistributorProduct()){
			holder.itemSelf.setText("供货方");
		}else {
			holder.itemSelf.setText("自营");
		}
		
		// Empty titles clear the previous text, so a recycled holder keeps no other item's name.
		setTextIfNotEmpty(holder.itemName, model.getProductTitle());
		// The full URL is the configured image base URL followed by the item's picture path,
		// loaded at 200x200 with a placeholder drawable.
		PhotoHelper.loadImage(context, 200, 200, holder.itemImage, R.drawable.moren, ApiConfig.getImageBaseUrl(context)+model.getProductPicUrl());
		
		// The listener field is read at click time, so a listener set after binding still receives
		// taps. Each bind installs a new click handler that captures this row's model.
		holder.itemDeleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onDelete(model);
				}
			}
		});

		try {
			NumberFormat nf = NumberFormat.getInstance();
			// Without grouping, 12345.5 becomes "12345.5" rather than a locale-grouped form such
			// as "12,345.5".
			nf.setGroupingUsed(false);
			setTextIfNotEmpty(holder.itemPrice,"￥"+nf.format(model.getPrice()));
			// Revenue text is filled in even when mode hides that view.
			setTextIfNotEmpty(holder.itemRevenue, "收益  ￥"+nf.format(model.getSalesRevenue()));
		}catch(Exception e){
			// Any exception from this block is only printed, so the row is still shown.
			e.printStackTrace();
		}
	}
	
	@Override
	public int getItemCount() {
		return goods.size();
	}

	/**
	 * Looks up each child view once per inflated row and keeps it for reuse across binds.
	 */
	public class ManageGoodsHolder extends RecyclerView.ViewHolder{
		ImageView itemImage;
		ImageView itemDeleteImg;
		TextView itemName;
		TextView itemPrice;
		TextView itemRevenue;
		TextView itemSelf;
		public ManageGoodsHolder(View itemView) {
			super(itemView);
			itemImage = (ImageView) itemView.findViewById(R.id.item_image);
			itemDeleteImg = (ImageView) itemView.findViewById(R.id.item_delet_img);
			itemName = (TextView) itemView.findViewById(R.id.item__name);
			itemPrice = (TextView) itemView.findViewById(R.id.item_price);
			itemRevenue = (TextView) itemView.findViewById(R.id.item_revenueMoney);
			itemSelf = (TextView) itemView.findViewById(R.id.item_IsSelf);
		}
	}
	public void setListener(GoodsDeleteListener listener){
		this.listener = listener;
	}
	public interface GoodsDeleteListener{
		void onDelete(GoodsModel goods);
	}
	
	/**
	 * Clears the view for null or empty text.
	 */
	public void setTextIfNotEmpty(TextView view, String text){
		if(TextUtils.isEmpty(text)){
			view.setText("");
			return;
		}
		view.setText(text);
	}
}
