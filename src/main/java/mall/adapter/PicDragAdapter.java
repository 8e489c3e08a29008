/*
 * Backs a draggable picture grid with a list of PicUrlModel. getView loads each picture, either
 * from a remote URL or from a local file, and shows a delete button. A tap on a picture opens
 * BrowsePicAndVideoActivity with the whole list and the tapped index. onItemMove reorders the same
 * list during a drag. The delete dialog removes the picture from that list and redraws. The list
 * is kept by reference, so any code holding it sees the reorders and deletions.
 */
package mall.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.teamleader.model.PicUrlModel;

import app.adapter.DragBaseAdapter;
import app.util2.DialogHelper;
import app.util2.ApiConfig;
import app.util2.PhotoHelper;

import java.io.File;
import java.util.List;

public class PicDragAdapter extends DragBaseAdapter {

    private Context context;
    private List<PicUrlModel> pics;

    public PicDragAdapter(Context context, List<PicUrlModel> pics) {
        this.pics = pics;
        this.context = context;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so the grid rebinds.
     */
    public void setPics(List<PicUrlModel> pics) {
        this.pics = pics;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.pics.size();
    }

    @Override
    public Object getItem(int position) {
        return getPic(position);
    }

    public PicUrlModel getPic(int position) {
        return this.pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PicUrlModel pic = getPic(position);
        PicViewHolder holder = null;
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // view, which the adapter's caller does itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.pic_drag_item, parent, false);
            holder = new PicViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_delet);
            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }
        // Visibility is forced on every bind, so a recycled cell always shows its image and delete
        // button.
        holder.deleteButton.setVisibility(View.VISIBLE);
        String netUrl = pic.getNetUrl();
        holder.image.setVisibility(View.VISIBLE);
        // A URL that contains the image base URL is loaded over the network. Any other value is
        // treated as a local file path. netUrl must be non-null.
        if (netUrl.indexOf(ApiConfig.getImageBaseUrl(context)) != -1) {
            PhotoHelper.loadImage(this.context, 300, 300, holder.image, R.drawable.moren, netUrl);
        } else {
            PhotoHelper.loadImage(this.context, 300, 300, holder.image, R.drawable.moren, new File(netUrl));
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model object is captured rather than its index, so deletion still finds the
                // right entry after a drag has moved it.
                showDeleteDialog(pic);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole list and this cell's bind-time position to the browser.
                openBrowser(pics, position);
            }
        });

        return convertView;
    }

    /**
     * Removes the entry, then inserts it at the target index. For example, [A,B,C] moved from 0 to
     * 2 becomes [B,C], then [B,C,A]. Moved from 2 to 0, it becomes [A,B], then [C,A,B].
     */
    @Override
    public void onItemMove(int from, int to) {
        PicUrlModel pic = this.pics.remove(from);
        this.pics.add(to, pic);
    }

    public class PicViewHolder {
        public ImageView image;
        public ImageView deleteButton;
    }

    //点击图片事件，跳转到图片/视频浏览Activity
    private void openBrowser(List<PicUrlModel> pic, int position) {
        Intent intent = new Intent();
        // The list is serialized to JSON with fastjson under "PicUrlInfo". The starting index is
        // sent under "index".
        intent.putExtra("PicUrlInfo", JSON.toJSONString(pic));
        intent.putExtra("index", position);
        intent.setClass(this.context, BrowsePicAndVideoActivity.class);
        this.context.startActivity(intent);
    }

    //删除图片对话框
    private void showDeleteDialog(final PicUrlModel pic) {
        String message = "";
        // The dialog's layout must contain del_per_dia_cancel, dialog_content and
        // del_per_dia_save, because those views are looked up and used directly.
        final Dialog dialog = DialogHelper.showSendOrderDialog(this.context, "");

        Button btnCanle = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_content);
        dialogTitle.setText(message);
        message = "";
        btnCanle.setText(message);
        Button btnPub = (Button) dialog.findViewById(R.id.del_per_dia_save);
        btnPub.setText(message);

        // Tapping outside the dialog dismisses it without deleting anything.
        dialog.setCanceledOnTouchOutside(true);

        if (!dialog.isShowing()) {
            dialog.show();
        }

        btnCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Confirming closes the dialog. It then removes the first list entry equal to pic and
        // redraws the grid.
        btnPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pics.remove(pic);
                notifyDataSetChanged();
            }
        });
    }
}
