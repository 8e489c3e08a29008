package com.vellatix.hyitong.teamleader.utils.upload;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;

import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.activity.CropPhotoActivityTest;

import app.util2.ApiConfig;
import app.util2.PreferenceUtils;
import app.util2.VideoUploadManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A note's picture (as BrowseNoteWebViewActivity uploads it) goes to the storage the app's client is signed in to. */
@Config(shadows = CropPhotoActivityTest.NumericAddresses.class)
public class AliyunUploadTest extends AppTest {

    @Test
    public void pictureIsServedAtItsKey() throws Exception {
        signIn();
        await(() -> PreferenceUtils.getString(context(), "ENDPOINT", null) != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUploadManager.getInstance(activity);
        VideoUploadManager.requestStsToken(1, null);
        await(() -> VideoUploadManager.ossClient != null);
        File picture = new File(activity.getCacheDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AliyunUpload.upyload("SharePic/Note/" + MEMBER_ID + "/note.png", picture.getPath(), activity);

        assertEquals(90, CropPhotoActivityTest.awaitUploaded(ApiConfig.getImageBaseUrl(context()) + "SharePic/Note/" + MEMBER_ID + "/note.png").getHeight());
    }
}
