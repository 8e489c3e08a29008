/*
 * Shows a full-screen vertical pager of four step images, with a bouncing hint image and a button
 * that appears only on the last page. onCreate finds the views, starts the hint animation, builds
 * one ImageView per drawable in stepDiagrams and hands that list to ImagePagerAdapter, which adds
 * and removes those same prebuilt views. Every page change goes through onPageSelected. On the
 * last page it hides the hint and shows the button. That button finishes
 * RecommendGuidanceActivity.current if one is set, starts MainActivity and closes this screen.
 */
package com.vellatix.hyitong.teamleader.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.view.VerticalPageTransformer;
import com.vellatix.hyitong.teamleader.view.VerticalViewPager;

import java.util.ArrayList;

/**
 * 皇冠体验
 */
public class AgencyStatementActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * One page is created per entry, so the page count and the "last page" index in onPageSelected
     * follow this array's length.
     */
    private static int[] stepDiagrams = new int[]{R.mipmap.step_diagram1,
            R.mipmap.step_diagram2, R.mipmap.step_diagram3, R.mipmap.step_diagram4,
    };

    private VerticalViewPager viewPager;
    private ImagePagerAdapter adapter;
    /**
     * Filled once by createPageViews and shared by reference with the adapter, so both see the
     * same view instances.
     */
    private ArrayList<ImageView> pageViews;
    private LinearLayout immediateExperienceButton;
    private LinearLayout backButton;
    private ImageView scrollHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agency_statement_layout);
        initViews();
        // Must run before the adapter is built, because the adapter takes pageViews as it is at
        // construction.
        createPageViews();
        adapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Passing true makes the pager draw pages in reverse order while the transformer is
        // applied.
        viewPager.setPageTransformer(true, new VerticalPageTransformer());
    }

    /**
     * 初始化
     */
    private void initViews() {
        viewPager = (VerticalViewPager) findViewById(R.id.verticalviewpager);
        immediateExperienceButton = (LinearLayout) findViewById(R.id.btn_immediateexperience);
        backButton = (LinearLayout) findViewById(R.id.menu_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scrollHint = (ImageView) findViewById(R.id.image_shanghua);
        scrollHint.startAnimation(createHintAnimation());
    }

    private Animation createHintAnimation() {
        // Moves the view 60 pixels up from its place; with REVERSE and INFINITE it slides up and
        // back, each leg lasting 1500 ms.
        Animation hyperspaceJumpAnimation = new TranslateAnimation(0F, 0F, 0F, -60F);
        hyperspaceJumpAnimation.setDuration(1500L);
        hyperspaceJumpAnimation.setRepeatCount(Animation.INFINITE);
        hyperspaceJumpAnimation.setRepeatMode(Animation.REVERSE);
        return hyperspaceJumpAnimation;
    }

    /**
     * 创建界面引导图
     */
    private void createPageViews() {
        // One LayoutParams object is shared by every page; MATCH_PARENT plus FIT_XY stretches each
        // image to fill the pager.
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pageViews = new ArrayList<>();
        for (int i = 0; i < stepDiagrams.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setImageResource(stepDiagrams[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(iv);
        }
    }

    /**
     * ViewPager序列页面适配器
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<ImageView> views;

        public ImagePagerAdapter(ArrayList<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the exact instance that was added, so that view has no parent when the pager
            // asks for this position again.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            // The view itself is the key object, which is why isViewFromObject can compare by
            // identity.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Each selection first restores the hint state, so moving back from the last page shows
        // the hint again and hides the button.
        scrollHint.setVisibility(View.VISIBLE);
        immediateExperienceButton.setVisibility(View.GONE);
        scrollHint.startAnimation(createHintAnimation());
        // With four images only position 3 passes this test.
        if (arg0 == pageViews.size() - 1) {
            scrollHint.clearAnimation();
            scrollHint.setVisibility(View.INVISIBLE);
            immediateExperienceButton.setVisibility(View.VISIBLE);
            // Reaching the last page again installs a fresh listener that replaces the previous
            // one.
            immediateExperienceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RecommendGuidanceActivity.current != null) {
                        RecommendGuidanceActivity.current.finish();
                    }
                    Intent intent = new Intent(AgencyStatementActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();// 关闭当前皇冠动画 Activity
                }
            });
        }
    }
}
