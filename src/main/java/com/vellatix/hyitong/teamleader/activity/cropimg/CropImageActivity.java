/*
 * Lets the user crop a local image and hands the saved crop back to the caller. A caller opens it
 * through start2 with a file path, a request code and a crop-type string. onCreate maps that
 * string to a crop mode, reads the file's EXIF orientation, decodes a reduced bitmap and turns it
 * upright before giving it to the crop view. Buttons switch the crop mode or rotate the image. The
 * done button crops and writes a JPEG on a new thread, then returns its path under
 * EXTRA_CROP_IMAGE with RESULT_OK, or RESULT_CANCELED if anything throws.
 */
package com.vellatix.hyitong.teamleader.activity.cropimg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.view.CropImageView;

import app.util2.BitmapFiles;
import app.util2.CommonUtils;
import app.util2.PhotoHelper;

import java.io.IOException;

/**
 * Activity for cropping images.
 *
 */
public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Key for the source file path; only start2 writes it and only onCreate reads it.
     */
    private static final String EXTRA_PATH = "path";//原文件路径

    /**
     * Result key under which callers find the path of the saved JPEG in the returned intent.
     */
    public static final String EXTRA_CROP_IMAGE = "crop_image";//裁剪后的文件路径

    private CropImageView cropImageView;
    private LinearLayout tabLayout;

    /**
     * Starts the cropper for a result. cropType picks the first mode: "ratio_1_1", "ratio_8_5" or
     * "circle"; any other value, null included, gives free mode.
     */
    public static void start2(Activity activity, String path,int requestCode,String cropType) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra("cropType",cropType);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage_layout);
        initViews();
        String path = getIntent().getStringExtra(EXTRA_PATH);
        String cropType = getIntent().getStringExtra("cropType");
        if ("ratio_1_1".equals(cropType)){
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
        }else if ("ratio_8_5".equals(cropType)){
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_8_5);
        }else if ("circle".equals(cropType)){
            cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
        }else{
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
            // The ratio tab bar is made visible only in this branch, so fixed-ratio and circle
            // modes keep the layout's own visibility for it.
            tabLayout.setVisibility(View.VISIBLE);
        }
        // The rotation comes from the file's EXIF tag, read separately from the decode that
        // follows.
        int orientation = getImageOrientation(path);
        Bitmap bitmap=PhotoHelper.decodeSmallBitmap(path);
        if(bitmap!=null){
            if (orientation==0) {//0没有角度，不需要旋转
                cropImageView.setImageBitmap(bitmap);
            }else{//存在角度
                cropImageView.setImageBitmap(rotateBitmap(orientation,bitmap));
            }
        }else{
            // When the image cannot be decoded, the activity closes without calling setResult, so
            // the caller receives the default RESULT_CANCELED.
            finish();
        }
    }



    private void initViews() {
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        cropImageView.setMinFrameSizeInDp(50);

        tabLayout = (LinearLayout) findViewById(R.id.tab_layout);

        findViewById(R.id.buttonDone).setOnClickListener(this);
        findViewById(R.id.button1_1).setOnClickListener(this);
        findViewById(R.id.button16_9).setOnClickListener(this);
        findViewById(R.id.button8_5).setOnClickListener(this);
        findViewById(R.id.buttonFree).setOnClickListener(this);
        findViewById(R.id.buttonRotateImage).setOnClickListener(this);
        findViewById(R.id.goback).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.button1_1:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                break;
            case R.id.button16_9:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.button8_5:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_8_5);
                break;
            case R.id.buttonFree:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
                break;
            case R.id.buttonRotateImage:
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonDone:
                // The crop and save thread is started only when isRapidClick(4.0F) returns false.
                if (!CommonUtils.isRapidClick(4.0F)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = cropImageView.getCroppedBitmap();
                                // The file goes in the external storage root under a name made
                                // from the current millisecond time, e.g. clip_temp123456.jpg, so
                                // each save gets a new name.
                                String output=Environment.getExternalStorageDirectory()+"/clip_temp"+System.currentTimeMillis()+".jpg";
                                BitmapFiles.saveBitmap(bitmap,output);
                                Intent intent = new Intent();
                                intent.putExtra(EXTRA_CROP_IMAGE, output);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                                setResult(Activity.RESULT_CANCELED);
                                finish();
                            }
                        }
                    }).start();
                }
                break;

        }
    }



    /**
     * Maps the EXIF orientation tag to the degrees the image must be turned. Only the three plain
     * rotation values are recognised. Normal, mirrored or transposed values, a missing tag or an
     * IOException all return 0, which onCreate treats as no rotation.
     */
    private int getImageOrientation(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Builds a new bitmap of the whole source turned by angle degrees through Matrix.postRotate.
     * For 90 or 270 the sides swap, so 400x300 becomes 300x400. Filtering is off (last argument
     * false).
     */
    private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix rotate = new Matrix();
        rotate.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, false);
    }



}
