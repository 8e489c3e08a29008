/*
 * Checks an app update end to end. The test first PUTs a package's bytes at a download address on
 * the test server, then starts ApkUpdater on that address and waits for the install activity it
 * launches. That intent must carry the package MIME type and a URI from the app's FileProvider.
 * The file left on external storage must equal the uploaded bytes.
 */
package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.vellatix.hyitong.teamleader.AppTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** An app update: the package published on the server is downloaded and handed to the installer through MyFileProvider. */
public class ApkUpdaterTest extends AppTest {

    @Test
    public void downloadedPackageGoesToTheInstaller() throws Exception {
        // External storage must report mounted, because the downloaded package is written under
        // its root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String address = "http://img.shop.example/download/teamleader-2.0.apk";
        byte[] apk = "PK release 2.0 of the app".getBytes(StandardCharsets.UTF_8);
        new OkHttpClient().newCall(new Request.Builder().url(address)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), apk)).build()).execute().close();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ApkUpdater(activity, address).showProgress("1");
        Intent install = awaitStarted(activity);

        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("com.vellatix.hyitong.teamleader.FileProvider", uri.getAuthority());
        // The file sits at LVBao/LVBao.apk under external storage, and the provider URI exposes it
        // under the external path segment.
        assertEquals("/external/LVBao/LVBao.apk", uri.getPath());
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "LVBao/LVBao.apk").toPath()));
    }
}
