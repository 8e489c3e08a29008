/*
 * List adapter that shows buyers with avatar and nickname, highlights the buyer whose member ID
 * equals selectedId, and forwards row taps to an optional listener. The caller owns both the list
 * and the selection. setSelectedId does not refresh the list, so the caller must notify the
 * adapter before the highlight moves.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.BuyerListForDistributionModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.util.List;

public class BuyerAdapter extends BaseAdapter{
	private List<BuyerListForDistributionModel> buyers;
	private Context context;
	private BuyerClickListener listener;
	
	/**
	 * Compared with each buyer's member ID in getView; until setSelectedId is called, only a buyer
	 * whose ID is the string "-100" is highlighted.
	 */
	private String selectedId = "-100";
	
	public BuyerAdapter(Context context,List<BuyerListForDistributionModel> buyers){
		this.context = context;
		this.buyers = buyers;
	}
	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null.
		return buyers.size();
	}

	@Override
	public Object getItem(int position) {
		return buyers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectedId(String id){
		this.selectedId = id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BuyerListForDistributionModel buyer = (BuyerListForDistributionModel) getItem(position);
		final BuyerHolder holder;
		// Views are inflated only when there is none to recycle; the holder stored in the tag
		// avoids repeated findViewById calls.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.select_buyer_item, parent,false);
			holder= new BuyerHolder();
			holder.itemImage = (ImageView) convertView.findViewById(R.id.item_img);
			holder.itemName = (TextView) convertView.findViewById(R.id.item_text);
			holder.itemBackground = (LinearLayout) convertView.findViewById(R.id.bg_select_buyer);
			convertView.setTag(holder);
		}else{
			holder = (BuyerHolder) convertView.getTag();
		}
		
		PhotoHelper.loadImage(context, 300, 300, holder.itemImage, R.drawable.moren, ApiConfig.getImageBaseUrl(context)+buyer.getAvatarPic());
		holder.itemName.setText(buyer.getMemberNickName());
		
		// A new listener on each bind captures this row's buyer and position, so a recycled view
		// reports its current item; listener is read at click time, so a later setListener still
		// applies.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onBuyerClick(buyer,position);
				}
			}
		});
		// selectedId must not be null, since equals is called on it.
		if(selectedId.equals(buyer.getMemberID())){
			holder.itemBackground.setBackgroundResource(R.drawable.bg_select_buyer);
		}else{
			// Resetting to transparent is needed because a recycled view may still carry the
			// highlight from a previously selected buyer.
			holder.itemBackground.setBackgroundColor(0);
		}
		
		return convertView;
	}
	public class BuyerHolder{
		public ImageView itemImage;
		public TextView itemName;
		public LinearLayout itemBackground;
	}
	public interface BuyerClickListener{
		void onBuyerClick(BuyerListForDistributionModel buyer,int position);
	}
	public void setListener(BuyerClickListener listener){
		this.listener = listener;
	}
}
