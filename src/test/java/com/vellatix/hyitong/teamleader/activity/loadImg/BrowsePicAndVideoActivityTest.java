/*
 * Serializes a list of PicUrlModel with fastjson into the PicUrlInfo extra, adds a start index,
 * and builds BrowsePicAndVideoActivity from the intent. One test pages between two pictures,
 * checking the index text and that a picture page loads an image. The other passes a model with a
 * video path and checks that it becomes a VideoPlayFragment page that starts playing on tap.
 */
package com.vellatix.hyitong.teamleader.activity.loadImg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.fragment.VideoPlayFragment;
import com.vellatix.hyitong.teamleader.model.PicUrlModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The picture and video browser, opened with the PicUrlInfo list its callers put. */
public class BrowsePicAndVideoActivityTest extends AppTest {

    /**
     * Uses the same URL for the local and net fields. A null video leaves the model as a plain
     * picture.
     */
    private static PicUrlModel pic(String url, String video) {
        PicUrlModel model = new PicUrlModel();
        model.setLocalUrl(url);
        model.setNetUrl(url);
        model.setVideoLocalUrl(video);
        return model;
    }

    private BrowsePicAndVideoActivity open(List<PicUrlModel> pics, int index) {
        Intent intent = new Intent(context(), BrowsePicAndVideoActivity.class)
                .putExtra("PicUrlInfo", JSON.toJSONString(pics)).putExtra("index", index);
        return Robolectric.buildActivity(BrowsePicAndVideoActivity.class, intent).setup().get();
    }

    @Test
    public void picturesPageWithTheirIndexAndShowTheServersImage() {
        List<PicUrlModel> pics = new ArrayList<>();
        pics.add(pic("http://img.shop.example/SharePic/cert1.png", null));
        pics.add(pic("http://img.shop.example/SharePic/cert2.png", null));
        BrowsePicAndVideoActivity browse = open(pics, 1);
        TextView index = (TextView) browse.findViewById(R.id.index_num_tv);
        ViewPager pager = (ViewPager) browse.findViewById(R.id.viewpager);
        // Opened at index 1 of two, the counter reads "2/2": the one-based position over the
        // count.
        assertEquals("2/2", index.getText().toString());

        pager.setCurrentItem(0);
        assertEquals("1/2", index.getText().toString());
        // Takes the first page's fragment view as an ImageView and waits until the server's
        // picture has been set on it.
        final ImageView image = (ImageView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        await(() -> image.getDrawable() != null);
    }

    @Test
    public void videoPlaysInItsOwnPageWithoutIndex() {
        List<PicUrlModel> pics = new ArrayList<>();
        pics.add(pic("http://img.shop.example/SharePic/cover.png", "https://mobile.vendor.example/video/V1.mp4"));
        BrowsePicAndVideoActivity browse = open(pics, 0);
        ViewPager pager = (ViewPager) browse.findViewById(R.id.viewpager);
        // With a single video entry the index counter is GONE.
        assertEquals(View.GONE, browse.findViewById(R.id.index_num_tv).getVisibility());
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(page instanceof VideoPlayFragment);

        page.getView().findViewById(R.id.img_play).performClick();
        // Runs the work posted by the play click before the view checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Playing hides the cover image view and sets the pause button's label.
        assertEquals(View.GONE, page.getView().findViewById(R.id.img_path).getVisibility());
        assertEquals("暂停", ((Button) page.getView().findViewById(R.id.pause)).getText().toString());
    }
}
