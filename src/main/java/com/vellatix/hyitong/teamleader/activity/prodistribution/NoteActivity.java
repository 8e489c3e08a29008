/*
 * Shows a paged list of the member's notes requested with quoteStatusCode 1, with sort headers,
 * category and footprint filters, and per-note actions for quoting, deleting, collecting, sharing
 * and opening an editor page. Every list query is a JSON body built by getCondition from the
 * shared fields pageIndex, orderField, orderType, notesType and actionType and handed to
 * presenter.loadNotes. showNotesLoaded either replaces noteList with a first page or appends a
 * further page to it. Dictionary replies fill two one-row grids whose taps change a filter code
 * and reload page one. Status and collect replies edit the matching noteList entry in place and
 * pass the list back to the adapter, so the views bound in initFromBundle must exist before any
 * reply arrives.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.CropPhotoActivity;
import com.vellatix.hyitong.teamleader.model.GetDictModel;
import com.vellatix.hyitong.teamleader.model.NoteInfoModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.ShareTitleModel;
import com.vellatix.hyitong.teamleader.view.XListView;
import com.jph.takephoto.model.TResult;

import app.adapter.ShareTitleAdapter;

import app.adapter3.DictAdapter;
import app.adapter3.NoteAdapter;

import app.bridge.storage.StorageBridge;

import app.net.callback.NoteView;

import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import app.util2.ShareDispatcher;
import app.util2.ShareMenuBuilder;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代发笔记管理
 */
public class NoteActivity extends CropPhotoActivity implements View.OnClickListener, XListView.IXListViewListener, NoteView {

    /**
     * Created in initData; every list, dictionary and status request goes through it, so
     * reloadFirstPage must not run before initData.
     */
    private StorageBridge presenter;
    private XListView listView;
    private ImageView shareButton;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText;
    private LinearLayout backLayout;
    private TextView titleText;

    private LinearLayout noteTypeLayout;
    private TextView noteTypeText;
    private ImageView noteTypeOrderImage;

    private LinearLayout createDateLayout;
    private TextView createDateText;
    private ImageView dateOrderImage;

    private LinearLayout readNumLayout;
    private TextView readNumText;

    private LinearLayout trackLayout;
    private TextView trackText;
    private ImageView trackImage;

    /**
     * Page last requested: onLoadMore advances it before asking, and showNotesLoaded resets it to
     * 1 on a first-page reply or steps it back when an extra page comes back empty.
     */
    private int pageIndex = 1;

    /**
     * Replaced by each getCondition call and dismissed in showNotesLoaded.
     */
    private Dialog loadingDialogMain = null;
    /**
     * Most recently opened share dialog; shareNotesPage and shareNote dismiss whichever one is
     * current.
     */
    private Dialog shareDialog;
    private Handler handler = new Handler();

    private ShareTitleAdapter shareAdapter;

    /**
     * Every row currently shown, in load order; the status and collect callbacks edit its entries
     * in place rather than reloading.
     */
    private List<NoteInfoModel> noteList = new ArrayList<NoteInfoModel>();
    /**
     * Holds only the latest extra page until its rows are appended to noteList.
     */
    private List<NoteInfoModel> pageNoteList = new ArrayList<NoteInfoModel>();

    /**
     * Sent as orderByField: 1 sorts by creation date, 2 by read count.
     */
    private int orderField = 1;
    /**
     * Sent as orderByType; the date header shows screening_down when this is 1 and screening_up
     * when it is 0.
     */
    private int orderType = 1;
    // 是否点击内容导航
    private boolean noteTypeExpanded = false;
    // 是否点击足迹
    private boolean trackExpanded = false;

    private HorizontalScrollView noteTypeScroll;
    private HorizontalScrollView trackScroll;
    private GridView noteTypeGrid;

    /**
     * Filter codes sent with each query; "0" is the value the click handlers treat as no
     * selection, and it restores the default header label.
     */
    private String notesType = "0";
    private String actionType = "0";
    /**
     * Set by onCollectClick and cleared by either collect callback.
     */
    private boolean collecting = false;
    private NoteAdapter noteAdapter;
    /**
     * True once the read-count header was chosen last; it makes the next date tap start over at
     * orderType 1.
     */
    private boolean readNumSorted = false;
    /**
     * Guards the header taps: sort taps clear it and only a parsed showNotesLoaded reply sets it
     * back, while the panel toggles clear and restore it within the same click.
     */
    private boolean idle = true;
    private DictAdapter noteTypeAdapter;

