/*
 * List adapter for posted services. Each row shows a type badge from postType, the first picture
 * from a packed URL string, title, creation date, price and rebate, and share-icon taps go to an
 * optional listener. setServices replaces the list and notifies; a null list gives zero rows.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ServiceModel;

import app.util2.ApiConfig;
import app.util2.NumberTextUtil;
import app.util2.PhotoHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ServiceAdapter extends BaseAdapter{
	private List<ServiceModel> services;
	private Context context;
	private ServiceShareListener listener;
	
	public ServiceAdapter(Context context,List<ServiceModel> serviceList){
		this.context = context;
		services = serviceList;
	}
	
	public void setServices(List<ServiceModel> serviceList){
		services = serviceList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return services==null?0:services.size();
	}

	@Override
	public Object getItem(int position) {
		return services.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ServiceModel service = (ServiceModel) getItem(position);
		final ServiceHolder holder;
		View view;
		if(convertView==null){
			holder = new ServiceHolder();
			view = LayoutInflater.from(context).inflate(R.layout.myfind_item, parent, false);
			holder.itemImage = (ImageView) view.findViewById(R.id.item_image);
			holder.itemTitle = (TextView) view.findViewById(R.id.goods_name);
			holder.itemShare  = (ImageView) view.findViewById(R.id.item_share);
			holder.itemDate = (TextView) view.findViewById(R.id.item_date);
			holder.itemType = (TextView) view.findViewById(R.id.type_item);
			holder.itemPrice = (TextView) view.findViewById(R.id.item_price);
			holder.itemRebate = (TextView) view.findViewById(R.id.item_fanli);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ServiceHolder) view.getTag();
		}
		// Only postType 5, 6 and 7 set the badge; any other value leaves the text and background
		// from the layout or from the last item bound to this recycled view.
		if(5 == service.getPostType()){
			holder.itemType.setText("景点");
			holder.itemType.setBackgroundResource(R.drawable.red_shape_bg);
		}else if(6 == service.getPostType()){
			holder.itemType.setText("服务");
			holder.itemType.setBackgroundResource(R.drawable.yellow_shape_bg);
		}else if(7 == service.getPostType()){
			holder.itemType.setText("民宿");
			holder.itemType.setBackgroundResource(R.drawable.red_shape_bg);
		}
		if(StringUtils.isNotEmpty(service.getPicUrls())){
			// groups are separated by "|||", pictures inside a group by "|"; show the first one
			String pic = service.getPicUrls().split("\\|\\|\\|")[0];
			// The escapes are needed because "|" is regex alternation. For "a.jpg|b.jpg|||c.jpg"
			// the group is "a.jpg|b.jpg" and strs[0] is "a.jpg", which is appended to the image
			// base URL.
			String[] strs = pic.split("\\|");
			PhotoHelper.loadImage(context, 200, 200, holder.itemImage, R.drawable.moren, ApiConfig.getImageBaseUrl(context)+strs[0]);
		}else{
			// Setting the placeholder here keeps a recycled row from showing the previous item's
			// picture.
			holder.itemImage.setImageResource(R.drawable.moren);
		}
		
		holder.itemTitle.setText(""+service.getTitle());
		holder.itemDate.setText(""+service.getCreateDate());
		
		holder.itemShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onShare(service);
				}
			}
		});
		
		// Attaching a listener makes the row clickable, so the tap is handled here, doing nothing,
		// rather than by the list's item-click handling.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		
		try {
			// The price string is parsed with Float.valueOf; a non-numeric price throws
			// NumberFormatException here, which also skips the rebate line below.
			NumberTextUtil.setFormattedNumber(holder.itemPrice, Float.valueOf(service.getPrice()), "￥");
			NumberTextUtil.setFormattedNumber(holder.itemRebate, service.getRebateAmount(), "推广返利￥：");
		}catch (NumberFormatException e){
			e.printStackTrace();
		}
		
		return view;
	}
	public class ServiceHolder{
		public ImageView itemImage;
		public TextView itemTitle;
		public ImageView itemShare;
		public TextView itemDate;
		public TextView itemType;
		public TextView itemPrice;
		public TextView itemRebate;
	}
	
	public interface ServiceShareListener{
		void onShare(ServiceModel service);
	}
	
	public void setListener(ServiceShareListener listener){
		this.listener = listener;
	}
}
