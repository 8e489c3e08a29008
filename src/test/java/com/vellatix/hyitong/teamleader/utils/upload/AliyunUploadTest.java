/*
 * Upload tests that send a note picture to object storage. The shared helper signs in and waits
 * for the stored ENDPOINT. It gets the VideoUploadManager for the activity, requests an STS token
 * and waits until the static ossClient exists, then writes a 120x90 PNG to the cache. The first
 * test uploads the picture under a member key and waits until the image base URL serves it. The
 * second fails the sync-queue call through an interceptor on the shared OkHttp client and captures
 * each upload record. It expects one record from each uploader, holding the member id and the
 * error text. The class runs under the shadow that CropPhotoActivityTest supplies.
 */
package com.vellatix.hyitong.teamleader.utils.upload;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.activity.CropPhotoActivityTest;

import app.upload.OssUploader;
import app.util2.ApiConfig;
import app.util2.PreferenceUtils;
import app.util2.VideoUploadManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A note's picture (as BrowseNoteWebViewActivity uploads it) goes to the storage the app's client is signed in to. */
@Config(shadows = CropPhotoActivityTest.NumericAddresses.class)
public class AliyunUploadTest extends AppTest {

    /**
     * signIn comes first because the ENDPOINT wait depends on it. The picture is written only
     * after ossClient is set.
     */
    private static File pictureWithStorageSignedIn(Activity activity) throws Exception {
        signIn();
        await(() -> PreferenceUtils.getString(context(), "ENDPOINT", null) != null);
        VideoUploadManager.getInstance(activity);
        VideoUploadManager.requestStsToken(1, null);
        // ossClient is a static field, so its readiness is polled.
        await(() -> VideoUploadManager.ossClient != null);
        File picture = new File(activity.getCacheDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture is 120 wide and 90 high. PNG is lossless, so the quality argument 100 is
            // ignored.
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    @Test
    public void pictureIsServedAtItsKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = pictureWithStorageSignedIn(activity);

        AliyunUpload.upyload("SharePic/Note/" + MEMBER_ID + "/note.png", picture.getPath(), activity);

        // awaitUploaded loads the image served at base URL plus key. A height of 90 matches the
        // picture written above.
        assertEquals(90, CropPhotoActivityTest.awaitUploaded(ApiConfig.getImageBaseUrl(context()) + "SharePic/Note/" + MEMBER_ID + "/note.png").getHeight());
    }

    /** A stored picture whose notice to the sync queue fails is reported to the upload record, by both uploaders. */
    @Test
    public void aStoredPictureWhoseSyncNoticeFailsIsRecorded() throws Exception {
        final List<String> recorded = new CopyOnWriteArrayList<>();
        // initClient makes OkHttpUtils use the new client for all later calls. Building it from
        // the current client keeps that client's other settings.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            // An IOException thrown in an interceptor fails that call with "offline" as its
            // message, and that text is expected in the record.
            if (path.endsWith("SendToSyncFileQuenue")) throw new IOException("offline");
            // value(2) is the third form field by position, so this relies on the field order the
            // uploaders send.
            if (path.endsWith("AddUploadFileRecord")) recorded.add(((FormBody) chain.request().body()).value(2));
            return chain.proceed(chain.request());
        }).build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = pictureWithStorageSignedIn(activity);

        AliyunUpload.upyload("SharePic/Note/a.png", picture.getPath(), activity);
        OssUploader.uploadFile("SharePic/Note/b.png", picture.getPath(), activity);

        // Two records are expected, one from each uploader. The list is a CopyOnWriteArrayList
        // because the interceptor adds to it on OkHttp threads while this thread reads it.
        await(() -> recorded.size() == 2);
        for (String record : recorded) {
            assertEquals(MEMBER_ID, JSON.parseObject(record).getString("memberID"));
            assertEquals("offline", JSON.parseObject(record).getString("uploadResult"));
        }
    }
}
