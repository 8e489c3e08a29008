/*
 * Reusable single-field text editor whose behavior comes from the intent extras title, flag,
 * length, content, hint and linkType. initViews picks a mode from the flag or the title. The
 * advertising and link modes get a length filter with a live counter, "links" also gets a
 * link-type checkbox, and the keyword title gets a ByteCounterWatcher with 40. The confirm button
 * checks URLs in the two link modes, then returns the trimmed text as "dataConent" with linkType
 * through setResult and closes.
 */
package com.vellatix.hyitong.teamleader.activity.prodistribution;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.util2.PreferenceUtils;
import app.util2.ByteCounterWatcher;

import org.apache.commons.lang3.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 头部信息的编辑、自定义二维码编辑、关键字编辑
 */

public class EditTextActivity extends BaseActivity implements
        View.OnClickListener {
    private LinearLayout backLayout, linkTypeLayout;
    private TextView titleText, countText, notesText;
    private EditText contentEdit;
    private Button confirmButton, saveButton;
    private String initialContent, flagType, inputText,signedInMemberId;
    private int initialLength, maxLength;
    private CheckBox taobaoUrlCheck;
    /**
     * Stays "0" unless the "links" mode loads a value from the intent or the checkbox changes
     * state, which sets "2" when checked and "1" when unchecked.
     */
    private String linkType  ="0";

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        backLayout = findViewById(R.id.menu_bar_back);
        titleText = findViewById(R.id.title_name);
        saveButton = findViewById(R.id.save_btn);

        linkTypeLayout = findViewById(R.id.ll_cburl);
        taobaoUrlCheck = findViewById(R.id.cb_TaobaoUrl);
        notesText = findViewById(R.id.notes);

        countText = findViewById(R.id.text_info);
        contentEdit = findViewById(R.id.edit_menuconent);
        confirmButton = findViewById(R.id.menu_bar_common);
        confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        signedInMemberId = PreferenceUtils.getString(this,"MEMBERID",null);
        String title = getIntent().getStringExtra("title");
        titleText.setText(title);
        flagType = getIntent().getStringExtra("flag");
        // With no "length" extra the limit is 0, so in the counter modes the length filter accepts
        // no input.
        maxLength = getIntent().getIntExtra("length", 0);
        initialContent = getIntent().getStringExtra("content");
        String initialHint = getIntent().getStringExtra("hint");
        contentEdit.setHint(initialHint);
        // The save button appears only for this title. Every other title relabels the confirm
        // button instead.
        if ("链接分享广告语".equals(title))
            saveButton.setVisibility(View.VISIBLE);
        else {
            confirmButton.setText("确认");
            confirmButton.setVisibility(View.VISIBLE);
        }

        // Requires the "content" extra. Its length seeds the counter before any edit.
        initialLength = initialContent.length();
        contentEdit.setText(initialContent);
        contentEdit.setSelection(contentEdit.getText().length());// 光标移动到最后面
        // "channellinks" shares the counter mode with "advert_languare", but unlike it, the text
        // is URL-checked on confirm.
        if ("advert_languare".equals(flagType)||"channellinks".equals(flagType)) {// 自定义广告语设置限制文字个数
            setUpLengthCounter();
        } else if ("links".equals(flagType)) {// 自定义链接设置限制文字个数
            linkType = getIntent().getStringExtra("linkType");
            linkTypeLayout.setVisibility(View.VISIBLE);
            notesText.setVisibility(View.VISIBLE);
            setUpLengthCounter();
            // Only a linkType of "2" starts checked. Any other value, including null, starts
            // unchecked.
            if("2".equals(linkType)){
                taobaoUrlCheck.setChecked(true);
                taobaoUrlCheck.setButtonDrawable(R.drawable.green_check);
            }else{
                taobaoUrlCheck.setChecked(false);
                taobaoUrlCheck.setButtonDrawable(R.drawable.close);
            }
        } else if ("关键字".equals(title)) {// 关键字设置限制文字个数
            contentEdit.addTextChangedListener(new ByteCounterWatcher(contentEdit, 40));
        }
    }

    /**
     * Used by setUpLengthCounter. Each change redraws the counter as current length over the
     * limit, such as "5/20".
     */
    TextWatcher countWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            countText.setText(new StringBuilder().append(s.length()).append("/")
                    .append(maxLength));
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * @MethodName: setUpLengthCounter
     * @Description: 限制最大输入
     */
    private void setUpLengthCounter() {
        countText.setText(new StringBuilder().append(initialLength).append("/").append(maxLength));
        countText.setVisibility(View.VISIBLE);
        // setFilters replaces the field's filter array, so this length limit becomes its only
        // filter.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        contentEdit.addTextChangedListener(countWatcher);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        // Each change of the box's state updates both its drawable and linkType.
        taobaoUrlCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 此处进行选中或取消选中对应的操作
                if (isChecked) {
                    taobaoUrlCheck.setButtonDrawable(R.drawable.green_check);
                    linkType = "2";
                } else {
                    taobaoUrlCheck.setButtonDrawable(R.drawable.close);
                    linkType = "1";
                }
            }
        });
        confirmButton.setOnClickListener( new android.view.View.OnClickListener() {
            public void onClick(View v) {
                String currentContent = contentEdit.getText().toString().trim();
                // Only the two link modes are validated. Other modes return whatever was typed,
                // trimmed.
                if ("links".equals(flagType)||"channellinks".equals(flagType)) {
                    Boolean isn = isValidUrl(currentContent);
                    if (!isn) {
                        if ("links".equals(flagType))
                            showToastMessage("请输入正确商品原链接！");
                        else
                            showToastMessage("请输入正确转运网站！");
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("dataConent", currentContent);
                intent.putExtra("linkType", linkType);
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  inputText = contentEdit.getText().toString().trim();
                  // Input that is empty after trimming is rejected with a toast.
                  if(StringUtils.isEmpty(inputText)){
                      showToastMessage("请输入链接分享广告语");
                      return;
                  }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxmenuedit_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 返回true,是合法链接返回false，为非法 url
     */
    public static boolean isValidUrl(String url) {

        return matchesPattern("http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?", url);
    }

    private static boolean matchesPattern(String pattern, String url) {
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(url);
        return m.matches();
    }
}
