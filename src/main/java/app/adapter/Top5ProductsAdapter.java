/*
 * RecyclerView adapter for a ranked product chart. Each row shows a product name, its view count
 * in full-width parentheses and a colored swatch picked from six backgrounds by row position.
 * updateItems replaces the rows and can append a single aggregated "其他" (other) row, which always
 * takes the last background. Row taps hand the bound product to a registered listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.Top5ProductsListModel;

import java.util.ArrayList;
import java.util.List;

public class Top5ProductsAdapter extends RecyclerView.Adapter<Top5ProductsAdapter.TopProductViewHolder> {

    private OnProductClickListener clickListener;
    private List<Top5ProductsListModel> items;
    // 上下文对象
    private Context context;
    /**
     * Six drawables, index 0 to 5, loaded once in the constructor. The last one also colors the
     * aggregated row.
     */
    private ArrayList<Drawable> backgrounds = new ArrayList<>();
    /**
     * A single instance reused on every update, so its fields are overwritten each time instead of
     * a new row object being created.
     */
    private Top5ProductsListModel otherItem = new Top5ProductsListModel();

    public Top5ProductsAdapter(List<Top5ProductsListModel> items, Context context) {
        this.items = items;
        this.context = context;

        backgrounds.add(context.getResources().getDrawable(R.drawable.top5_bg1));
        backgrounds.add(context.getResources().getDrawable(R.drawable.top5_bg2));
        backgrounds.add(context.getResources().getDrawable(R.drawable.top5_bg3));
        backgrounds.add(context.getResources().getDrawable(R.drawable.top5_bg4));
        backgrounds.add(context.getResources().getDrawable(R.drawable.top5_bg5));
        backgrounds.add(context.getResources().getDrawable(R.drawable.top5_bg6));
    }

    @Override
    public TopProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopProductViewHolder holder = new TopProductViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_chart_tab, parent, false));
        return holder;
    }

    public void setClickListener(OnProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(TopProductViewHolder holder, final int position) {
        final Top5ProductsListModel product = items.get(position);
        holder.nameView.setText(product.getProductName());
        // For example, a view count of 12 is shown as "（12）".
        holder.numView.setText("（" + product.getViewNum() + "）");

        // the aggregated "other" entry always uses the last background
        if ("其他".equals(product.getProductName())) {
            // Example: with three products plus an other row, positions 0 to 2 take backgrounds 0
            // to 2, and the other row takes background 5 rather than 3.
            holder.imageView.setBackground(backgrounds.get(backgrounds.size() - 1));
        } else {
            holder.imageView.setBackground(backgrounds.get(position));
        }

        // The listener is read at tap time, so it may be registered after binding. The captured
        // product is the one bound at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    clickListener.onClick(product);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateItems(List<Top5ProductsListModel> items, int other) {
        // Copies into the list the adapter was constructed with, so that list object is cleared
        // and refilled rather than replaced.
        this.items.clear();
        this.items.addAll(items);

        // A positive remainder count becomes an extra last row with product ID "-1" and order
        // number 0. A zero or negative count adds nothing.
        if (other > 0) {
            otherItem.setOrderNum(0);
            otherItem.setProductID("-1");
            otherItem.setProductName("其他");
            otherItem.setViewNum(other);
            this.items.add(otherItem);
        }

        this.notifyDataSetChanged();
    }

    public class TopProductViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView numView;
        /**
         * Despite its name this is a TextView, and its background carries the swatch.
         */
        TextView imageView;

        public TopProductViewHolder(View itemView) {
            super(itemView);
            nameView = ((TextView) itemView.findViewById(R.id.tv_name));
            numView = ((TextView) itemView.findViewById(R.id.tv_num));
            imageView = ((TextView) itemView.findViewById(R.id.iv_img));
        }
    }

    public interface OnProductClickListener {
        void onClick(Top5ProductsListModel product);
    }
}
