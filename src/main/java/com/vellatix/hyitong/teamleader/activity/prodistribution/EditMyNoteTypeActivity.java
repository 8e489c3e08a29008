/*
 * Lets the member move note types between their own set, shown in a four-column drag-sort grid,
 * and the remaining set, shown in a plain grid. Both lists are parsed from JSON strings in the
 * launching intent and handed to their adapters. Each move updates both lists and adapters at
 * once, records the move, and sends a per-item update through the presenter. If the server answers
 * that update with a result code other than "0", the recorded move is undone. Leaving by the back
 * key or the back bar sends the own list's current order as a save request, clears MainActivity's
 * instance and starts it again.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.MyNotesTypeModel;
import com.vellatix.hyitong.teamleader.model.PicUrlModel;
import com.vellatix.hyitong.teamleader.model.ResponseModel;
import com.vellatix.hyitong.teamleader.model.SquarePatternShareContentModel;
import app.util2.DialogHelper;
import app.util2.PreferenceUtils;
import com.vellatix.hyitong.teamleader.view.DragSortGridView;

import adapter.MyNoteTypeAdapter;
import adapter.NotMyNoteTypeAdapter;

import notepresenter.NoteRequestPresenter;

import app.net.callback.NoteView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑我的素材，调整顺序
 */
public class EditMyNoteTypeActivity extends BaseActivity implements View.OnClickListener, NotMyNoteTypeAdapter.NotMyNoteTypeListener, MyNoteTypeAdapter.MyNoteTypeListener, NoteView {

    private LinearLayout backLayout;

    private DisplayMetrics displayMetrics;

    private LinearLayout emptyLayout;


    private TextView editButton;

    private DragSortGridView dragGridView;

    private GridView noteTypeGridView;

    private MyNoteTypeAdapter myNoteTypeAdapter;
    private NotMyNoteTypeAdapter notMyNoteTypeAdapter;

    private SquarePatternShareContentModel shareContent;

    private boolean enabled = true;

    private List<PicUrlModel> picUrls = new ArrayList<>();

    private TextView titleView;

    /**
     * Set to true by each move between the two lists.
     */
    private boolean changed = false;

    private NoteRequestPresenter noteTypeRequester;

    private Dialog loadingDialog = null;

    /**
     * Only the most recent move is remembered, so a second move before the first reply arrives
     * replaces it; revertLastMove clears it after undoing.
     */
    private MyNotesTypeModel lastMovedModel = null;

    /**
     * 1 means the model was moved into the own list and 2 means it was moved out, the same values
     * sent as actionType; 0 means no move yet.
     */
    private int lastActionType = 0;

    // 编辑状态为1不可编辑，为2可编辑
    private int editMode = 1;

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        //获得屏幕像素值
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleView = (TextView) findViewById(R.id.title_name);
        editButton = (TextView) findViewById(R.id.edit_text);
        dragGridView = (DragSortGridView) findViewById(R.id.gv_img);
        noteTypeGridView = (GridView) findViewById(R.id.gv_note_type);


