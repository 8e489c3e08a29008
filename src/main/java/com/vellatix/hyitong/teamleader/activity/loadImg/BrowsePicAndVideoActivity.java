/*
 * Shows a swipeable pager of network images and videos with a page counter. initViews builds the
 * item list from JSON intent extras: a list of PicUrlModel objects, which is replaced when a
 * non-empty list of plain URLs is also given. Each item becomes a VideoPlayFragment if it has a
 * video URL, else a GallerUrlFragment, in list order. The pager opens at the "index" extra, and
 * the counter follows the selected page but is hidden on video pages.
 */
package com.vellatix.hyitong.teamleader.activity.loadImg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.fragment.GallerUrlFragment;
import com.vellatix.hyitong.teamleader.fragment.VideoPlayFragment;
import com.vellatix.hyitong.teamleader.model.PicUrlModel;

import app.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览网络图片/视频界面
 */

public class BrowsePicAndVideoActivity extends BaseActivity {
    ViewPager viewPager;
    TextView indexText;

    private List<PicUrlModel> picUrls;//网络图片链接集合
    private List<String> imageUrls;
    /**
     * Start page from the "index" extra, default 0. A negative value also hides the counter on
     * every page, since updateIndicator checks it.
     */
    private int currentIndex;//当前页数
    /**
     * Shared by the pager adapter and updateIndicator; pager position n is element n of this list.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentListPagerAdapter pagerAdapter;

    @Override
    protected void initFromBundle(Bundle bundle) {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indexText = (TextView) findViewById(R.id.index_num_tv);
    }

    @Override
    public void initViews() {
        //接收传递过来的数据
        picUrls = JSON.parseArray(getIntent().getStringExtra("PicUrlInfo"), PicUrlModel.class);
        imageUrls = JSON.parseArray(getIntent().getStringExtra("PicUrlInfo_imaurl"), String.class);
        // The plain URL list wins. When it has entries, the parsed picUrls are discarded and
        // rebuilt, and the new items carry no video URL, so all of them become image pages.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            picUrls = new ArrayList<PicUrlModel>();
            for (String imageUrl : imageUrls) {
                PicUrlModel p = new PicUrlModel();
                p.setLocalUrl(imageUrl);
                picUrls.add(p);
            }
        }
        currentIndex = getIntent().getIntExtra("index", 0);
        for (PicUrlModel picUrl : picUrls) {
            fragments.add(!TextUtils.isEmpty(picUrl.getVideoLocalUrl()) ?
                            VideoPlayFragment.newInstance(picUrl.getLocalUrl(), picUrl.getVideoLocalUrl()) :
                            GallerUrlFragment.newInstance(picUrl.getLocalUrl())
            );
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        // Reads back the pager's item rather than currentIndex because ViewPager clamps an
        // out-of-range index; "index" 7 with 5 pages shows page 5.
        updateIndicator(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_picandvideo_layout;
    }

    /**
     * 更新角标
     *
     * @param position
     */
    private void updateIndicator(int position) {
        // The counter is 1-based: position 2 of 5 fragments shows "3/5".
        Fragment fragment = fragments.get(position);
        if ((fragment instanceof VideoPlayFragment) || currentIndex < 0) {
            indexText.setVisibility(View.GONE);
        } else {
            indexText.setVisibility(View.VISIBLE);
            indexText.setText(((position + 1) + "/" + fragments.size()));
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
