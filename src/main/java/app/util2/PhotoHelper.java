/*
 * Helpers for photos and images. They capture or pick a photo through the TakePhoto library,
 * extract a video frame to a file and decode reduced bitmaps. They also re-encode a large image as
 * a PNG next to the original and load URLs or files into ImageViews with Glide. takePhoto and
 * pickFromGallery both apply configureTakePhotoOptions first; they crop to a fixed ratio when both
 * ratio values are positive, otherwise they compress when maxPixel is positive. Capture and crop
 * targets are new UUID-named PNG files under photoDir.
 */
package app.util2;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vellatix.hyitong.teamleader.utils.RoundTransform;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class PhotoHelper {

    /**
     * This folder under the external storage root receives capture and crop output, and its path
     * is computed once when the class loads.
     */
    public final static String photoDir = Environment.getExternalStorageDirectory().toString() + File.separator + "Teamleader" + File.separator;

    /**
     * 提取视频第一帧
     */
    public static String saveVideoFrame(Context context, String videoPath) {
        // The path stays empty when the file is missing or no frame can be read, and a toast says
        // which case occurred.
        String coverPath = "";
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        File video = new File(videoPath);
        if (video.exists()) {
            media.setDataSource(video.getAbsolutePath());
            Bitmap thumbBitmap = media.getFrameAtTime();
            if (thumbBitmap != null) {
                coverPath = ImageUtil.saveBitmapToFile(context, thumbBitmap).getPath();
            } else {
                ToastUtils.showToast(context, "文件错误");
            }
        } else {
            ToastUtils.showToast(context, "文件不存在");
        }
        // Release runs on every path, including a missing file, because the retriever is created
        // before the checks.
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return coverPath;
    }

    public static void takePhoto(TakePhoto takePhoto, int ratioFixedX, int ratioFixedY, int maxPixel) {
        if (takePhoto == null) return;
        // A fresh UUID name on each call keeps captures from overwriting each other.
        Uri imageUri = Uri.fromFile(new File(photoDir, UUID.randomUUID().toString() + ".png"));
        configureTakePhotoOptions(takePhoto);
        // Crop and compression exclude each other: when both ratios are positive, the aspect ratio
        // is fixed and maxPixel is ignored.
        if (ratioFixedX > 0 && ratioFixedY > 0) {
            CropOptions cropOptions = new CropOptions.Builder()
                    .setWithOwnCrop(true)
                    .setAspectX(ratioFixedX)
                    .setAspectY(ratioFixedY)
                    .create();
            takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else {
            if (maxPixel > 0) {
                CompressConfig compressConfig = new CompressConfig.Builder()
                        .setMaxPixel(maxPixel)
                        .create();
                takePhoto.onEnableCompress(compressConfig, false);
            }
            takePhoto.onPickFromCapture(imageUri);
        }
    }

    public static void pickFromGallery(TakePhoto takePhoto, int ratioFixedX, int ratioFixedY, int maxPixel) {
        if (takePhoto == null) return;
        // imageUri is used only on the crop path, because onPickFromGallery takes no target.
        Uri imageUri = Uri.fromFile(new File(photoDir, UUID.randomUUID().toString() + ".png"));
        configureTakePhotoOptions(takePhoto);
        if (ratioFixedX > 0 && ratioFixedY > 0) {
            CropOptions cropOptions = new CropOptions.Builder()
                    .setWithOwnCrop(true)
                    .setAspectX(ratioFixedX)
                    .setAspectY(ratioFixedY)
                    .create();
            takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
        } else {
            if (maxPixel > 0) {
                CompressConfig compressConfig = new CompressConfig.Builder()
                        .setMaxPixel(maxPixel)
                        .create();
                takePhoto.onEnableCompress(compressConfig, false);
            }
            takePhoto.onPickFromGallery();
        }
    }

    public static void configureTakePhotoOptions(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // This runs before every capture or pick, so each call uses the system gallery, with the
        // library's own gallery turned off, and has image correction turned on.
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    public static Bitmap decodeSmallBitmap(String path) {
        Bitmap smallBitmap = null;
        try {
            BitmapFactory.Options op = new BitmapFactory.Options();
            //返回的bitmap Config  默认都是
            op.inPreferredConfig = Bitmap.Config.RGB_565;
            //是否只解析图片边沿，选择是否定义解析出的bitmap是null
            op.inJustDecodeBounds = true;
            try {
                BitmapFactory.decodeFile(path, op);//获取尺寸信息
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            //按宽度800等比例计算的高度
            int scaledHeight = op.outHeight * 800 / op.outWidth;
            op.inSampleSize = Math.max(op.outWidth / 800, op.outHeight / scaledHeight);
            op.inJustDecodeBounds = false;
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch, and
            // smallBitmap then stays null.
            try {
                smallBitmap = BitmapFactory.decodeFile(path, op);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return smallBitmap;
    }

    public static Bitmap showThumbnail(ImageView mImg, String path) {
        Bitmap bitmapShowSmall = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            //返回的bitmap Config  默认都是
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            //是否只解析图片边沿，选择是否定义解析出的bitmap是null
            options.inJustDecodeBounds = true;
            options.inSampleSize = 4;
            BitmapFactory.decodeFile(path, options);//获取尺寸信息
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            // The sample size aims for about 50 pixels on the shorter side; for example, 4000x3000
            // gives min(80, 60) = 60.
            int minSampleSize = Math.min(outWidth / 50, outHeight / 50);
            options.inJustDecodeBounds = false;
            options.inSampleSize = minSampleSize;
            //内存回收措施  清空 缓存区
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bitmapShow = BitmapFactory.decodeFile(path, options);
            // After the full decode, outWidth and outHeight hold the decoded size, so the bitmap
            // shown is half the size of the sampled one.
            bitmapShowSmall = Bitmap.createScaledBitmap(bitmapShow, (int) (options.outWidth * 0.5), (int) (options.outHeight * 0.5), true);
            mImg.setImageBitmap(bitmapShowSmall);
            //内存回收
            bitmapShow.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapShowSmall;
    }

    /**
     * @param originFile 压缩的图片路径
     * @return 压缩后的图片路径，失败时返回原路径
     */
    public static String compressImage(String originFile) {
        String realPath = originFile;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;  //只解析尺寸
        //返回的bitmap Config  默认都是
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        //内存回收措施,如果系统判断此内存不够时 ,回收缓存区
        options.inPurgeable = true;
        options.inInputShareable = true;
        BitmapFactory.decodeFile(originFile, options);//获取尺寸信息
        options.inJustDecodeBounds = false;
        int ww = 1000;
        int wh = 1000;
        float hh = options.outHeight;
        float ww1 = options.outWidth;
        float be = 1; //be=1表示不缩放
        // Scales the shorter side down to 1000 when it is above 1000: a 3000x4000 image gives be 3
        // and a final 1000x1333 bitmap, while images whose shorter side is at most 1000 keep be 1.
        if (ww1 < hh && ww1 > ww) {//如果宽度小于高度，并且宽度缩放到要求值时
            be = ww1 / ww; //将宽度缩放到要求值，将高度等比例缩放
        } else if (hh < ww1 && hh > wh) {//如果高度小于宽度，并且高度缩放到要求值时
            be = hh / wh; //将高度缩放到要求值，宽度等比例缩放
        } else if (ww1 == hh && ww1 > ww) {//如果高度等于宽度，并且宽度缩放到要求值时
            be = ww1 / ww;
        }
        if (be <= 0) be = 1;
        options.inSampleSize = (int) be;
        Bitmap image = BitmapFactory.decodeFile(originFile, options);
        // The target size is computed from the original bounds, so the result has exactly the
        // scaled size whatever sample size the decoder applied.
        Bitmap emptyBitmp = Bitmap.createScaledBitmap(image, (int) (ww1 / be), (int) (hh / be), true);
        if (emptyBitmp.getConfig() == null) {
            Bitmap.Config config = Bitmap.Config.RGB_565;
        }
        // The output goes next to the source with _c added before the extension, e.g. /a/b.jpg
        // becomes /a/b_c.jpg, even though the content is PNG.
        String[] parts = splitFileName(originFile);
        String newFileStr = parts[0] + "_c." + parts[1];
        FileOutputStream outStream = null;                        //创建输出流
        try {
            outStream = new FileOutputStream(newFileStr);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the output file cannot be opened, the original path is returned so callers can
            // still use the unmodified image.
            return realPath;
        }
        //100表示不压缩
        emptyBitmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        try {
            outStream.close();
            // The new path is returned only after the stream closes without error.
            realPath = newFileStr;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return realPath;
    }

    /**
     * Splits at the last dot into a name and an extension, and with no dot both entries stay null.
     * A dot in a folder name also counts, so /a.b/c gives /a and b/c.
     */
    public static String[] splitFileName(String fileName) {
        String[] result = new String[2];
        int index = fileName.lastIndexOf(".");
        if (index > -1) {
            result[0] = fileName.substring(0, index);
            result[1] = fileName.substring(index + 1, fileName.length());
        }
        return result;
    }

    /**
     * Loads the URL at the given size with a placeholder and cross-fade, and applies the given
     * transformation in place of the center crop the other overloads use.
     */
    public static void loadImage(Context context, int width, int height, ImageView imageView, int placeholderResId, String url, RoundTransform imageTransformation) {
        Glide.with(context).load(url).override(width, height).placeholder(placeholderResId).crossFade().bitmapTransform(imageTransformation).into(imageView);
    }

    public static void loadImage(Context context, int width, int height, ImageView imageView, int placeholderResId, String url) {
        Glide.with(context).load(url).override(width, height).placeholder(placeholderResId).centerCrop().crossFade().into(imageView);
    }

    /**
     * The Fragment overloads tie the request to the fragment instead of a context and otherwise
     * match the context versions.
     */
    public static void loadImage(Fragment fragment, int width, int height, ImageView imageView, int placeholderResId, String url) {
        Glide.with(fragment).load(url).override(width, height).placeholder(placeholderResId).centerCrop().crossFade().into(imageView);
    }

    public static void loadImage(Context context, int width, int height, ImageView imageView, int placeholderResId, File file) {
        Glide.with(context).load(file).override(width, height).placeholder(placeholderResId).centerCrop().crossFade().into(imageView);
    }

    public static void loadImage(Fragment fragment, int width, int height, ImageView imageView, int placeholderResId, File file) {
        Glide.with(fragment).load(file).override(width, height).placeholder(placeholderResId).centerCrop().crossFade().into(imageView);
    }
}
