/*
 * Lets the user pick public tags: it fetches the member's tag list with a signed POST, marks the
 * tags already chosen by the calling screen and shows all of them in a grid. Tag clicks arrive
 * through TagAdapter's listener and flip the selection on every tag with the same code. Saving
 * collects the selected tags and returns them as JSON to the caller.
 */
package com.vellatix.hyitong.teamleader.activity.maillist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;
import com.vellatix.hyitong.teamleader.model.TagModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import adapter.TagAdapter;

import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 选择公共标签
 */
public class SelectCommonTagActivity extends BaseActivity implements View.OnClickListener, TagAdapter.OnTagClickListener {
    private LinearLayout backLayout;
    private TextView titleText;
    private EditText infoEdit;
    private Button saveButton;

    private GridView tagGrid;
    private TagAdapter tagAdapter;
    private List<TagModel> selectedTags = new ArrayList<>(),allTags = new ArrayList<>();

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = (LinearLayout) findViewById(R.id.menu_bar_back);
        titleText = (TextView) findViewById(R.id.title_name);
        infoEdit = (EditText) findViewById(R.id.edit_info);
        saveButton = (Button) findViewById(R.id.recommend_release_Save);

        tagGrid = (GridView) findViewById(R.id.lv_common);
    }

    @Override
    protected void initViews() {
        // clientPublicTags is expected to be a JSON array of tags the caller already had selected.
        String tags = getIntent().getStringExtra("clientPublicTags");
        // If the extra is missing or holds no list, selectedTags falls back to an empty list.
        selectedTags = JSON.parseArray(tags,TagModel.class);
        if (selectedTags == null) selectedTags = new ArrayList<>();

        titleText.setText("选择公共标签");
        loadPublicTags();
    }

    private void loadPublicTags() {
        // 获取公共标签列表
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The signature covers memberID together with the timestamp, and both ts and sign are sent
        // beside memberID.
        params.put("memberID", memberId);

        String time = CommonUtils.getDateStamp();
        String sign = CommonUtils.signParams(params, time);

        OkHttpUtils
                .post()
                .url("https://service.example:446/common/getClientPublicTag")
                .addParams("ts", time)
                .addParams("sign", sign)
                .addParams("memberID", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String body, int id) {
                        try {
                            showTags(body);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    private void showTags(String response){
        try {
            // Each fetched tag's flag is first reset, then set when its tag code equals that of
            // any preselected tag, so only matches start selected.
            allTags = JSON.parseArray(response, TagModel.class);
            for (TagModel selectedInfo : allTags) {
                selectedInfo.setIfSelect(false);
                for (TagModel tagInfo : selectedTags) {
                    if (selectedInfo.getTagCode() == tagInfo.getTagCode()){
                        selectedInfo.setIfSelect(true);
                    }
                }
            }
            
            tagAdapter = new TagAdapter(this,allTags);
            tagGrid.setAdapter(tagAdapter);
            tagAdapter.setListener(this);

            tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    showToastMessage(i + "");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() { return R.layout.select_common_tag;}

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.menu_bar_back:
                finish();
                break;
            case R.id.recommend_release_Save:
                // selectedTags is rebuilt from the current flags and returned as a JSON array
                // under "text" with RESULT_OK.
                selectedTags.clear();
                for (TagModel info : allTags) {
                    if (info.getIfSelect()) selectedTags.add(info);
                }

                Intent intent = new Intent();
                intent.putExtra("text", JSON.toJSONString(selectedTags));
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void onTagClick(TagModel info) {
        // Every tag sharing the clicked tag's code gets the opposite of the clicked tag's flag,
        // then the whole list goes back to the adapter to redraw.
        for (TagModel model1 : allTags) {
            if (model1.getTagCode() == info.getTagCode()) {
                if (info.getIfSelect()) {
                    model1.setIfSelect(false);
                } else {
                    model1.setIfSelect(true);
                }
            }
        }

        tagAdapter.setTags(allTags);
    }
}
