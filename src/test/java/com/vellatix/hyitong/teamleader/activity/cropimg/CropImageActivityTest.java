/*
 * Writes a 400x200 PNG to the cache directory and opens CropImageActivity on it with the ratio_1_1
 * crop type. It then taps Done until the activity finishes and expects RESULT_OK with a file path
 * whose decoded picture is square.
 */
package com.vellatix.hyitong.teamleader.activity.cropimg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Cropping a picture, as CropImageActivity.start2 opens it: done returns the cropped file. */
public class CropImageActivityTest extends AppTest {

    @Test
    public void doneReturnsTheCroppedSquarePicture() throws Exception {
        // Set before the activity is built, so the screen sees external storage as mounted from
        // the start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File source = new File(context().getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // A wide 400x200 source means a square result can only come from the crop, not from
            // the source's own shape.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context(), CropImageActivity.class).putExtra("path", source.getPath()).putExtra("cropType", "ratio_1_1");
        final CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // Done ignores taps within 4 s of the last rapid-click-guarded tap (CommonUtils.isRapidClick, a static): tap until taken
        await(() -> {
            crop.findViewById(R.id.buttonDone).performClick();
            return crop.isFinishing();
        });

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The path comes back under EXTRA_CROP_IMAGE; if no readable picture is there, decodeFile
        // returns null and the next line fails with an exception rather than an assertion.
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra(CropImageActivity.EXTRA_CROP_IMAGE));
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }
}
