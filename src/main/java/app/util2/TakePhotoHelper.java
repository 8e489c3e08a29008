package app.util2;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.CropOptions;

/**
 * 拍照与相册选图的设置
 */
public class TakePhotoHelper {

    /**
     * Applies the app's photo options (PhotoHelper.configureTakePhotoOptions) and hands the same
     * TakePhoto back for the pick call.
     */
    public static TakePhoto initTakePhoto(TakePhoto takePhoto) {
        PhotoHelper.configureTakePhotoOptions(takePhoto);
        return takePhoto;
    }

    /**
     * Crop with the app's own crop screen; with "Proportion" the crop keeps width:height.
     */
    public static CropOptions buildCropOptions(int width, int height, String cropType) {
        CropOptions.Builder builder = new CropOptions.Builder().setWithOwnCrop(true);
        if ("Proportion".equals(cropType)) {
            builder.setAspectX(width).setAspectY(height);
        }
        return builder.create();
    }
}
