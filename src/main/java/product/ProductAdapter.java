/*
 * Shows product pictures in a RecyclerView, one full-screen-width row each, and offers a
 * confirm-then-save flow for a picture. createProductHolder creates the holders and also records
 * the parent's context, which bindProduct later uses for sizing and for Glide loading, so a holder
 * must be created before any bind. Every row passes its touch events to one shared GestureDetector
 * supplied by the caller. saveImageDialog asks for confirmation, downloads the image as a bitmap
 * through Glide and hands it to saveBitmap, which either requests storage permissions or writes
 * the bitmap to the gallery.
 */
package product;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.model.ProductDTO;

import app.util2.ApiConfig;
import app.util2.DialogHelper;
import app.util2.ImageUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProductDTO> products;
    /**
     * Set when the first holder is created, not in the constructor, and null until then.
     */
    private Context context;
    /**
     * Shared by all rows; its result decides whether each touch is consumed.
     */
    private final GestureDetector gestureDetector;

    public ProductAdapter(List<ProductDTO> result, GestureDetector gestureDetector) {
        this.products = result;
        this.gestureDetector = gestureDetector;
    }

    public void setProducts(List<ProductDTO> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row is a ProductViewHolder, which is what lets the cast in
        // onBindViewHolder succeed.
        return createProductHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProduct((ProductViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindProduct is never reached with a null list.
        return products == null ? 0 : products.size();
    }

    public ProductViewHolder createProductHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_index_item,null));
    }

    public void bindProduct(ProductViewHolder holder, int position) {
        ProductDTO productDTO = products.get(position);
        // The picture path is appended to the base URL from ApiConfig; a null path would be
        // concatenated as the text null.
        String imageUrl = ApiConfig.getImageBaseUrl(context) + productDTO.getRecommendPicUrl();
        //设置适应手机屏幕
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Width is the full display width in pixels, for example 1080 on a screen 1080 pixels
        // wide, and the height fills the parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.container.setLayoutParams(layoutParams);
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.loading_1)
                .centerCrop().into(holder.image);
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result means that a touch it handles is not passed on
                // to the row's own click handling.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    class ProductViewHolder extends RecyclerView.ViewHolder{
        private ImageView image;
        private LinearLayout container;
        public ProductViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.myimg);
            container = (LinearLayout) itemView.findViewById(R.id.ll_view);
        }
    }

    /**
     * Does nothing for an image URL rejected by the StringUtils.isEmpty check; otherwise asks for confirmation
     * before downloading and saving.
     */
    public void saveImageDialog(final String imageUrl,final Context context){
        if (StringUtils.isEmpty(imageUrl))
            return;
        final Dialog dialog= DialogHelper.showDeleteLabelDialogForActivity(context,"保存图片到手机相册？");
        // The confirm button is looked up by id inside the dialog that DialogHelper returns.
        Button sureBtn=(Button)dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the download runs asynchronously, and the bitmap
                // arrives in onResourceReady.
                dialog.dismiss();
                Glide.with(context)
                        .load(imageUrl)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> signer) {
                                if (resource != null) {
                                    saveBitmap(context, resource);
                                }
                            }
                        });
            }
        });

    }
    private void
    saveBitmap(Context context, Bitmap bitmap) {
        // Both the read and the write storage permissions must be granted before saving.
        String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

        if (!EasyPermissions.hasPermissions(context, perms)) {
            // Requires the context to be an Activity, since it is cast for the request. Request
            // code 100 identifies the permission result, and this call does not save the bitmap.
            EasyPermissions.requestPermissions((Activity)context, "保存图片需要存储权限，如拒绝导致无法保存", 100, perms);
        } else {
            ImageUtil.saveBitmapToGallery(context, bitmap);
        }
    }

}
