/*
 * Gathers image helpers for this app. They cover grabbing a frame from a video file, launching
 * camera or gallery capture through the TakePhoto library, and decoding files at reduced size.
 * They also cover writing a resized PNG copy next to the source and loading images into ImageView
 * through Glide. The camera and gallery helpers call configTakePhotoOption before starting a pick,
 * and they write captures under the tempImages directory with random names. The Glide overloads
 * differ only in the lifecycle owner (Context or Fragment), the source (URL string or File), and
 * whether a custom transform or centerCrop is applied.
 */
package com.vellatix.hyitong.teamleader.utils;

import app.util2.ToastUtils;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageUtil {

    /**
     * Takes the frame that MediaMetadataRetriever returns for the file at sourcePath and saves it
     * through app.util2.ImageUtil.saveBitmapToFile, then returns the path of that file. If the
     * file is missing or no frame can be read, it shows a toast and returns the empty string. The
     * retriever is released on every path.
     */
    public static String getImagePath(Context context, String sourcePath) {
        String path = "";
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        File file_save = new File(sourcePath);
        if (file_save.exists()) {
            media.setDataSource(file_save.getAbsolutePath());

            Bitmap bitmap = media.getFrameAtTime();
            if (bitmap != null) {
                path = app.util2.ImageUtil.saveBitmapToFile(context, bitmap).getPath();
            } else {
                ToastUtils.showToast(context, "文件错误");
            }
        } else {
            ToastUtils.showToast(context, "文件不存在");
        }
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Folder named Teamleader at the root of external storage, with a trailing separator. The
     * capture helpers place their output images here.
     */
    public static final String tempImages = Environment.getExternalStorageDirectory()
            .toString() + File.separator + "Teamleader" + File.separator;

    /**
     * A crop takes priority: when both crop dimensions are positive, the capture is cropped to
     * that aspect ratio and pixel is ignored. Otherwise compression to at most pixel pixels is
     * enabled only when pixel is positive. Every call uses a new UUID file name, so earlier
     * captures are never overwritten.
     */
    public static void takePhotoFromCamera(TakePhoto takePhoto, int cropWidth, int cropHeight, int pixel) {
        if (takePhoto == null)
            return;

        Uri imageUri = Uri.fromFile(new File(tempImages, UUID.randomUUID().toString() + ".png"));

        configTakePhotoOption(takePhoto);

        if (cropWidth > 0 && cropHeight > 0)
        {

            takePhoto.onPickFromCaptureWithCrop(imageUri, new CropOptions.Builder().setWithOwnCrop(true)
                    .setAspectX(cropWidth).setAspectY(cropHeight).create());
        } else {
            if (pixel > 0)
            {
                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxPixel(pixel)
                        .create(), false);
            }
            takePhoto.onPickFromCapture(imageUri);
        }

    }

    /**
     * Same branching as takePhotoFromCamera. The uncropped gallery pick does not use imageUri, so
     * the generated file name only matters when cropping.
     */
    public static void takePhotoFromGallery(TakePhoto takePhoto, int cropWidth, int cropHeight, int pixel) {
        if (takePhoto == null)
            return;
        Uri imageUri = Uri.fromFile(new File(tempImages, UUID.randomUUID().toString() + ".png"));

        configTakePhotoOption(takePhoto);

        if (cropWidth > 0 && cropHeight > 0)
        {
            takePhoto.onPickFromGalleryWithCrop(imageUri, new CropOptions.Builder().setWithOwnCrop(true)
                    .setAspectX(cropWidth).setAspectY(cropHeight).create());
        } else {

            if (pixel > 0)
            {
                takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxPixel(pixel)
                        .create(), false);
            }
            takePhoto.onPickFromGallery();
        }

    }

    /**
     * Turns off the library's own gallery and turns on image correction. Both capture helpers
     * apply these options before each pick.
     */
    public static void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Decodes in two passes: the first pass reads only the dimensions, and the second decodes with
     * a sample size. Out-of-memory errors and other failures are logged, and the method then
     * returns null.
     */
    public static Bitmap getLoacalBitmap(final String url) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                BitmapFactory.decodeFile(url, newOpts);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;

            // height the image would have when scaled to a width of 800
            int scaledH = h * 800 / w;
            // For a 1600x1200 image, scaledH is 600, so both terms are 2 and the image is decoded
            // at half size. The second term is at most 1 when the width is 800 or less.
            int be = Math.max(w / 800, h / scaledH);
            newOpts.inSampleSize = be;
            newOpts.inJustDecodeBounds = false;
            try {
                bitmap = BitmapFactory.decodeFile(url, newOpts);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes the file at roughly thumbnail size, halves it again, shows the result in
     * imgListPhoto, and returns it. Returns null if any step throws.
     */
    public static Bitmap setPic(ImageView imgListPhoto, String string) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            bmOptions.inSampleSize = 4;
            BitmapFactory.decodeFile(string, bmOptions);

            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;

            int targetW = 50;
            int targetH = 50;

            // The factor is the smaller of the integer ratios of the photo size to 50x50. For
            // example, 2000x1500 gives min(40, 30) = 30.
            int scaleFactor = (int) Math.min(photoW / targetW, photoH / targetH);

            bmOptions.inJustDecodeBounds = false;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;
            bmOptions.inInputShareable = true;

            Bitmap resizedBitmap = BitmapFactory.decodeFile(string, bmOptions);
            double scale = 0.5;
            // After a real decode, outWidth and outHeight hold the sampled size, so 0.5 halves the
            // decoded bitmap and not the original file.
            bitmap = Bitmap.createScaledBitmap(resizedBitmap, (int) (bmOptions.outWidth * scale),
                    (int) (bmOptions.outHeight * scale), true);
            imgListPhoto.setImageBitmap(bitmap);
            // The intermediate bitmap is recycled only after the scaled copy exists and has been
            // handed to the view.
            resizedBitmap.recycle();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return bitmap;
    }

    /**
     * Downscales the image at path so that its shorter side is about 1000 pixels, then writes it
     * as PNG to a sibling path with "_c" before the extension. Returns that new path, or the
     * original path if the output stream cannot be opened or closed.
     */
    public static String compressAndAddWatermark(String path) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        BitmapFactory.decodeFile(path, newOpts);
        newOpts.inJustDecodeBounds = false;
        float w = newOpts.outWidth;
        float h = newOpts.outHeight;

        float hh = 1000f;
        float ww = 1000f;

        float be = 1;
        // be is the shorter side divided by 1000, and applies only when that side exceeds 1000.
        // For example, 3000x4000 gives be = 3, and the image is scaled to 1000x1333. Smaller
        // images keep be = 1.
        if (w < h && w > ww) {
            be = w / ww;
        } else if (h < w && h > hh) {
            be = h / hh;
        } else if (w == h && w > ww) {
            be = w / ww;
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = (int) be;
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

        // The sample size only reduces the decode coarsely, so this rescale sets the exact target
        // size computed from the original dimensions.
        Bitmap bitmapOrg = Bitmap.createScaledBitmap(bitmap, (int) (w / be), (int) (h / be), true);

        Bitmap.Config config = bitmapOrg.getConfig();
        if (config == null) {
            config = Bitmap.Config.RGB_565;
        }

        String[] strings = splitPath(path);
        String newPath = strings[0] + "_c" + "." + strings[1];
        FileOutputStream out;
        try {
            out = new FileOutputStream(newPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return path;
        }
        bitmapOrg.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
        return newPath;
    }

    /**
     * Splits at the last dot into the part before it and the extension without the dot. If there
     * is no dot, both entries stay null.
     */
    public static String[] splitPath(String path) {
        String[] strings = new String[2];
        int index = path.lastIndexOf(".");
        if (index > -1) {
            strings[0] = path.substring(0, index);
            strings[1] = path.substring(index + 1, path.length());
        }
        return strings;
    }

    /**
     * Loads url at the given size with the placeholder resource, and applies mTransformation
     * instead of centerCrop. dontAnimate skips the fade-in.
     */
    public static void showPhotoToImageView(Context context, int width, int height, ImageView imageView,
                                            int defaultUrl, String url, RoundTransform mTransformation) {
        Glide.with(context)
                .load(url)
                .override(width, height)
                .placeholder(defaultUrl)
                .dontAnimate()
                .transform(mTransformation)
                .into(imageView);

    }


    /**
     * Tied to the Context's lifecycle. The image is center-cropped to width by height.
     */
    public static void showPhotoToImageView(Context context, int width, int height, ImageView imageView,
                                            int defaultUrl, String url) {
        Glide.with(context)
                .load(url)
                .override(width, height)
                .placeholder(defaultUrl)
                .centerCrop()
                .dontAnimate()
                .into(imageView);

    }

    /**
     * Binding to the Fragment makes Glide stop or clear the request together with that fragment.
     */
    public static void showPhotoToImageView(Fragment fragment, int width, int height, ImageView imageView,
                                            int defaultUrl, String url) {
        Glide.with(fragment)
                .load(url)
                .override(width, height)
                .placeholder(defaultUrl)
                .centerCrop()
                .dontAnimate()
                .into(imageView);

    }
    
    

    /**
     * Same as the Context URL overload, but loads from a local File.
     */
    public static void showPhotoToImageView(Context context, int width, int height, ImageView imageView,
                                            int defaultUrl, File file) {
        Glide.with(context)
                .load(file)
                .override(width, height)
                .placeholder(defaultUrl)
                .centerCrop()
                .dontAnimate()
                .into(imageView);

    }

    /**
     * Loads from a local File, with the request tied to the Fragment's lifecycle.
     */
    public static void showPhotoToImageView(Fragment fragment, int width, int height, ImageView imageView,
                                            int defaultUrl, File file) {
        Glide.with(fragment)
                .load(file)
                .override(width, height)
                .placeholder(defaultUrl)
                .centerCrop()
                .dontAnimate()
                .into(imageView);

    }


}
