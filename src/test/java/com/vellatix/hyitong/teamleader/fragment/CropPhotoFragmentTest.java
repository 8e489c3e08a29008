/*
 * Checks the avatar change on the main window's "mine" tab from start to end. The test signs in,
 * grants the storage, camera and phone-state permissions, and waits for the saved ENDPOINT and for
 * VideoUploadManager.ossClient before using the tab. A generated picture is returned as the
 * gallery pick. The test then waits for the success toast and for the image served at the saved
 * MemberImgURL. The NumericAddresses shadow from CropPhotoActivityTest applies to the whole class.
 */
package com.vellatix.hyitong.teamleader.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CropPhotoActivityTest;
import com.vellatix.hyitong.teamleader.activity.MainActivity;

import app.util2.ApiConfig;
import app.util2.PreferenceUtils;
import app.util2.VideoUploadManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A picture taken through CropPhotoFragment (the avatar on the main window's "mine" tab): uploaded and served back. */
@Config(shadows = CropPhotoActivityTest.NumericAddresses.class)
public class CropPhotoFragmentTest extends AppTest {

    @Test
    public void pickedAvatarIsUploadedAndServedAtTheStoredAddress() throws Exception {
        signIn();
        // External storage is reported as mounted and every permission the flow asks for is
        // granted first, so no permission prompt stops it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // MainActivity is built only after ENDPOINT is saved, and the tab is used only after the
        // upload client exists.
        await(() -> PreferenceUtils.getString(context(), "ENDPOINT", null) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> VideoUploadManager.ossClient != null);
        // Selects the tab at index 4; idling the main looper runs its pending work so the avatar
        // view is ready to click.
        main.selectTab(4);
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.img_head).performClick();
        // The pick dialog's select_Gender_women entry is clicked, and the next lines check that it
        // started an ACTION_PICK request.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_Gender_women).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picture is 240 by 320, so its sides are unequal; a square served image therefore
        // shows the upload was cropped.
        File photo = new File(context().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file's URI as the pick result, the way a gallery app would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The served address is the image base URL followed by the MemberImgURL that the upload
        // saved.
        BufferedImage served = CropPhotoActivityTest.awaitUploaded(ApiConfig.getImageBaseUrl(context()) + PreferenceUtils.getString(context(), "MemberImgURL", ""));
        // The served image is square even though the picked file was 240 wide and 320 high.
        assertEquals(served.getWidth(), served.getHeight());
    }
}