        dragGridView.setNumColumns(4);
        dragGridView.setDragModel(1);
    }

    /**
     * Display order of this list is the order buildSaveParams sends; initData replaces this empty
     * list with the parsed one.
     */
    List<MyNotesTypeModel> myNoteTypes = new ArrayList<>();

    List<MyNotesTypeModel> pendingNoteTypes = new ArrayList<>();


    /**
     * Note types not in the member's set; the lower grid is hidden whenever this list becomes
     * empty.
     */
    List<MyNotesTypeModel> notMyNoteTypes = new ArrayList<>();

    @Override
    protected void initData() {
        titleView.setText("素材管理");

        String myNoteTypesSource = getIntent().getStringExtra("myNoteTypes");
        String notMyNoteTypesSource = getIntent().getStringExtra("notMyNoteTypes");

        // The parsed lists replace the field initializers and are the same instances given to the
        // adapters, so later add/remove calls on the fields are what each setData call pushes.
        myNoteTypes = JSON.parseArray(myNoteTypesSource, MyNotesTypeModel.class);
        notMyNoteTypes = JSON.parseArray(notMyNoteTypesSource, MyNotesTypeModel.class);

        myNoteTypeAdapter = new MyNoteTypeAdapter(this, myNoteTypes);
        dragGridView.setAdapter(myNoteTypeAdapter);
        myNoteTypeAdapter.setListener(this);

        notMyNoteTypeAdapter = new NotMyNoteTypeAdapter(this, notMyNoteTypes);
        noteTypeGridView.setAdapter(notMyNoteTypeAdapter);
        notMyNoteTypeAdapter.setListener(this);

        // Replies come back through the NoteView callbacks below, mainly showNotesRequestSuccess
        // and showNotesRequestError.
        noteTypeRequester = new NoteRequestPresenter(this);

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }


    @Override
    public void showOperateRecordError(String infoText) {

    }

    @Override
    public void showReadRankLoaded(String warnText) {

    }

    @Override
    public void showNotesTypesLoaded(String errorText) {

    }

    @Override
    public void showNotesTypesError(String ackText) {

    }

    @Override
    public void showNotesLoaded(String ackText, String content) {

    }

    @Override
    public void showTrackDictsLoaded(String cancelText) {

    }

    @Override
    public void showNotesLoadError(int actionType, String ackText) {

    }

    /**
     * Any failed request closes the loading dialog and shows a failure toast; the lists are left
     * as they are.
     */
    @Override
    public void showNotesRequestError(String cancelText, String front, String back) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToastMessage("操作失败");
    }

    @Override
    public void showOperateRecordAdded(String cancelText, String content) {

    }

    @Override
    public void showReadRankError(int actionType, String cancelText) {

    }

    @Override
    public void showTrackDictsError(String text) {
    }

    @Override
    protected void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_note_layout;
    }

    /**
     * Routing the hardware back key through back() makes it save the order the same way as the
     * back bar.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            back();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The save request is sent first; buildSaveParams also opens the loading dialog, which is
     * dismissed again before finishing. The "junpNote" preference is set to "1" before
     * MainActivity is started.
     */
    private void back() {
        noteTypeRequester.saveNoteTypeOrder(buildSaveParams());
        Intent it = new Intent();
        MainActivity.clearInstance();
        PreferenceUtils.putString(this, "junpNote", "1");
        it.setClass(this, MainActivity.class);
        startActivity(it);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_text:
                // Mode 1 switches to 2: each model in both lists gets its visibility flag set to
                // true and the lists are pushed back so the grids redraw; mode 2 reverses this and
                // restores the button text.
                if (editMode == 1) {
                    editMode = 2;
                    editButton.setText("完成");
                    for (MyNotesTypeModel model : myNoteTypes) {
                        model.setVisibility(true);
                    }

                    for (MyNotesTypeModel model : notMyNoteTypes) {
                        model.setVisibility(true);
                    }

                    // A list is re-sent to its adapter only when it has at least one item.
                    if (!myNoteTypes.isEmpty() && myNoteTypes.size() > 0) {
                        myNoteTypeAdapter.setData(myNoteTypes);
                    }


                    if (!notMyNoteTypes.isEmpty() && notMyNoteTypes.size() > 0) {
                        notMyNoteTypeAdapter.setData(notMyNoteTypes);
                    }

                } else if (editMode == 2) {
                    editMode = 1;
                    for (MyNotesTypeModel model : myNoteTypes) {
                        model.setVisibility(false);
                    }

                    for (MyNotesTypeModel model : notMyNoteTypes) {
                        model.setVisibility(false);
                    }

                    if (!myNoteTypes.isEmpty() && myNoteTypes.size() > 0) {
                        myNoteTypeAdapter.setData(myNoteTypes);
                    }


                    if (!notMyNoteTypes.isEmpty() && notMyNoteTypes.size() > 0) {
                        notMyNoteTypeAdapter.setData(notMyNoteTypes);
                    }

                    editButton.setText("编辑");


                    Log.i("dev", JSON.toJSONString(myNoteTypes));
                }

                break;
            case R.id.menu_bar_back:
                back();
                break;
            default:
                break;
        }
    }


    /**
     * Starts the named activity as a launcher entry in a new task; any exception, such as no
     * matching activity, is printed and otherwise ignored.
     */
    private void launchApp(String packageName, String activityName) {
        try {
            Intent apk = new Intent();
            ComponentName cn = new ComponentName(packageName, activityName);
            apk.setAction(Intent.ACTION_MAIN);
            apk.addCategory(Intent.CATEGORY_LAUNCHER);
            apk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apk.setComponent(cn);
            startActivityForResult(apk, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void copyToClipboard(String content) {
        ClipboardManager cmb = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copy", content);
        cmb.setPrimaryClip(clip);
    }

    /**
     * Replies are told apart by request URL. A per-item update reply closes the loading dialog and
     * undoes the last move on a non-"0" code. A reorder reply shows a toast only on "0". An
     * unparsable body returns silently in both cases.
     */
    @Override
    public void showNotesRequestSuccess(String requestUrl, String result, String tag) {
        Log.i("dev", "-----------" + result);
        if (requestUrl.equals("https://notes.example:446/notesType/updateMyNotesTypeSettings")) {
            loadingDialog.dismiss();
            ResponseModel model = JSON.parseObject(result, ResponseModel.class);
            if (model == null) {
                return;
            }
            if (!"0".equals(model.getResultCode())) {
                revertLastMove();
                showToastMessage("操作失败");
            }
        } else if ("https://notes.example:446/notesType/updateMyNotesTypeSettingsByReOrder".equals(requestUrl)) {
            ResponseModel model = JSON.parseObject(result, ResponseModel.class);
            if (model == null) {
                return;
            }
            boolean isSuccess = "0".equals(model.getResultCode());
            if (isSuccess) {
                showToastMessage("保存顺序成功");
            }
        }
    }

    @Override
    public void onMoveToMyNoteTypes(MyNotesTypeModel model) {
        changed = true;
        myNoteTypes.add(model);
        myNoteTypeAdapter.setData(myNoteTypes);


        for (MyNotesTypeModel notMyNoteType : notMyNoteTypes) {
            if (notMyNoteType.getNotesTypeCode() == model.getNotesTypeCode()) {
                // Breaking right after removing stops the for-each loop before its iterator
                // advances past the changed list, which would otherwise throw
                // ConcurrentModificationException.
                notMyNoteTypes.remove(notMyNoteType);
                break;
            }
        }

        if (notMyNoteTypes.size() == 0) {
            noteTypeGridView.setVisibility(View.GONE);
        } else {
            notMyNoteTypeAdapter.setData(notMyNoteTypes);
        }

        lastMovedModel = model;
        lastActionType = 1;
        noteTypeRequester.updateNoteTypeSettings(buildActionParams(model, 1));
    }

    @Override
    public void onMoveToNotMyNoteTypes(MyNotesTypeModel model) {
        changed = true;
        if (notMyNoteTypes.size() == 0) {
            noteTypeGridView.setVisibility(View.VISIBLE);
        }

        notMyNoteTypes.add(model);
        notMyNoteTypeAdapter.setData(notMyNoteTypes);


        for (MyNotesTypeModel myNoteType : myNoteTypes) {
            if (myNoteType.getNotesTypeCode() == model.getNotesTypeCode()) {
                myNoteTypes.remove(myNoteType);
                break;
            }
        }

        myNoteTypeAdapter.setData(myNoteTypes);
        lastMovedModel = model;
        lastActionType = 2;
        noteTypeRequester.updateNoteTypeSettings(buildActionParams(model, 2));
    }

    /**
     * Undo removes the model by equals and re-adds it at the end of the list it came from, so it
     * returns to the end rather than its old slot. For example, own [A,B,C] after moving C in
     * becomes [A,B] and other [C] again.
     */
    private void revertLastMove() {
        if (lastMovedModel == null) {
            return;
        }
        if (lastActionType == 1) {
            myNoteTypes.remove(lastMovedModel);
            myNoteTypeAdapter.setData(myNoteTypes);
            if (notMyNoteTypes.size() == 0) {
                noteTypeGridView.setVisibility(View.VISIBLE);
            }
            notMyNoteTypes.add(lastMovedModel);
            notMyNoteTypeAdapter.setData(notMyNoteTypes);
        } else if (lastActionType == 2) {
            notMyNoteTypes.remove(lastMovedModel);
            if (notMyNoteTypes.size() == 0) {
                noteTypeGridView.setVisibility(View.GONE);
            } else {
                notMyNoteTypeAdapter.setData(notMyNoteTypes);
            }
            myNoteTypes.add(lastMovedModel);
            myNoteTypeAdapter.setData(myNoteTypes);
        }
        lastMovedModel = null;
    }

    /**
     * Codes are joined in list order, each followed by "|||", including the last. For example,
     * codes 3 and 7 give "3|||7|||", and an empty own list gives "". This also opens a loading
     * dialog and stores it in loadingDialog.
     */
    private String buildSaveParams() {
        JSONObject jo = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
            jo.put("memberID", memberId);
            StringBuilder sb = new StringBuilder();
            for (MyNotesTypeModel myNoteType : myNoteTypes) {
                sb.append(myNoteType.getNotesTypeCode()).append("|||");
            }
            jo.put("notesTypeCodes", sb.toString());
            Log.i("dev", "****************************" + jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }


    /**
     * Builds the per-item update with actionType 1 for moving into the own list or 2 for moving
     * out. As a side effect it opens a loading dialog, which showNotesRequestSuccess or
     * showNotesRequestError dismisses.
     */
    private String buildActionParams(MyNotesTypeModel myNotesTypeModel, int actionType) {
        JSONObject jo = new JSONObject();
        try {
            loadingDialog = DialogHelper.showLoadingDialogWithoutText(this);
            jo.put("memberID", memberId);
            jo.put("notesTypeCode", myNotesTypeModel.getNotesTypeCode());
            jo.put("actionType", actionType);
            Log.i("dev", "****************************" + jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
