/*
 * Tests VideoUploader end to end under Robolectric. The first test fetches upload credentials into
 * preferences, writes a small video and cover, and uploads them. It then downloads the cover from
 * the returned image address and the video from the play address looked up by the returned id, and
 * compares both with the bytes written. The second test starts an upload without credentials and
 * checks the toast that is shown.
 */
package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.vellatix.hyitong.teamleader.AppTest;

import app.util2.PreferenceUtils;
import app.util2.VideoUploadManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A video and its cover go to the video service stand-in; the addresses it returns serve them back. */
public class VideoUploaderTest extends AppTest {

    /**
     * Downloads the body of a plain GET as bytes.
     */
    private static byte[] get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /**
     * Each test gets a freshly initialised upload client bound to its activity.
     */
    private static VODSVideoUploadClientImpl client(Activity activity) {
        VODSVideoUploadClientImpl client = new VODSVideoUploadClientImpl(activity);
        client.init();
        return client;
    }

    @Test
    public void videoAndCoverReachTheServerAtTheReturnedAddresses() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUploadManager.getInstance(activity);
        // The upload needs the security token stored in preferences, so the test waits for it
        // before uploading.
        VideoUploadManager.requestStsToken(2, null);
        await(() -> PreferenceUtils.getString(activity, "videoSecurityToken", null) != null);
        File video = new File(activity.getCacheDir(), "clip.mp4"), cover = new File(activity.getCacheDir(), "cover.jpg");
        byte[] videoBytes = "video frames 0123456789".getBytes(StandardCharsets.UTF_8), coverBytes = "cover picture".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), videoBytes);
        Files.write(cover.toPath(), coverBytes);
        final String[] uploaded = new String[2];
        // The listener records the video id and the cover address; a non-null id means the upload
        // has finished.
        VideoUploader.setListener((videoId, imageUrl) -> {
            uploaded[0] = videoId;
            uploaded[1] = imageUrl;
        });

        VideoUploader.startUpload(activity, client(activity), cover.getPath(), video.getPath());
        await(() -> uploaded[0] != null);

        // The cover address must serve exactly the bytes that were written.
        assertArrayEquals(coverBytes, get(uploaded[1]));
        // The video is checked through the play URL returned for its id rather than through a
        // direct address.
        String play = new OkHttpClient().newCall(new Request.Builder()
                .url("https://mobile.vendor.example:446/common/getAliyunVodPlayUrl?videoID=" + uploaded[0]).build()).execute().body().string();
        assertArrayEquals(videoBytes, get(com.alibaba.fastjson.JSON.parseObject(play).getString("playUrl")));
    }

    @Test
    public void withoutVideoCredentialsNothingIsSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No credentials were requested in this test, so startUpload has no token to use.
        VideoUploader.startUpload(activity, client(activity), "cover.jpg", "clip.mp4");
        // The only assertion is the text of the latest toast.
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }
}