    /**
     * Replaced whole by showNotesTypesLoaded; the click flags on its items mark the chosen
     * category.
     */
    List<GetDictModel> noteTypeList = new ArrayList<>();

    private GridView trackGrid;

    private DictAdapter trackAdapter;

    /**
     * Replaced whole by showTrackDictsLoaded; at most one item carries a set click flag after a
     * tap.
     */
    List<GetDictModel> trackList = new ArrayList<>();

    private Dialog loadingDialog;

    /**
     * Handles taps on the title bar and the four sort and filter headers; the header cases do
     * nothing while idle is false.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;
            // Shares the whole notes page rather than a single note; the dialog and its adapter
            // are built anew on every tap.
            case R.id.menu_bar_common_btn:
                shareDialog = DialogHelper.showShareDialog(NoteActivity.this, R.layout.commen_share_layout);
                TextView cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
                GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
                List<ShareTitleModel> shareTitleModels = ShareMenuBuilder.buildShareTitles("mall");
                shareAdapter = new ShareTitleAdapter(NoteActivity.this, shareTitleModels);
                gridView.setAdapter(shareAdapter);
                shareDialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        shareDialog.dismiss();
                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                        ShareTitleModel model = (ShareTitleModel) shareAdapter.getItem(position);
                        shareNotesPage(model.getTitleType());
                    }
                });
                break;
            case R.id.ll_createDate:
                if (idle) {
                    idle = false;
                    // Coming from the read-count sort, forcing 0 here makes the toggle below land
                    // on 1 with screening_down; otherwise the tap flips the direction, e.g. the
                    // starting 1 becomes 0 with screening_up.
                    if (readNumSorted) {
                        orderType = 0;
                    }
                    orderField = 1;

                    if (orderType == 0) {
                        orderType = 1;
                        dateOrderImage.setImageResource(R.drawable.screening_down);
                    } else if (1 == orderType) {
                        orderType = 0;
                        dateOrderImage.setImageResource(R.drawable.screening_up);
                    }
                    // selectSort sends the page-one query; idle stays false until that reply is
                    // parsed.
                    selectSort(createDateText, false);

                }
                break;
            case R.id.ll_notesType:
                if (idle) {
                    // Only opens or closes the category panel; closing it clears notesType to "0"
                    // without reloading, so the cleared filter applies from the next query on.
                    if (!noteTypeExpanded) {
                        noteTypeExpanded = true;
                    } else {
                        noteTypeExpanded = false;
                    }
                    idle = false;
                    if (noteTypeExpanded) {
                        noteTypeOrderImage.setImageResource(R.drawable.down1);
                        noteTypeText.setTypeface(Typeface.DEFAULT_BOLD);
                        noteTypeScroll.setVisibility(View.VISIBLE);
                    } else {
                        noteTypeOrderImage.setImageResource(R.drawable.down2);
                        noteTypeText.setText("内容导航");
                        noteTypeText.setTypeface(Typeface.DEFAULT);
                        noteTypeScroll.setVisibility(View.GONE);
                        notesType = "0";
                    }
                    idle = true;
                }
                break;
            case R.id.ll_readNum:
                if (idle) {
                    idle = false;
                    // The read-count sort always uses orderType 1; repeated taps resend the same
                    // query rather than flipping the direction.
                    orderField = 2;
                    orderType = 1;
                    selectSort(readNumText, true);
                }
                break;
            case R.id.ll_track:
                if (idle) {
                    if (!trackExpanded) {
                        trackExpanded = true;
                    } else {
                        trackExpanded = false;
                    }
                    idle = false;
                    // Toggling the footprint panel also collapses an open category panel, clears
                    // its filter code and resets every category flag so that grid redraws with
                    // nothing chosen.
                    if (noteTypeExpanded) {
                        noteTypeOrderImage.setImageResource(R.drawable.down2);
                        noteTypeText.setText("内容导航");
                        noteTypeText.setTypeface(Typeface.DEFAULT);
                        noteTypeScroll.setVisibility(View.GONE);
                        notesType = "0";
                        for (GetDictModel dictModel : noteTypeList) {
                            dictModel.setClickFalg(false);
                        }
                        if (noteTypeAdapter != null) {
                            noteTypeAdapter.setDicts(noteTypeList);
                        }
                        noteTypeExpanded = false;
                    }
                    if (trackExpanded) {
                        trackImage.setImageResource(R.drawable.track2);
                        trackText.setTypeface(Typeface.DEFAULT_BOLD);
                        trackScroll.setVisibility(View.VISIBLE);
                    } else {
                        trackImage.setImageResource(R.drawable.track1);
                        trackText.setTypeface(Typeface.DEFAULT);
                        trackScroll.setVisibility(View.GONE);
                    }
                    idle = true;
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void takeSuccess(TResult result) {
        // Photo results from the base class are only logged here.
        Log.i("NoteActivity", "1111");
    }

    @Override
    protected void initFromBundle(Bundle bundle) {
        listView = (XListView) findViewById(R.id.public_LV);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        shareButton = (ImageView) findViewById(R.id.menu_bar_common_btn);
        shareButton.setImageResource(R.drawable.shared_grg_img);
        shareButton.setVisibility(View.GONE);

        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        noDataImage = (ImageView) findViewById(R.id.nodata_img);
        noDataText = (TextView) findViewById(R.id.nodata_tv);

        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);

        noteTypeLayout = (LinearLayout) findViewById(R.id.ll_notesType);
        noteTypeText = (TextView) findViewById(R.id.tv_notesType);
        noteTypeOrderImage = (ImageView) findViewById(R.id.iv_notesType_order);

        trackLayout = (LinearLayout) findViewById(R.id.ll_track);
        trackText = (TextView) findViewById(R.id.tv_track);
        trackImage = (ImageView) findViewById(R.id.iv_track);

        createDateLayout = (LinearLayout) findViewById(R.id.ll_createDate);
        createDateText = (TextView) findViewById(R.id.tv_createDate);
        dateOrderImage = (ImageView) findViewById(R.id.iv_createDate_order);

        noteTypeScroll = (HorizontalScrollView) findViewById(R.id.mNoteType_horizontalScrollView);
        trackScroll = (HorizontalScrollView) findViewById(R.id.mTrack_horizontalScrollView);

        noteTypeGrid = (GridView) findViewById(R.id.mNoteType_gridview);
        trackGrid = (GridView) findViewById(R.id.mTrack_gridview);

        readNumLayout = (LinearLayout) findViewById(R.id.ll_readNum);
        readNumText = (TextView) findViewById(R.id.tv_readNum);

        // Date is the sort highlighted at start, matching the initial orderField of 1.
        createDateText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void initViews() {
        titleText.setText("待引用笔记");
    }

    /**
     * Builds the query body for presenter.loadNotes and, as a side effect, opens the loading
     * dialog that showNotesLoaded dismisses; pageSize is fixed at 10 and quoteStatusCode at 1. A
     * JSONException is only logged, and the fields put before it are still returned.
     */
    private String getCondition(int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            loadingDialogMain = DialogHelper.showLoadingDialogWithoutText(this);
            jsonObject.put("currentPage", pageIndex);
            jsonObject.put("notesType", notesType);
            jsonObject.put("actionType", actionType);
            jsonObject.put("pageSize", 10);
            jsonObject.put("memberID", memberId);
            jsonObject.put("orderByField", orderField);
            jsonObject.put("quoteStatusCode", 1);
            jsonObject.put("orderByType", orderType);

            Log.i("NoteActivity", "getCondition = " + jsonObject.toString());
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        listView.setXListViewListener(this);
        shareButton.setOnClickListener(this);
        createDateLayout.setOnClickListener(this);
        readNumLayout.setOnClickListener(this);
        noteTypeLayout.setOnClickListener(this);
        trackLayout.setOnClickListener(this);
    }

