/*
 * Shows a screen that loads the buyers linked to a recommending member, lists them in a single
 * horizontal grid row, and shows one web fragment per buyer. The screen setup starts the request,
 * and onSuccess fills buyers, builds one fragment per buyer, shows the default buyer's page, and
 * then lays out the grid. Tapping a buyer, or calling showNextBuyer, switches the visible fragment
 * through showFragment, which tracks the shown one in currentFragment. The checkbox slides the
 * buyer bar in and out, and the back key is consumed.
 */
package com.vellatix.hyitong.teamleader.activity.service;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.fragment.CommonWebviewFragment;
import com.vellatix.hyitong.teamleader.model.BuyerListForDistributionModel;

import ui.adapter.BuyerAdapter;
import http.HttpCallback;
import app.payment.PaymentPresenter;
import app.util2.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendGuidanceActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    private LinearLayout cbMenuButton;                           //收缩款按钮框
    private LinearLayout crownAgentButton;// 皇冠代理
    private CheckBox showToggle;                                 //收缩款框
    private HorizontalScrollView buyerScrollView;
    private LinearLayout backgroundLayout;
    private GridView buyerGrid;
    private String recommendMemberId;
    private PaymentPresenter networkRequest;                        //网络请求
    private Dialog loadingDialog;
    private BuyerAdapter buyerAdapter;
    private DisplayMetrics displayMetrics;
    private List<BuyerListForDistributionModel> buyers = new ArrayList<>();
    private FrameLayout webContainer;
    /**
     * Kept parallel to buyers by index, so a grid position or buyer index picks the matching page.
     */
    private List<CommonWebviewFragment> fragments = new ArrayList<>();
    private Fragment currentFragment;
    private CommonWebviewFragment defaultFragment;
    public static RecommendGuidanceActivity current;
    /**
     * Set by buildBuyerFragments from the last buyer flagged as default; it stays null if none is
     * flagged.
     */
    private String defaultMemberId;//默认的
    private int defaultIndex;

    @Override
    protected void initData() {

    }

    @Override
    protected void initFromBundle(Bundle args) {
        // The metrics are read here once and read again in showBuyerGrid before the grid width is
        // sized.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        cbMenuButton = (LinearLayout) findViewById(R.id.menu_bar_cb);
        crownAgentButton = (LinearLayout) findViewById(R.id.menu_bar_crown_agent);
        showToggle = (CheckBox) findViewById(R.id.cb_show_or_close);
        buyerScrollView = (HorizontalScrollView) findViewById(R.id.buyer_scrollView);
        backgroundLayout = (LinearLayout) findViewById(R.id.ll_bg_background);
        buyerGrid = (GridView) findViewById(R.id.gv_select_buyerID);
        webContainer = (FrameLayout) findViewById(R.id.webview);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_guidance_layout;
    }

    @Override
    protected void initViews() {
        // This static reference lets AgencyStatementActivity finish this screen, and it is cleared
        // in onDestroy.
        current = RecommendGuidanceActivity.this;
        // This id is sent with the supplier request and passed to every web fragment.
        recommendMemberId = getIntent().getStringExtra("recommendMemberID");
        networkRequest = new PaymentPresenter(this);
        // The dialog is created before the request starts because both onSuccess and onFailure
        // dismiss it.
        loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
        networkRequest.loadSelectedSuppliers(recommendMemberId, "https://api.service.example:446/selectedSupplier/selectSelectedSuppliers", "load");
    }

    @Override
    protected void initListeners() {
        cbMenuButton.setOnClickListener(this);
        crownAgentButton.setOnClickListener(this);
        showToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {                                                            //点击打开后显示
                    showToggle.setBackgroundResource(R.mipmap.show_buyer_img);
                    buyerScrollView.setVisibility(View.VISIBLE);
                } else {
                    // Hiding slides the whole background layout up by the bar's current height
                    // over 500 ms.
                    backgroundLayout.clearAnimation();
                    //定义向上滑出动画
                    Animation mHiddenAction = new TranslateAnimation(0, 0, 0, -buyerScrollView.getHeight());
                    mHiddenAction.setDuration(500);
                    backgroundLayout.startAnimation(mHiddenAction);
                    // The bar is set to GONE at 450 ms, just before the 500 ms animation ends, so
                    // the layout does not jump back into place first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showToggle.setBackgroundResource(R.mipmap.colse_buyer_img);
                            backgroundLayout.clearAnimation();
                            buyerScrollView.setVisibility(View.GONE);
                        }
                    }, 450);
                }
            }
        });
    }

    /**
     * The handler is created with the activity, so the delayed hide runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.menu_bar_cb:                                         //收缩款按钮
                // Flipping the checkbox fires the checked-change listener, which does the actual
                // show or hide.
                if (showToggle.isChecked()) {
                    showToggle.setChecked(false);
                } else {
                    showToggle.setChecked(true);
                }
                break;
            case R.id.menu_bar_crown_agent:// 皇冠动画
                Intent intent = new Intent();
                intent.setClass(this, AgencyStatementActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(String response, String url, String tag) {
        loadingDialog.dismiss();
        try {
            // The response is matched by URL against the request made in initViews; the tag is not
            // checked.
            if (url.equals("https://api.service.example:446/selectedSupplier/selectSelectedSuppliers")) {
                buyers.clear();
                JSONObject jsonObject = new JSONObject(response);
                String jsonBody = jsonObject.getString("list");
                // The parsed array replaces the buyer list. A missing "list" key or bad JSON
                // throws, and the catch below swallows it, so the grid stays empty.
                buyers = JSON.parseArray(jsonBody, BuyerListForDistributionModel.class);
                // The fragments must be built first, because showBuyerGrid highlights
                // defaultMemberId and scrolls to defaultIndex, which are set there.
                buildBuyerFragments();
                showBuyerGrid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void showBuyerGrid() {
        buyerAdapter = new BuyerAdapter(RecommendGuidanceActivity.this, buyers);
        buyerGrid.setAdapter(buyerAdapter);
        int size = buyers.size();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Each buyer takes 99 dp, so for example 3 buyers at density 2 give a grid 594 px wide
        // with 190 px columns. Setting the column count to the buyer count keeps everything in one
        // scrollable row.
        int gridviewWidth = (int) (size * (90 + 9) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        buyerGrid.setLayoutParams(params);
        int itemWidth = (int) (95 * density);
        buyerGrid.setColumnWidth(itemWidth);
        buyerGrid.setHorizontalSpacing(0);
        buyerGrid.setStretchMode(GridView.NO_STRETCH);
        buyerGrid.setNumColumns(size);
        buyerAdapter.setListener(new BuyerAdapter.BuyerClickListener() {
            @Override
            public void onBuyerClick(BuyerListForDistributionModel item, int idx) {
                buyerAdapter.setSelectedId(item.getMemberID());
                buyerAdapter.notifyDataSetChanged();
                showToggle.setChecked(false);
                // The click position indexes the fragment list, which follows the same order as
                // buyers.
                showFragment(R.id.webview, fragments.get(idx));
            }
        });
        buyerAdapter.setSelectedId(defaultMemberId);
        buyerAdapter.notifyDataSetChanged();
        // getChildAt is relative to the first visible item. The child may not be laid out yet, in
        // which case it is null and no scroll happens.
        View view = buyerGrid.getChildAt(defaultIndex - buyerGrid.getFirstVisiblePosition());
        if (view != null) {
            buyerScrollView.scrollTo((int) view.getX(), (int) view.getY());
        }
    }

    /**
     * 根据memberId 显示下一个用户 如果是最后一个显示第一个
     *
     * @param memberId
     */
    public void showNextBuyer(String memberId) {
        // An id that matches no buyer leaves cur at 0, so the second buyer is shown.
        int cur = 0;
        for (int i = 0; i < buyers.size(); i++) {
            if (memberId.equals(buyers.get(i).getMemberID())) {
                cur = i;
                break;
            }
        }
        // The last buyer wraps around: cur becomes -1 so cur + 1 selects index 0. With a single
        // buyer, this shows the same buyer again.
        if (cur == buyers.size() - 1) {
            cur = -1;
        }
        showFragment(R.id.webview, fragments.get(cur + 1));
        buyerAdapter.setSelectedId(buyers.get(cur + 1).getMemberID());
        buyerAdapter.notifyDataSetChanged();
        View view = buyerGrid.getChildAt((cur + 1) - buyerGrid.getFirstVisiblePosition());
        if (view != null) {
            buyerScrollView.scrollTo((int) view.getX(), (int) view.getY());
        }
    }

    /**
     * 初始化webfragment对象
     */
    private void buildBuyerFragments() {
        for (int i = 0; i < buyers.size(); i++) {
            // The fragments are appended without clearing the list first, so the list matches
            // buyers only after the first load.
            fragments.add(CommonWebviewFragment.newInstance(buyers.get(i).getMemberID(), recommendMemberId));
            if (buyers.get(i).isIfDefault()) {
                defaultIndex = i;
                defaultMemberId = buyers.get(i).getMemberID();
            }
        }
        //显示默认的fragment
        if (currentFragment == null) {
            defaultFragment = CommonWebviewFragment.newInstance(defaultMemberId, recommendMemberId);
            if (defaultFragment != null) showFragment(R.id.webview, defaultFragment);
        }
    }

    /**
     * fragment替换显示
     *
     * @param fragment
     */
    public void showFragment(int id, Fragment fragment) {
        // Re-selecting the fragment that is already shown does nothing, which avoids an empty
        // transaction.
        if (fragment.equals(currentFragment)) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            // Every fragment is added under the same tag, its class name, so the tag cannot tell
            // them apart. Fragments are hidden rather than removed, so each web page keeps its
            // state when the user switches.
            ft.add(id, fragment, fragment.getClass().getName());
        }
        if (fragment.isHidden())
            ft.show(fragment);
        if (currentFragment != null && currentFragment.isVisible()) {
            ft.hide(currentFragment);
        }
        currentFragment = fragment;
        // This commits even after the state has been saved, so a late network response can still
        // switch the page.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentFragment = null;
        // The reference is cleared only if it still points at this instance, so a newer screen
        // that set current is kept.
        if (current == this) {
            current = null;
        }
    }

    /**
     * 屏蔽返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed by returning true. Every other key goes to the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFailure(String response, String url, String tag) {
        // On failure the dialog is only dismissed. No buyers or fragments are created, so the grid
        // stays empty.
        loadingDialog.dismiss();
    }
}
