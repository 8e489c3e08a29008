/*
 * Feeds a draggable grid of pictures with at most maxCount cells: one per picture plus a trailing
 * add cell while there is room. Remote pictures load through Glide and local ones through
 * PhotoHelper thumbnails. A tap on a picture opens the full-screen browser with the whole list,
 * while taps on the add cell and on a delete icon go to the listener. Dragging reorders the list
 * in place through onItemMove. The listener must be set before rows are bound, since click
 * handlers are attached only while it is non-null.
 */
package app.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.teamleader.model.PicUrlModel;

import app.adapter.DragBaseAdapter;
import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.util.List;

/**
 * 图片拖拽删除
 */
public class PicDragGridAdapter extends DragBaseAdapter {
    private List<PicUrlModel> pics;//数据源
    private LayoutInflater inflater;
    private OnPicActionListener listener;
    private int maxCount;
    private Context context;

    public PicDragGridAdapter(Context context, List<PicUrlModel> pics, int maxCount) {
        this.inflater = LayoutInflater.from(context);
        this.pics = pics;
        this.maxCount = maxCount;
        this.context = context;
    }

    public void setPics(List<PicUrlModel> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With maxCount 9, 3 pictures give 4 cells, the fourth being the add cell, and 9 or more
        // give 9 cells, so the add cell is gone once the grid is full and pictures past maxCount
        // are not shown.
        if (pics.size() >= maxCount) {
            return maxCount;
        }
        return pics.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pic_drag_view_item, parent, false);
            holder = new ViewHolder();
            holder.dragImg = (ImageView) convertView.findViewById(R.id.drag_img);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.delet_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind resets the image and its visibility first, since a recycled cell may have
        // been the add cell or a hidden cell before.
        holder.dragImg.setImageResource(R.drawable.long_add_img);
        holder.dragImg.setVisibility(View.VISIBLE);
        // The cell right after the last picture is the add cell, and it never shows a delete icon.
        if (position == pics.size()) {
            if (position == maxCount) {
                holder.dragImg.setVisibility(View.GONE);
            }
            holder.dragImg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.long_add_img));
            holder.deleteImg.setVisibility(View.GONE);
        } else {
            String path = pics.get(position).getLocalUrl();
            // Only pictures whose type is "show" get a delete icon.
            if ("show".equals(pics.get(position).getType())) {
                holder.deleteImg.setVisibility(View.VISIBLE);
            } else {
                holder.deleteImg.setVisibility(View.GONE);
            }
            // A path that contains the image base address is treated as remote and loaded by Glide
            // at 400 by 400, center-cropped, with the default drawable while loading; any other
            // path is shown as a local thumbnail.
            if (path.indexOf(ApiConfig.getImageBaseUrl(context)) != -1) {
                Glide.with(context).load(path).override(400, 400).placeholder(R.drawable.moren).centerCrop().into(holder.dragImg);
            } else {
                PhotoHelper.showThumbnail(holder.dragImg, path);
            }
        }

        // Without a listener no click handler is set at all, so pictures cannot be opened either.
        if (listener != null) {
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(position);
                }
            });
            holder.dragImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pics.size() is read at tap time, so the add-cell test uses the list as it is
                    // then.
                    if (position == pics.size()) {
                        listener.onAdd(position);
                    } else {
                        //点击图片放大
                        openBrowser(pics, position);
                    }
                }
            });
        }

        return convertView;
    }

    //启动图片浏览器
    private void openBrowser(List<PicUrlModel> postion, int index) {
        Intent intent = new Intent();
        // The whole list goes as a fastjson string under "PicUrlInfo", with the tapped index under
        // "index", for the browser activity to read.
        intent.putExtra("PicUrlInfo", JSON.toJSONString(postion));
        intent.putExtra("index", index);
        intent.setClass(context, BrowsePicAndVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting shifts the items in between: moving 0 to 2 in [A,B,C,D]
        // gives [B,C,A,D]. The list given to the constructor or setPics is changed in place, and
        // no redraw is requested here.
        PicUrlModel model = pics.remove(fromPosition);
        pics.add(toPosition, model);
    }

    public void setOnPicActionListener(OnPicActionListener listener) {
        this.listener = listener;
    }

    public interface OnPicActionListener {
        public void onDelete(int postion);

        public void onAdd(int postion);
    }

    private static class ViewHolder {
        public ImageView dragImg;
        public ImageView deleteImg;

    }
}