    /**
     * Queries page one with the current filters and sort; pageIndex itself is reset to 1 only when
     * the reply is handled.
     */
    private void reloadFirstPage() {
        String condition = getCondition(1);
        presenter.loadNotes(condition);
    }

    /**
     * Ends both XListView indicators.
     */
    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void initData() {
        // The presenter must exist before the first getCondition and loadNotes pair; both
        // dictionary loads are sent right after the first notes query.
        presenter = new StorageBridge(this);
        String condition = getCondition(pageIndex);
        presenter.loadNotes(condition);
        presenter.loadNoteTypes();
        presenter.loadTrackDicts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_note_layout;
    }

    @Override
    public void onRefresh() {
        // After the 500 ms delay the reload is sent and the indicator is stopped at once, without
        // waiting for the reply.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadFirstPage();
                finishLoading();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request; an empty reply steps it back in showNotesLoaded,
                // e.g. 3 becomes 4 and returns to 3.
                pageIndex = pageIndex + 1;
                String condition = getCondition(pageIndex);
                presenter.loadNotes(condition);
                finishLoading();
            }
        }, 500);
    }

    /**
     * 给控件添加手势下拉的监听
     *
     * @param view 需要添加监听的控件
     */
    private void bindSwipeReload(View view) {
        // Used on the empty-state layout, which takes the list's place and so has no
        // pull-to-refresh of its own.
        view.setOnTouchListener(new View.OnTouchListener() {

            private float moveX;
            private float moveY;
            private float downY;
            private float downX;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        moveY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = motionEvent.getX();
                        moveY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // moveY is reset on ACTION_DOWN, so a tap with no move is not treated as
                        // a drag.
                        float moveStatusY = moveY - downY;

                        // Only a downward drag of more than 25 pixels reloads: DOWN at y=100 and a
                        // move to y=140 gives 40 and reloads, while a move to y=120 gives 20 and
                        // is ignored.
                        if (moveStatusY > 0 && Math.abs(moveStatusY) > 25) {
                            reloadFirstPage();
                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                    default:
                        break;
                }

                // Consuming every event, DOWN included, keeps the later MOVE and UP events coming
                // to this listener.
                return true;
            }
        });
    }

    /**
     * 显示全部的笔记
     */
    private void refreshNoteList() {
        // Called only for a first-page reply; it builds a new adapter each time, and that adapter
        // is the one later callbacks pass noteList to through setNotes.
        if (noteList.size() == 0) {
            // 没数据显示无数据界面
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataImage.setImageResource(R.drawable.no_note);
            noDataText.setText("暂无笔记");
            // Each empty first page sets a fresh touch listener on the same layout, replacing the
            // previous one.
            bindSwipeReload(noDataLayout);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            noteAdapter = new NoteAdapter(this, noteList);
            listView.setAdapter(noteAdapter);

            noteAdapter.setOnNoteActionListener(new NoteAdapter.OnNoteActionListener() {
                @Override
                public void onRankClick(NoteInfoModel noteInfoModel) {
                    Intent rankIntent = new Intent();
                    rankIntent.putExtra("title", "意见领袖传播排行榜");
                    // Appending "" turns the numeric ID into a String extra.
                    rankIntent.putExtra("employeeNotesID", noteInfoModel.getEmployeeNotesID() + "");
                    rankIntent.setClass(NoteActivity.this, NoteRankActivity.class);
                    NoteActivity.this.startActivity(rankIntent);
                }

                @Override
                public void onItemClick(NoteInfoModel noteInfoModel) {
                    String url = noteInfoModel.getLinkUrl();
                    // String.replace swaps every "gcm" in the link, not only the first, before the
                    // member and note IDs are appended as query parameters.
                    url = url.replace("gcm", "gcmApp");
                    url = url + "?memberID=" + memberId + "&employeeNotesID=" + noteInfoModel.getEmployeeNotesID()
                            + "";
                    String shareUrl = "https://mobile.shop.example/notes/showNotesPage?memberID="
                            + memberId + "&employeeNotesID=" + noteInfoModel.getEmployeeNotesID() + "";
                    Intent intent = new Intent();
                    intent.putExtra("webViewUrl", url);
                    intent.putExtra("shareUrl", shareUrl);

                    intent.putExtra("title", "图文设置及预览");
                    intent.putExtra("isShow", "1");
                    intent.putExtra("info", JSON.toJSONString(noteInfoModel));
                    intent.setClass(NoteActivity.this, EditNoteWebViewActivity.class);
                    startActivity(intent);

                }

                @Override
                public void onDeleteClick(NoteInfoModel noteInfoModel) {
                    confirmDelete(noteInfoModel);
                }

                @Override
                public void onQuoteClick(NoteInfoModel noteInfoModel) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("memberID", memberId);
                        jsonObject.put("employeeNotesID", noteInfoModel.getEmployeeNotesID());
                        // Source type 1 is quoted through setQuoteStatus with the note's member ID
                        // as buyerID, and type 0 through setNoteStatus; any other type sends
                        // nothing. showNotesRequestSuccess then sets the new type from the
                        // endpoint that answered.
                        if (noteInfoModel.getNotestSourceType() == 1) {
                            jsonObject.put("statusCode", 1);
                            jsonObject.put("buyerID", noteInfoModel.getMemberID());
                            presenter.setQuoteStatus(jsonObject.toString());
                        } else if (noteInfoModel.getNotestSourceType() == 0) {
                            jsonObject.put("statusCode", 1);
                            presenter.setNoteStatus(jsonObject.toString());
                        }
                    } catch (JSONException ex) {
                    }
                }

                @Override
                public void onCollectClick(NoteInfoModel noteInfoModel) {
                    // collecting stays true until the reply or error arrives, so repeated taps
                    // send one request.
                    if (!collecting) {
                        collecting = true;
                        loadingDialog = DialogHelper.showLoadingDialogWithoutText(NoteActivity.this);
                        // An already collected note sends action "4" (cancel), otherwise "1"
                        // (add); showOperateRecordAdded reads the same code back to update the
                        // row.
                        if (noteInfoModel.getIfCollection()) {
                            presenter.addOperateRecord(buildCollectJson(noteInfoModel.getEmployeeNotesID(), "4"));
                        } else {
                            presenter.addOperateRecord(buildCollectJson(noteInfoModel.getEmployeeNotesID(), "1"));
                        }
                    }
                }

                // Same share dialog as the page share in onClick, except that the chosen channel
                // goes to shareNote with this row's note.
                @Override
                public void onShareClick(final NoteInfoModel noteInfoModel) {
                    shareDialog = DialogHelper.showShareDialog(NoteActivity.this, R.layout.commen_share_layout);
                    TextView cancel = (TextView) shareDialog.findViewById(R.id.share_cancel);
                    GridView gridView = (GridView) shareDialog.findViewById(R.id.gridview);
                    List<ShareTitleModel> shareTitleModels = ShareMenuBuilder.buildShareTitles("mall");
                    shareAdapter = new ShareTitleAdapter(NoteActivity.this, shareTitleModels);
                    gridView.setAdapter(shareAdapter);
                    shareDialog.show();
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            shareDialog.dismiss();
                        }
                    });
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                            ShareTitleModel model = (ShareTitleModel) shareAdapter.getItem(position);
                            shareNote(noteInfoModel, model.getTitleType());
                        }
                    });
                }
            });
        }
    }

    /**
     * 收藏操作 传递收藏行为作为参数 “1”为新增 “4”为取消
     */
    private String buildCollectJson(Integer employeeNotesID, String actionType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberID", memberId);
            jsonObject.put("employeeNotesID", employeeNotesID);
            jsonObject.put("actionType", actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 显示删除的确认框
     *
     * @param note 要删除的笔记
     */
    private void confirmDelete(final NoteInfoModel note) {
        final String info = "确定删除笔记吗？";
        // The dialog from showLoadingDialog supplies the confirm button; nothing is sent unless it
        // is tapped.
        final Dialog dialog = DialogHelper.showLoadingDialog(this, info);
        Button sure = (Button) dialog.findViewById(R.id.del_per_dia_sure);
        dialog.show();

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("memberID", memberId);
                    jsonObject.put("employeeNotesID", note.getEmployeeNotesID());
                    // Deleting mirrors quoting: source type 2 goes through setQuoteStatus and type
                    // 3 through setNoteStatus, both with statusCode 2; any other type sends
                    // nothing.
                    if (note.getNotestSourceType() == 2) {
                        jsonObject.put("statusCode", 2);
                        jsonObject.put("buyerID", note.getMemberID());
                        presenter.setQuoteStatus(jsonObject.toString());
                    } else if (note.getNotestSourceType() == 3) {
                        jsonObject.put("statusCode", 2);
                        presenter.setNoteStatus(jsonObject.toString());
                    }
                } catch (JSONException ignored) {

                }
            }
        });
    }

    /**
     * 选择排序方式后更新数据
     *
     * @param view 发生事件的控件
     */
    private void selectSort(TextView view, boolean isSort) {
        // Clears the bold from both headers before bolding the chosen one; choosing read count
        // also resets the date arrow to the neutral screening icon.
        readNumSorted = isSort;
        createDateText.setTypeface(Typeface.DEFAULT);
        readNumText.setTypeface(Typeface.DEFAULT);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        if (readNumSorted) {
            dateOrderImage.setImageResource(R.drawable.screening);
        }
        // Restarts at page one, and the first-page reply replaces noteList, so rows in the old
        // order are not mixed with the new.
        String condition = getCondition(1);
        presenter.loadNotes(condition);
    }

    /**
     * 分享首页
     */
    public void shareNotesPage(String type) {
        // Falls back to empty strings when the stored user name or member image is absent, then
        // closes the share dialog opened in onClick.
        String shareUrl = "https://mobile.shop.example/notes/employeeNotesPage?memberID=" + memberId;
        String ImgUrl = PreferenceUtils.getString(this, "MemberImgURL", "");
        ShareDispatcher.share(this, "HotKeyShare", "", PreferenceUtils.getString(this, "USER_NAME", ""),
                ImgUrl, shareUrl, "", type);
        shareDialog.dismiss();
    }

    /**
     * 分享
     */
    public void shareNote(NoteInfoModel note, String type) {
        // Uses the note's own title and picture for the share card, with the same note-page link
        // built in onItemClick.
        String shareUrl = "https://mobile.shop.example/notes/showNotesPage?memberID=" + memberId
                + "&employeeNotesID=" + note.getEmployeeNotesID();
        ShareDispatcher.share(this, "HotKeyShare", "", note.getShowTitle(), note.getPicUrl(), shareUrl, "",
                type);
        shareDialog.dismiss();
    }

    @Override
    public void showNotesLoaded(String response, String typeFirst) {
        // Dismisses the dialog opened by the getCondition call behind this request.
        loadingDialogMain.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int count = jsonObject.getInt("count");
            String list = jsonObject.getString("list");
            // A JSON null or an empty list is turned into "[]" so parsing gives an empty list
            // rather than failing.
            if ("null".equals(list) || StringUtils.isEmpty(list)) {
                list = "[]";
            }

            // typeFirst "1" marks a first-page reply; because "1".contains("") is true, an empty
            // typeFirst is also handled as a first page.
            if (("1").contains(typeFirst)) {
                pageIndex = 1;
                noteList.clear();
                if (!StringUtils.isEmpty(list)) {
                    noteList.addAll(JSON.parseArray(list, NoteInfoModel.class));
                }
                refreshNoteList();
            } else {
                pageNoteList = JSON.parseArray(list, NoteInfoModel.class);
                if (pageNoteList.size() == 0) {
                    // An empty extra page undoes onLoadMore's increment, scrolls to the last row,
                    // shows a toast and returns before noteList is touched.
                    pageIndex = pageIndex - 1;
                    listView.setSelection(listView.getCount());
                    ToastUtils.showToast(this, "没有新的数据啦");
                    return;
                }
                for (int i = 0; i < pageNoteList.size(); i++) {
                    noteList.add(pageNoteList.get(i));
                }
                // The adapter built in refreshNoteList receives the grown list; no new adapter is
                // made for extra pages.
                noteAdapter.setNotes(noteList);
            }
            // Reopens the header taps that the sort handlers blocked.
            idle = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNotesTypesLoaded(String response) {
        Log.e("NoteActivity", response);
        // Every category starts unselected. With no categories (an empty answer among them), no
        // adapter is created and the grid stays empty.
        noteTypeList = JSON.parseArray(response, GetDictModel.class);
        if (noteTypeList == null) {
            noteTypeList = new ArrayList<>();
        }
        for (GetDictModel dictModel : noteTypeList) {
            dictModel.setClickFalg(false);
        }
        if (!noteTypeList.isEmpty()) {
            noteTypeAdapter = new DictAdapter(this, noteTypeList);
            noteTypeGrid.setAdapter(noteTypeAdapter);
            // 获取总列数
            int counts = noteTypeList.size();
            // 每列宽度
            int columnWidth = 90;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // 总长度
            int gridviewWidth = (int) (counts * (columnWidth + 5) * density);
            // 注意设置GridView下面两个属性
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            noteTypeGrid.setLayoutParams(params); // 重点

            noteTypeGrid.setColumnWidth((int) (columnWidth * density)); // 重点

            noteTypeGrid.setHorizontalSpacing(2); // 间距
            noteTypeGrid.setStretchMode(GridView.NO_STRETCH);
            // As many columns as items keeps every category on one row inside the horizontal
            // scroll view.
            noteTypeGrid.setNumColumns(counts); // 重点

            noteTypeAdapter.setOnDictClickListener(new DictAdapter.OnDictClickListener() {
                @Override
                public void onItemClick(GetDictModel model) {
                    // Picking a category is not a toggle: the tapped item is flagged and every
                    // other cleared, matched by name rather than code, and a code of "0" restores
                    // the default label and plain typeface.
                    noteTypeText.setText(model.getDictName());
                    notesType = model.getDictCode();
                    for (GetDictModel dictModel : noteTypeList) {
                        dictModel.setClickFalg(false);
                        if (model.getDictName().equals(dictModel.getDictName())) {
                            dictModel.setClickFalg(true);
                        }
                    }
                    if ("0".equals(notesType)) {
                        noteTypeText.setText("内容导航");
                        noteTypeText.setTypeface(Typeface.DEFAULT);
                    }
                    noteTypeAdapter.setDicts(noteTypeList);
                    // Reloads page one with the new notesType.
                    reloadFirstPage();
                }
            });
        }
    }

    @Override
    public void showNotesRequestSuccess(String request, String response, String from) {
        try {
            // statusCode and employeeNotesID are read from `from`, which carries the fields built
            // in onQuoteClick and confirmDelete; a missing key throws into the catch below and
            // leaves the list unchanged.
            JSONObject fromJson = new JSONObject(from);
            int statusCode = fromJson.getInt("statusCode");
            Integer employeeNotesID = fromJson.getInt("employeeNotesID");
            ResponseModel resp = JSON.parseObject(response, ResponseModel.class);
            if ("0".equals(resp.getResultCode())) {
                // 0是成功，非0失败
                if (request.equals("https://app.example:446/notes/setNotesQuoteStatus")) {
                    if (statusCode == 1) {// 设置引用
                        for (NoteInfoModel mainNote : noteList) {
                            // intValue compares the numbers; == between two Integer objects
                            // compares identities and can miss IDs outside the small cached range.
                            if (mainNote.getEmployeeNotesID().intValue() == employeeNotesID.intValue()) {
                                mainNote.setNotestSourceType(2);
                                break;
                            }
                        }
                        // Only the first note with that ID is changed, and the same list is handed
                        // back to the adapter.
                        noteAdapter.setNotes(noteList);
                        showToastMessage("已引用哟");
                    } else if (statusCode == 2) {// 移除引用
                        for (NoteInfoModel mainNote : noteList) {
                            if (mainNote.getEmployeeNotesID().intValue() == employeeNotesID.intValue()) {
                                mainNote.setNotestSourceType(1);
                                break;
                            }
                        }
                        noteAdapter.setNotes(noteList);
                        showToastMessage("已删除哟");
                    }
                } else if (request.equals("https://app.example:446/notes/deleteEmployeeNotes")) {
                    if (statusCode == 1) {
                        for (NoteInfoModel mainNote : noteList) {
                            if (mainNote.getEmployeeNotesID().intValue() == employeeNotesID.intValue()) {
                                mainNote.setNotestSourceType(3);
                                break;
                            }
                        }
                        noteAdapter.setNotes(noteList);
                        showToastMessage("已引用哟");
                    } else if (statusCode == 2) {
                        for (NoteInfoModel mainNote : noteList) {
                            if (mainNote.getEmployeeNotesID().intValue() == employeeNotesID.intValue()) {
                                mainNote.setNotestSourceType(0);
                                break;
                            }
                        }
                        noteAdapter.setNotes(noteList);
                        showToastMessage("已删除哟");
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showTrackDictsLoaded(String result) {
        try {
            // An empty reply leaves the footprint grid as it was; any parse or layout exception is
            // swallowed.
            if (StringUtils.isNotEmpty(result)) {
                trackList = JSON.parseArray(result, GetDictModel.class);
                for (GetDictModel dictModel : trackList) {
                    dictModel.setClickFalg(false);
                }
                if (!trackList.isEmpty()) {
                    trackAdapter = new DictAdapter(this, trackList);
                    trackGrid.setAdapter(trackAdapter);
                    // 获取总列数
                    int counts = trackList.size();
                    // 每列宽度
                    int columnWidth = 90;
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float density = dm.density;
                    // 总长度
                    int gridviewWidth = (int) (counts * (columnWidth + 5) * density);
                    // 注意设置GridView下面两个属性
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    trackGrid.setLayoutParams(params); // 重点

                    trackGrid.setColumnWidth((int) (columnWidth * density)); // 重点

                    trackGrid.setHorizontalSpacing(2); // 间距
                    trackGrid.setStretchMode(GridView.NO_STRETCH);
                    trackGrid.setNumColumns(counts); // 重点

                    trackAdapter.setOnDictClickListener(new DictAdapter.OnDictClickListener() {
                        @Override
                        public void onItemClick(GetDictModel model) {
                            trackText.setText(model.getDictName());
                            actionType = model.getDictCode();
                            // Unlike categories, footprints toggle: tapping the selected item
                            // again clears it and sets actionType back to "0", which restores the
                            // "足迹" label, while tapping another item moves the flag to it.
                            for (GetDictModel dictModel : trackList) {
                                if (model.getDictName().equals(dictModel.getDictName()) && !dictModel.isClickFalg()) {
                                    dictModel.setClickFalg(true);
                                } else if (model.getDictName().equals(dictModel.getDictName()) && dictModel.isClickFalg()) {
                                    actionType = "0";
                                    dictModel.setClickFalg(false);
                                } else {
                                    dictModel.setClickFalg(false);
                                }
                            }
                            if ("0".equals(actionType)) {
                                trackText.setTypeface(Typeface.DEFAULT);
                                trackText.setText("足迹");
                            }
                            trackAdapter.setDicts(trackList);
                            reloadFirstPage();
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void showOperateRecordAdded(String result, String from) {
        // Cleared before the result is checked, so a failed or rejected collect still lets the
        // next tap through.
        collecting = false;
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }

        ResponseModel responseModel = JSON.parseObject(result, ResponseModel.class);
        if (responseModel.getResultCode().equals("0")) {
            // `from` is read as a NoteInfoModel to recover the actionType and employeeNotesID that
            // buildCollectJson sent.
            NoteInfoModel model = JSON.parseObject(from, NoteInfoModel.class);
            if ("1".equals(model.getActionType())) {
                ToastUtils.showToast(this, "收藏成功", Toast.LENGTH_LONG);
            } else if ("4".equals(model.getActionType())) {
                ToastUtils.showToast(this, "取消收藏", Toast.LENGTH_LONG);
            }
            if ("1".equals(model.getActionType()) || "4".equals(model.getActionType())) {
                for (NoteInfoModel noteInfoModel : noteList) {
                    // equals compares the Integer IDs by value; the first match is updated and the
                    // loop stops.
                    if (model.getEmployeeNotesID().equals(noteInfoModel.getEmployeeNotesID())) {
                        if ("1".equals(model.getActionType())) {
                            noteInfoModel.setIfCollection(true);
                        } else if ("4".equals(model.getActionType())) {
                            noteInfoModel.setIfCollection(false);
                        }
                        break;
                    }
                }
                noteAdapter.setNotes(noteList);
            }
        }
    }

    @Override
    public void showOperateRecordError(String message) {
        // Unlocks collecting without changing any note.
        collecting = false;
        loadingDialog.dismiss();
    }

    @Override
    public void showNotesRequestError(String ec, String em, String extDes) {

    }

    @Override
    public void showNotesLoadError(int ec, String em) {

    }

    @Override
    public void showReadRankError(int ec, String em) {

    }

    @Override
    public void showReadRankLoaded(String info) {

    }

    @Override
    public void showNotesTypesError(String data) {

    }

    @Override
    public void showTrackDictsError(String info) {

    }
}
