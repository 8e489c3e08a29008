/*
 * Shows a booking list of room entries, one row per RoomSpec with its date, room count and price.
 * setRoomSpecs swaps in a new list and asks the attached list view to redraw, and getView reuses
 * rows through a ViewHolder kept in each view's tag.
 */
package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.OrderInfoModel;

import app.util2.NumberTextUtil;

import java.util.List;

/**
 * 预约清单 适配器
 * */
public class RoomSpecAdapter extends BaseAdapter {
    private Context context;
    private List<OrderInfoModel.RoomSpec> roomSpecs;

    public RoomSpecAdapter(Context context, List<OrderInfoModel.RoomSpec> roomSpecs) {
        this.context = context;
        this.roomSpecs = roomSpecs;
    }
    /**
     * Keeps the passed list itself; getCount and getItem read it directly.
     */
    public void setRoomSpecs(List<OrderInfoModel.RoomSpec> roomSpecs){
        this.roomSpecs = roomSpecs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return roomSpecs.size();
    }

    @Override
    public Object getItem(int position) {
        return roomSpecs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OrderInfoModel.RoomSpec model = (OrderInfoModel.RoomSpec) getItem(position);
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.room_spec_item, null);
            holder = new ViewHolder();
            holder.time = (TextView) view.findViewById(R.id.itme_time);
            holder.count = (TextView) view.findViewById(R.id.item_num);
            holder.price = (TextView) view.findViewById(R.id.item_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.time.setText(model.getDate());
        // Room count reads, for example, "X3（间）" for three rooms.
        holder.count.setText("X"+model.getNum()+"（间）");
        // A price is formatted with the "￥ " prefix only when above zero; zero or less clears the
        // view so a recycled row does not show the previous entry's price.
        if (0.00 < model.getPrice()){
            NumberTextUtil.setFormattedNumber(holder.price,model.getPrice(),"￥ ");
        }else {
            holder.price.setText("");
        }

        return view;
    }

    public class ViewHolder {
        TextView time;//时间
        TextView count;//间数
        TextView price;//预约金额
    }
}
