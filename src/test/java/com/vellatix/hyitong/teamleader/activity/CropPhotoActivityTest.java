/*
 * Signs in, mounts storage, grants camera and storage permissions, and opens PersonalInfoActivity
 * once the upload client exists. It then feeds a 300×200 PNG back through the pick intent started
 * from the avatar dialog. After MemberImgURL holds the avatar path, the test fetches that address
 * over HTTP until the server returns the uploaded picture, and checks that it is square. The
 * NumericAddresses shadow replaces Robolectric's address parsing for the whole class.
 */
package com.vellatix.hyitong.teamleader.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.mine.PersonalInfoActivity;

import app.util2.ApiConfig;
import app.util2.PreferenceUtils;
import app.util2.VideoUploadManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** A picture taken through CropPhotoActivity (the avatar of PersonalInfoActivity): cropped, uploaded, served back. */
@Config(shadows = CropPhotoActivityTest.NumericAddresses.class)
public class CropPhotoActivityTest extends AppTest {

    /**
     * As on a device, only an address literal is numeric (Robolectric's shadow resolves any name, which
     * makes the storage SDK take the image host for an IP address and send no Host header).
     */
    @Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
    public static class NumericAddresses {
        /**
         * Returns an InetAddress only for a string of digits and dots, or a hex string containing
         * a colon. Any host name yields null, so it is handled as a name and not as an address.
         */
        @Implementation
        protected static InetAddress parseNumericAddressNoThrow(String address) throws Exception {
            return address.matches("[0-9.]+|[0-9a-fA-F:]*:[0-9a-fA-F:.]*") ? InetAddress.getByName(address) : null;
        }
    }

    /** The picture the server serves at the address once the upload arrived (before, a 64-pixel placeholder). */
    public static BufferedImage awaitUploaded(final String address) {
        // A one-element array lets the lambda hand back the image it read, since captured locals
        // must be effectively final.
        final BufferedImage[] served = new BufferedImage[1];
        await(() -> {
            // Each poll makes a fresh request. A body that does not decode gives a null image from
            // ImageIO.read and keeps the loop going.
            byte[] body = new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute().body().bytes();
            served[0] = ImageIO.read(new ByteArrayInputStream(body));
            // Keeps polling while the body is not an image or the image is 64 pixels wide, which
            // is the placeholder's size.
            return served[0] != null && served[0].getWidth() != 64;
        });
        return served[0];
    }

    @Test
    public void pickedAvatarIsCroppedUploadedAndServedAtTheStoredAddress() throws Exception {
        signIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // ENDPOINT must be stored before the activity is built. The second wait then ensures
        // VideoUploadManager.ossClient exists before any upload is triggered.
        await(() -> PreferenceUtils.getString(context(), "ENDPOINT", null) != null);
        final PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        await(() -> VideoUploadManager.ossClient != null);

        info.findViewById(R.id.Img_Head).performClick();
        // In the avatar dialog this is the view that leads to the ACTION_PICK intent checked
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_Gender_women).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(context().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The source is 300×200, not square, so a square picture from the server shows the
            // crop was applied.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the saved file's URI as the pick result, in the shape a gallery app would return
        // it.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The stored avatar path is relative, starting with the avatar folder prefix.
        await(() -> PreferenceUtils.getString(context(), "MemberImgURL", "").startsWith("SharePic/BuyerPhoto/Avatar/"));
        // The full address is the image base URL followed by the stored relative path.
        BufferedImage served = awaitUploaded(ApiConfig.getImageBaseUrl(context()) + PreferenceUtils.getString(context(), "MemberImgURL", ""));
        assertEquals(served.getWidth(), served.getHeight());
    }
}
