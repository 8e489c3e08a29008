package app.listener2;

/**
 * Uploads a member picture given as base64 content.
 */
public interface PicUploader {
    void uploadPic(String memberID, String picType, String base64ImgContent);
}
