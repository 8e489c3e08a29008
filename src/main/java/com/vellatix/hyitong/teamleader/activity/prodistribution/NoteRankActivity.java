/*
 * Shows how often one note has been read and who ranks highest in spreading it, as a list or an
 * empty-state panel. initViews reads the note id from the intent, and initData creates a
 * StorageBridge with this activity as its NoteView, shows a loading dialog and requests the
 * ranking for the inherited memberId and that note id. The bridge answers through
 * showReadRankLoaded or showReadRankError; both close the dialog and pick the list or the
 * empty-state layout. readRankList is the state the two callbacks share.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.NoteAllReadRankModel;
import com.vellatix.hyitong.teamleader.model.NoteReadRankModel;
import com.vellatix.hyitong.teamleader.view.XListView;

import app.adapter3.NoteReadRankAdapter;

import app.bridge.storage.StorageBridge;

import app.net.callback.NoteView;

import app.util2.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NoteRankActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, NoteView {

    private LinearLayout backButtonLayout;
    private LinearLayout noDataLayout;
    private TextView titleText;
    private ImageView placeholderImage;
    private ImageView noDataImage;
    private TextView noDataText;
    private TextView placeholderText;
    private ListView listView;
    private TextView readAllNumText;

    private LinearLayout createDateLayout;
    private TextView createDateText;
    private ImageView createDateOrderImage;
    private LinearLayout readNumLayout;
    private TextView readNumText;

    private NoteReadRankAdapter adapter;
    /**
     * Starts as an empty list, so the isEmpty checks in both callbacks never meet null; a
     * successful response replaces the whole reference with the parsed subList.
     */
    private List<NoteReadRankModel> readRankList = new ArrayList<>();
    /**
     * Read from the "employeeNotesID" extra and passed unchanged to loadReadRank; it is null when
     * the extra is absent.
     */
    private String employeeNotesId;

    /**
     * Both result callbacks dismiss this dialog, so they depend on initData having created it
     * first.
     */
    private Dialog loadingDialog = null;
    private StorageBridge presenter;

    @Override
    protected void initFromBundle(Bundle bundle) {
        // The ids must exist in the layout returned by getLayoutId, since every later method uses
        // these views without null checks.
        listView = (ListView) findViewById(R.id.public_LV);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) findViewById(R.id.nodata_img);
        noDataText = (TextView) findViewById(R.id.nodata_tv);
        backButtonLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        readAllNumText = (TextView) findViewById(R.id.tx_readAllNum);

        createDateLayout = (LinearLayout) findViewById(R.id.ll_createDate);//发表时间
        createDateText = (TextView) findViewById(R.id.tv_createDate);
        createDateOrderImage = (ImageView) findViewById(R.id.iv_createDate_order);

        readNumLayout = (LinearLayout) findViewById(R.id.ll_readNum);//阅读数
        readNumText = (TextView) findViewById(R.id.tv_readNum);
    }

    @Override
    protected void initViews() {
        titleText.setText("意见领袖传播排行榜");
        employeeNotesId = getIntent().getStringExtra("employeeNotesID");
    }

    @Override
    protected void initListeners() {
        backButtonLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Passing this activity makes it the bridge's NoteView, which is why the results arrive in
        // the show methods below rather than being returned here.
        presenter = new StorageBridge(NoteRankActivity.this);
        // If a dialog already exists, a repeated initData dismisses it instead of stacking a
        // second one; the request below is still sent.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
        } else {
            loadingDialog.dismiss();
        }
        presenter.loadReadRank(memberId, employeeNotesId);

    }

    @Override
    public void showReadRankLoaded(String result) {
        loadingDialog.dismiss();
        try {
            if (StringUtils.isNotEmpty(result)) {
                // A body fastjson cannot parse throws and is caught below, so the dialog is
                // already closed but neither layout is switched.
                NoteAllReadRankModel model = JSON.parseObject(result, NoteAllReadRankModel.class);
                // The total is concatenated into the message, so a readAllNum of 120 shows 120
                // inside the sentence.
                readAllNumText.setText("该笔记已累计阅读达" + model.getReadAllNum() + "次");
                // A response without subList keeps the earlier list, which is the initial empty
                // list on the first load and so leads to the empty state.
                if (model.getSubList() != null) {
                    readRankList = model.getSubList();
                }
            }

            if (readRankList.isEmpty() || readRankList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                noDataImage.setImageResource(R.drawable.norecommend);
                noDataText.setText("暂无排行榜信息");
            } else {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // A new adapter is built over the list on every successful load rather than
                // refreshing an existing one.
                adapter = new NoteReadRankAdapter(this, readRankList);
                listView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupHeader() {
    }

    private void setupFooter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_note_rank_layout;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so no other id reaches this method.
        if (v.getId() == R.id.menu_bar_back) {
            finish();
        }
    }


    /**
     * The NoteView callbacks below, apart from showReadRankError, are not used by this screen and do
     * nothing here.
     */
    @Override
    public void showNotesLoadError(int pageNum, String result) {

    }

    @Override
    public void showOperateRecordError(String result) {

    }

    @Override
    public void showNotesTypesLoaded(String result) {

    }

    @Override
    public void showNotesLoaded(String result, String result2) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showOperateRecordAdded(String pField, String result) {

    }

    @Override
    public void showNotesRequestSuccess(String pType, String pField, String result) {

    }

    @Override
    public void showNotesTypesError(String msg) {

    }

    @Override
    public void showNotesRequestError(String pType, String pField, String result) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showTrackDictsLoaded(String msg) {

    }

    @Override
    public void showReadRankError(int pType, String msg) {
        loadingDialog.dismiss();
        // The empty state is shown only if nothing has loaded before; rows from an earlier success
        // stay visible after a later error.
        if (readRankList.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.norecommend);
            noDataText.setText("暂无排行榜信息");
        }
    }

    @Override
    public void showTrackDictsError(String pageNum) {

    }
}
