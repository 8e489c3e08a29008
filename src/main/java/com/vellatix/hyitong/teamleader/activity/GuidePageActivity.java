/*
 * Shows a pager of text pages taken from the com_guide_pages string array, with an enter button
 * that is visible only on the last page. initViews builds the pager, initListeners wires the
 * button and the page listener, and initData sets the button's starting state. The starting state
 * is needed because the pager does not report a selection for the page it opens on. A click stores
 * "isfirst" and replaces this screen with the login screen.
 */
package com.vellatix.hyitong.teamleader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.login.LoginActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.util2.PreferenceUtils;

/**
 * The guide a first start shows: a few pages to swipe; the last one has the button that stores
 * "isfirst" = "true" (so StartActivity skips the guide from then on) and opens the login.
 */
public class GuidePageActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private Button enterButton;
    private String[] pages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initFromBundle(Bundle arguments) {
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        enterButton = (Button) findViewById(R.id.guide_enter_btn);
        pages = getResources().getStringArray(R.array.com_guide_pages);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the TextView itself, so the pager matches views by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuidePageActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setText(pages[position]);
                // Added here and removed in destroyItem, so only the pages the pager keeps alive
                // exist as views.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initListeners() {
        enterButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 pages the button shows only at position 2, and it hides again when the
                // user swipes back.
                enterButton.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // A single page never changes, so the button is shown here; with more pages it starts
        // hidden.
        enterButton.setVisibility(pages.length == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The flag is written before the login screen opens, and finish then takes the guide off
        // the back stack.
        PreferenceUtils.putString(this, "isfirst", "true");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
