/*
 * Builds a product share screen: a square product image with name, price and a bitmap passed in
 * the intent, a text blurb, and a draggable three-column grid of pictures. initData asks the
 * FileBridge presenter for share content, and the ShareView callbacks parse the reply, fill the
 * text and, on the first reply only, build picUrls and start a BitmapDownloadTask for the first
 * picture. When that download ends, the bitmap fills productImage and the background layout is
 * rendered into a file that replaces grid entry 0. Submit copies the text to the clipboard, saves
 * up to nine grid pictures to the gallery through Glide, posts the picture list back, then offers
 * to open a social app. picUrls is shared by the adapter, the download callback and the submit
 * path, and firstLoad decides whether a reply rebuilds the grid and whether onResume reloads.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.PicUrlModel;
import com.vellatix.hyitong.teamleader.model.SquarePatternShareContentModel;
import com.vellatix.hyitong.teamleader.view.DragSortGridView;

import app.bridge.storage.FileBridge;
import app.net.callback.ShareView;
import app.util2.ApiConfig;
import app.util2.CommonUtils;
import app.util2.DialogHelper;
import app.util2.ImageUtil;
import app.util2.ProgressInputStream;
import app.util2.SocialShare;
import app.util2.ToastUtils;

import org.apache.commons.lang3.StringUtils;

import mall.adapter.PicDragAdapter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class SquarePatternActivity extends BaseActivity implements View.OnClickListener, ShareView {
    private LinearLayout backLayout, bgImgLayout;
    private Button menuButton;
    private TextView titleText, editText, infoText, nameText, priceText;
    private DragSortGridView gridView;
    private Button submitButton;
    private String productId, productPic, productName, productPrice;
    /**
     * Each entry starts with equal net and local URLs and an empty File; captureTemplateImage
     * swaps entry 0 for the saved capture, whose file path is non-empty.
     */
    private List<PicUrlModel> picUrls = new ArrayList<PicUrlModel>();
    private PicDragAdapter adapter;
    private LinearLayout proLayout;
    private ImageView adImage, productImage;
    private ViewGroup.LayoutParams layoutParams;
    private DisplayMetrics metrics;
    private Bitmap twoDimensionalImg, capturedBitmap;
    private File captureFile;
    private FileBridge presenter;
    /**
     * Reassigned by every request; each presenter callback dismisses whichever dialog is stored
     * here last.
     */
    private Dialog loadingDialog;
    private SquarePatternShareContentModel shareContent;
    /**
     * True until the first share-content reply is handled, so setupPics runs once and onResume
     * reloads only after that.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.square_pattern_layout;
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        // The screen size is read once; it sizes the square product image here and the capture in
        // captureTemplateImage.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        backLayout = (LinearLayout) this.findViewById(R.id.menu_bar_back);
        titleText = (TextView) this.findViewById(R.id.title_name);
        proLayout = (LinearLayout) this.findViewById(R.id.pro_layout);
        proLayout.setVisibility(View.VISIBLE);
        menuButton = (Button) this.findViewById(R.id.menu_bar_common);
        menuButton.setVisibility(View.VISIBLE);
        infoText = (TextView) this.findViewById(R.id.textinfo);
        gridView = (DragSortGridView) this.findViewById(R.id.gv_img);
        gridView.setNumColumns(3);
        gridView.setDragModel(1);
        submitButton = (Button) this.findViewById(R.id.Btn_Submit);
        editText = (TextView) this.findViewById(R.id.edit_text);
        bgImgLayout = (LinearLayout) this.findViewById(R.id.bgimg_layout);
        adImage = (ImageView) this.findViewById(R.id.img_sdvertising);
        nameText = (TextView) this.findViewById(R.id.Txt_Name);
        productImage = (ImageView) this.findViewById(R.id.product_img);
        productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        priceText = (TextView) this.findViewById(R.id.Txt_Price);
        // Makes the product image a square as wide as the screen, e.g. 1080 by 1080 on a display
        // 1080 pixels wide.
        layoutParams = productImage.getLayoutParams();
        layoutParams.height = metrics.widthPixels;
        layoutParams.width = metrics.widthPixels;
        productImage.setLayoutParams(layoutParams);
    }

    @Override
    protected void initViews() {
        titleText.setText("九宫格图文");
        menuButton.setText("更新图片");
        twoDimensionalImg = getIntent().getParcelableExtra("twodimensionalImg");
        productPic = getIntent().getStringExtra("productPic");
        // Removes the image base URL so productPic holds a relative path; setupPics and
        // showPicSucceeded prepend the base again.
        productPic = productPic.replace(ApiConfig.getImageBaseUrl(this), "");
        productId = getIntent().getStringExtra("productID");
        productName = getIntent().getStringExtra("productName");
        productPrice = getIntent().getStringExtra("productPrice");
        // Every ".00" is removed, so a price of "12.00" shows as "￥  12" while "12.50" is shown as
        // is.
        priceText.setText("￥  " + productPrice.replace(".00", ""));
        nameText.setText(productName);
        adImage.setImageBitmap(twoDimensionalImg);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        editText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter is built with this activity, which implements ShareView; each of the four
        // ShareView callbacks below dismisses the loading dialog shown right after the request.
        presenter = new FileBridge(this);
        presenter.loadShareContentInfo(productId, memberId);
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.menu_bar_common:
                // Taps that CommonUtils reports as rapid are ignored, so repeated taps do not
                // stack picture requests and dialogs.
                if (!CommonUtils.isRapidClick(5.0F)) {
                    presenter.loadNewProductPic(productId);
                    loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
                }
                break;
            case R.id.Btn_Submit:
                // Submit needs a non-empty trimmed text; it goes to the clipboard before any
                // picture is saved.
                String info = infoText.getText().toString().trim();
                if (StringUtils.isEmpty(info)) {
                    showToastMessage("请编辑买点");
                    return;
                }
                copyToClipboard(info);
                StringBuffer sb = new StringBuffer();
                // This dialog is the shared DialogHelper one, not loadingDialog. It is dismissed
                // in loadImage once the last saved index arrives or fails, or here when there are
                // no pictures.
                DialogHelper.showLoadingDialogWithoutText(this);
                DialogHelper.loadingDialog.setCanceledOnTouchOutside(false);
                if (picUrls.isEmpty()) {
                    DialogHelper.dismissLoadingDialog();
                }
                // loadImage starts an asynchronous load for each index, so the loop and the post
                // below finish before any picture is saved.
                for (int i = 0; i < picUrls.size(); i++) {
                    loadImage(i);

                    // Only entries with a non-empty file path are listed; setupPics and
                    // showPicSucceeded give each entry an empty File, so only the entry set by
                    // captureTemplateImage qualifies, adding "|||" and its netUrl with the base
                    // URL removed.
                    if (StringUtils.isNotEmpty(picUrls.get(i).getFile().getPath())) {
                        sb.append("|||" + picUrls.get(i).getNetUrl().replace(ApiConfig.getImageBaseUrl(this), ""));
                    }
                }
                // E.g. productID 7, memberID 3 and one listed picture p give
                // {"productID":"7","memberID":"3","picUrls":"|||p"}.
                String json = "{\"productID\":\"" + productId + "\",\"memberID\":\"" + memberId + "\",\"picUrls\":\"" + sb.toString() + "\"}";
                presenter.addShareContentPics(json);
                break;
            case R.id.edit_text:
                intent = new Intent();
                intent.putExtra("productID", productId);
                // The current share content goes to the editor as JSON; onResume later reloads the
                // text it saved.
                intent.putExtra("cInfo", JSON.toJSONString(shareContent));
                intent.setClass(SquarePatternActivity.this, EditShareTextActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // Saves at most the first nine pictures to the gallery, then offers the share dialog.
    private void loadImage(final int index) {
        // Indexes from 9 up do nothing, so with 12 pictures only 0 to 8 are saved.
        if (index < 9) {
            Glide.with(this)
                    .load(picUrls.get(index).getLocalUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Glide delivers the bitmap on the main thread, so the file write and
                            // scan run on a new thread; the dialog steps below do not wait for it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (resource != null && resource != null) {
                                            File file = ImageUtil.saveBitmapToFile(SquarePatternActivity.this, resource);
                                            scanFile(file);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            // The closing index is the last picture when there are at most nine,
                            // otherwise 8; e.g. 5 pictures close at index 4. Loads may finish in
                            // any order, so others can still be pending when it arrives.
                            if (picUrls.size() <= 9 && index == picUrls.size() - 1) {
                                DialogHelper.dismissLoadingDialog();
                                showCopyTextDialog();
                            } else if (picUrls.size() > 9 && index == 8) {
                                DialogHelper.dismissLoadingDialog();
                                showCopyTextDialog();
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Uses the same closing index, min(size, 9) - 1, e.g. 12 pictures give
                            // 8, but only dismisses the loading dialog and offers no share dialog.
                            if (index == Math.min(picUrls.size(), 9) - 1) {
                                DialogHelper.dismissLoadingDialog();
                            }
                        }
                    });
        }
    }

    public void scanFile(File file) {
        try {
            // Asks the media scanner to index the saved file so it appears in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCopyTextDialog() {
        // Each of the three icons closes the dialog, checks through SocialShare that its app is
        // installed, shows a toast if not, and otherwise opens that app's launcher activity.
        final Dialog dialog = DialogHelper.showLayoutDialog(this, R.layout.share_copy_dialog);
        ImageView weixinCopyImageView = (ImageView) dialog.findViewById(R.id.weixin_copy);
        ImageView qqCopyImageView = (ImageView) dialog.findViewById(R.id.qq_copy);
        ImageView weiboCopyImageView = (ImageView) dialog.findViewById(R.id.weibo_copy);
        TextView dialogContent = (TextView) dialog.findViewById(R.id.dialog_content);
        dialogContent.setText("温馨提示");
        // The dialog from DialogHelper may already be showing, so show is called only when it is
        // not.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        weixinCopyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                boolean available = SocialShare.isWechatAvailable();
                if (!available) {
                    ToastUtils.showToast(SquarePatternActivity.this, "请您先安装微信");
                    return;
                }
                launchApp("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            }
        });
        qqCopyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                boolean available = SocialShare.isQqAvailable();
                if (!available) {
                    ToastUtils.showToast(SquarePatternActivity.this, "请您先安装QQ");
                    return;
                }
                launchApp("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
            }
        });
        weiboCopyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                boolean available = SocialShare.isWeiboAvailable();
                if (!available) {
                    ToastUtils.showToast(SquarePatternActivity.this, "请您先安装微博");
                    return;
                }
                launchApp("com.sina.weibo", "com.sina.weibo.SplashActivity");
            }
        });
    }

    /**
     * Builds an explicit MAIN/LAUNCHER intent for the given component; any exception from starting
     * it is printed and ignored.
     */
    private void launchApp(String packageName, String className) {
        try {
            ComponentName comp = new ComponentName(packageName, className);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            this.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyToClipboard(String string) {
        ClipboardManager cm = (ClipboardManager) getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The text goes in as plain text under the label "copy", replacing the clipboard's primary
        // clip.
        ClipData clip = ClipData.newPlainText("copy", string);
        cm.setPrimaryClip(clip);
    }

    @Override
    public void showShareSucceeded(String json) {
        loadingDialog.dismiss();
        try {
            // A parse error is printed and skips every step below, leaving text, pictures and
            // firstLoad as they were.
            shareContent = JSON.parseObject(json, SquarePatternShareContentModel.class);
            infoText.setText(shareContent.getShareConent());
            // Only the first reply builds the grid; replies from onResume refresh just the text.
            if (firstLoad) {
                setupPics(shareContent.getPics());
            }
            firstLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPics(List<PicUrlModel> pics) {
        // The product picture is inserted at the front of the server list, so it is the one
        // downloadFirstPic fetches.
        if (!TextUtils.isEmpty(productPic)) {
            PicUrlModel model = new PicUrlModel();
            model.setPicUrl(productPic);
            pics.add(0, model);
        }
        if (pics.size() > 0) {
            downloadFirstPic(pics);
            for (int i = 0; i < pics.size(); i++) {
                // Server paths are relative, so the base URL is prepended; the empty File marks
                // the entry as not captured for the submit path.
                String url = ApiConfig.getImageBaseUrl(this) + pics.get(i).getPicUrl();
                picUrls.add(createPicModel(new File(""), url));
            }
            adapter = new PicDragAdapter(this, picUrls);
            gridView.setAdapter(adapter);
        }
    }

    private void downloadFirstPic(List<PicUrlModel> pics) {
        BitmapDownloadTask downloadTask = new BitmapDownloadTask();
        // Only index 0 is fetched; its bitmap fills productImage and triggers the capture of the
        // background layout.
        downloadTask.execute(new String[]{ApiConfig.getImageBaseUrl(this) + pics.get(0).getPicUrl()});
    }


    private PicUrlModel createPicModel(File file, String url) {
        PicUrlModel model = new PicUrlModel();
        model.setNetUrl(url);
        // loadImage loads localUrl, so the entry set by captureTemplateImage is read from its
        // saved file path.
        model.setLocalUrl(url);
        model.setFile(file);
        return model;
    }


    @Override
    public void showShareFailed(String msg) {
        loadingDialog.dismiss();
    }

    @Override
    public void showPicSucceeded(String picList) {
        loadingDialog.dismiss();
        try {
            // Cleared and refilled in place, so an existing adapter can be handed the same list.
            picUrls.clear();
            List<PicUrlModel> pics = JSON.parseArray(picList, PicUrlModel.class);
            if (!TextUtils.isEmpty(productPic)) {
                PicUrlModel model = new PicUrlModel();
                model.setPicUrl(productPic);
                // Unlike setupPics, the product picture goes last here, so index 0, the one
                // downloaded and later replaced by the capture, is the first server picture when
                // there is one.
                pics.add(model);
            }
            if (pics.size() > 0) {
                BitmapDownloadTask downloadTask = new BitmapDownloadTask();
                downloadTask.execute(new String[]{ApiConfig.getImageBaseUrl(this) + pics.get(0).getPicUrl()});
                for (int i = 0; i < pics.size(); i++) {
                    String url = ApiConfig.getImageBaseUrl(this) + pics.get(i).getPicUrl();
                    picUrls.add(createPicModel(new File(""), url));
                }
                // adapter is created by setupPics when it had pictures, otherwise here.
                if (adapter == null) {
                    adapter = new PicDragAdapter(this, picUrls);
                    gridView.setAdapter(adapter);
                } else {
                    adapter.setPics(picUrls);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPicFailed(String json) {
        loadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the first reply is pending, resumes send no request; after it, each resume, such
        // as coming back from EditShareTextActivity, reloads the text.
        if (!firstLoad) {
            presenter.loadShareContentInfo(productId, memberId);
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
        }
    }

    // Renders the background layout into a bitmap, saves it and puts it in place of the first picture.
    private void captureTemplateImage() {
        // The capture is screen-wide and 140 pixels shorter than the screen, e.g. 1080 by 1780 on
        // a 1920-pixel-high display.
        int height = metrics.heightPixels - 140;
        try {
            capturedBitmap = getViewBitmap(bgImgLayout, metrics.widthPixels, height);
            captureFile = ImageUtil.saveBitmapToFile(this, capturedBitmap);
            // Entry 0 becomes the capture and the adapter is refreshed; an empty list throws here
            // and the catch prints it.
            picUrls.set(0, createPicModel(captureFile, captureFile.getPath()));
            if (adapter != null) {
                adapter.setPics(picUrls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap getViewBitmap(View v, int width, int height) {
        Bitmap b = null;
        try {
            // Exact measure specs and a layout at the given size set the view's size for drawing,
            // whatever its size on screen.
            v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, width, height);
            v.buildDrawingCache();
            b = v.getDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }


    /**
     * The first parameter is the image URL; the bitmap from doInBackground reaches showBitmap in
     * onPostExecute on the main thread.
     */
    public class BitmapDownloadTask extends AsyncTask {
        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgress((Integer[]) values);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showBitmap((Bitmap) result);
        }

        protected void updateProgress(Integer... args) {

        }

        protected Bitmap downloadBitmap(String... params) {
            Bitmap bitmap = null;
            final String fileName = params[0];
            try {
                URL imageUrl = new URL(fileName);
                URLConnection conn = imageUrl.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                int length = conn.getContentLength();
                // Wraps the response with an 8192-byte buffer and the reported content length;
                // each progress fraction is published as a percent, e.g. 0.42 gives 42.
                ProgressInputStream pis = new ProgressInputStream(is, 8192, length);
                pis.setProgressListener(new ProgressInputStream.ProgressListener() {
                    @Override
                    public void onProgress(float progress, long bytesRead, long length) {
                        BitmapDownloadTask.this.publishProgress(new Integer[]{(int) (progress * 100)});
                    }
                });
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel rather than 4, e.g. about 2 MB instead of 4 MB
                // for a 1000 by 1000 image.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                try {
                    bitmap = BitmapFactory.decodeStream(pis, null, options);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed whether or not decoding succeeded.
                    pis.close();
                    is.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void showBitmap(Bitmap result) {
            // A null result, from a failed download or decode, leaves the product image and the
            // grid unchanged.
            if (result != null) {
                if (StringUtils.isNotEmpty(result + "")) {
                    productImage.setImageBitmap(result);
                    captureTemplateImage();
                }
            }
        }
    }
}
