/*
 * Grid adapter for a drag-to-reorder set of picture or video thumbnails, with an extra "add" cell
 * appended while there are fewer than maxCount items. A stored item is loaded from the network
 * when its URL contains the image base URL and shown as a local thumbnail otherwise. Taps on a
 * cell's image or delete badge are reported with the cell position and the adapter's mode, and
 * drags reorder the backing list in place.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.PicUrlModel;

import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *拖拽图片
 */
public class PicDragAdapter extends DragBaseAdapter {

    private static class PicViewHolder {
        public ImageView imageView;
        public ImageView deleteView;
        public ImageView playIcon;
    }

    private List<PicUrlModel> pics;
    private LayoutInflater inflater;
    private Context context;
    private OnPicActionListener clickListener;
    /**
     * Chooses which image views the layout uses ("nosites" picks the alternate pair). It is also
     * passed back with every tap so the listener can tell adapters apart.
     */
    private String mode;

    private int maxCount = 0;

    public PicDragAdapter(String mode, Context context, List<PicUrlModel> pics, int maxCount) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.pics = pics;
        this.maxCount = maxCount;
        this.context = context;
        this.mode = mode;
    }

    public void setPics(List<PicUrlModel> pics) {
        this.pics = pics;
        this.notifyDataSetChanged();
    }

    // one extra cell for the "add" button until the limit is reached
    public int getCount() {

        // Example with maxCount 9: 3 pics give 4 cells, the last being the add cell. 9 or more
        // pics give exactly 9 cells and no add cell.
        if (pics.size() >= maxCount) {
            return maxCount;
        }

        return pics.size() + 1;
    }

    /**
     * Items are read from the list passed in, not through getItem, which returns null, and every
     * id is 0.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int id) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        PicViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pic_drag_item, parent, false);
            holder = new PicViewHolder();
            if ("nosites".equals(mode)) {
                holder.imageView = ((ImageView) convertView.findViewById(R.id.item_image2));
                holder.playIcon = (ImageView) convertView.findViewById(R.id.img_play2);
            } else {
                holder.imageView = ((ImageView) convertView.findViewById(R.id.item_image));
                holder.playIcon = (ImageView) convertView.findViewById(R.id.img_play);
            }

            holder.deleteView = ((ImageView) convertView.findViewById(R.id.item_delet));
            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }

        // Reset here because a recycled cell may have been hidden earlier.
        holder.imageView.setVisibility(View.VISIBLE);

        // The cell one past the last picture is the add cell. It shows the add icon and hides the
        // delete and play badges.
        if (position == pics.size()) {

            if (position == maxCount) {
                holder.imageView.setVisibility(View.GONE);
            }

            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.add_img));
            holder.deleteView.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
        } else {

            String localUrl = pics.get(position).getLocalUrl();
            String videoLocalUrl = pics.get(position).getVideoLocalUrl();

            holder.deleteView.setVisibility(View.VISIBLE);

            // A URL containing the configured image base is treated as remote and loaded at
            // 400x400 with a placeholder. Any other URL is shown as a local thumbnail.
            if (localUrl.indexOf(ApiConfig.getImageBaseUrl(context)) != -1) {
                PhotoHelper.loadImage(context, 400, 400, holder.imageView, R.drawable.moren,
                        localUrl);
            } else {
                PhotoHelper.showThumbnail(holder.imageView, localUrl);
            }

            // A non-empty video path marks the item as a video, so the play icon is shown over its
            // thumbnail.
            if (videoLocalUrl != null && StringUtils.isNotEmpty(videoLocalUrl)) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }
        }

        // Listeners are only attached when one is registered at bind time, so setClickListener
        // must be called before the grid binds its cells. They capture position, so a tap on the
        // add cell calls onPicClick with pics.size().
        if (clickListener != null) {
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onDelete(position, mode);
                }
            });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onPicClick(position, mode);
                }
            });
        }

        return convertView;
    }

    @Override
    public void onItemMove(int startPos, int endPos) {
        // Removes, then inserts at endPos: with [A,B,C], moving 0 to 2 gives [B,C,A]. No refresh
        // is triggered here.
        PicUrlModel item = pics.remove(startPos);
        pics.add(endPos, item);
    }

    public void setClickListener(OnPicActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnPicActionListener {
        void onDelete(int pos, String mode);

        void onPicClick(int pos, String mode);
    }
}
