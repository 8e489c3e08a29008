/*
 * Search screen whose hint, stored history and destination all depend on the "search_type" intent
 * extra. Each preference read and write picks one of three keys with the same
 * class/broadcast/other branching, so every copy of that branching must stay in step. initViews
 * reads the comma-separated history string, and loadHistory then rereads it and shows at most ten
 * entries through showHistory. The search button or the keyboard search action calls submitSearch,
 * which moves the trimmed input to the front of the stored history and passes it to
 * openSearchResult. That method either opens the commodity screen ("home") or returns the keyword
 * to the caller, and then finishes.
 */
package com.vellatix.hyitong.teamleader.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.teamleader.base.activity.BaseActivity;

import app.adapter3.AutoSearchAdapter;

import app.util2.PreferenceUtils;
import app.util2.ToastUtils;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 搜索页面.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private ListView historyListView;
	private RelativeLayout searchButton;
	private EditText searchInput;
	private AutoSearchAdapter historyAdapter;
	private LinearLayout contentLayout;
	private ImageView deleteHistoryButton;
	private TextView historyInfoText;
	private RelativeLayout backLayout;
	private ImageView clearButton;
	/**
	 * Set in initViews from the intent; null or any unknown value takes the default hint, the
	 * recommend key and the plain result branch, since "class".equals(null) is false.
	 */
	private String searchType;
	/**
	 * Holds the text passed on by openSearchResult: it is set from the input in submitSearch or
	 * from the tapped history row.
	 */
	private String keyword = "";
	private String historyText;
	private List<String> historyList;
	private List<String> historyItems = new ArrayList<>();
	private StringBuffer historyBuffer = new StringBuffer();
	/**
	 * Starts empty so the length check in initViews fails when the stored string is empty and
	 * split is skipped.
	 */
	private String[] historyArray = new String[0];
	/**
	 * While false, an empty trimmed input takes the empty-input branch of submitSearch.
	 */
	private boolean allowEmptySearch = false;
	// 广播收藏搜索KEY
	public static final String BROADCAST_HISTORY_KEY = "search_broadcast_history";
	// 推荐搜索历史key
	public static final String RECOMMEND_HISTORY_KEY = "search_recommend_history";
	// 按类搜索历史key
	public static final String CLASS_HISTORY_KEY = "search_class_history";


	@Override
	protected void initFromBundle(Bundle b) {
		historyListView = (ListView) findViewById(R.id.findwork_LV_Sea);
		searchInput = (EditText) findViewById(R.id.input_search);
		searchButton = (RelativeLayout) findViewById(R.id.search_btn_menu);
		contentLayout = (LinearLayout) findViewById(R.id.lin_content);
		deleteHistoryButton = (ImageView) findViewById(R.id.Img_search_del);
		historyInfoText = (TextView) findViewById(R.id.search_txt_history_info);
		backLayout = (RelativeLayout) findViewById(R.id.search_back_menu);
		clearButton = (ImageView) findViewById(R.id.clear);
	}

	@Override
	protected void initData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search_layout;
	}

	@Override
	protected void initViews() {
		searchType = getIntent().getStringExtra("search_type");
		if ("class".equals(searchType)) {
			searchInput.setHint("请输入分类名称");
		} else if ("broadcast".equals(searchType)) {
			searchInput.setHint("请输入名称");
		} else {
			searchInput.setHint("请输入商品名称");
		}
		try {
			if ("class".equals(searchType)) {
				historyText = PreferenceUtils.getString(SearchActivity.this, CLASS_HISTORY_KEY,null);	//分类搜索历史
			} else if ("broadcast".equals(searchType)) {
				historyText = PreferenceUtils.getString(SearchActivity.this, BROADCAST_HISTORY_KEY,null);
			} else {
				historyText = PreferenceUtils.getString(SearchActivity.this, RECOMMEND_HISTORY_KEY,null);
			}
			// Null means the key was never written; after clearHistory it holds "", which passes
			// this check but skips the split.
			if (historyText != null) {	//搜索历史记录不为空
				historyBuffer.append(historyText);
				if (StringUtils.isNotEmpty(historyText)) {
					historyArray = historyText.split(",");
				}
				if (historyArray.length > 0) {
					for (int i = 0; i < historyArray.length; i++) {
						// Drops empty pieces and the literal text "null", so neither becomes a
						// history row.
						if(StringUtils.isNotEmpty(historyArray[i])&& !"null".equals(historyArray[i])){
							historyItems.add(historyArray[i]);
						}
					}
					// Shows every stored entry with no limit; loadHistory below then replaces the
					// rows with the capped list.
					showHistory(historyItems);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadHistory();
	}

	@Override
	protected void initListeners() {
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		deleteHistoryButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Trimming keeps the clear icon hidden when the input is only whitespace.
				if (StringUtils.isNotEmpty(searchInput.getText().toString().trim())) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		//设置软键盘输入结束监听
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						Log.i("dev", "******"+actionId);
						// Returning true consumes the search action; other actions return false so
						// the editor handles them normally.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {	//点击软键盘搜索键
							InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							// getCurrentFocus() may return null if no view has focus; the keyboard
							// is also hidden again inside submitSearch.
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//此行是隐藏软键盘
							submitSearch();
							return true;
						}
						return false;
					}
				});
	}

	private void submitSearch() {
		CommonUtils.hideKeyboard(SearchActivity.this);
		keyword = searchInput.getText().toString().trim() + "";
		// With an empty keyword, "class" searches still finish and return an empty "SearchWords"
		// value, while other types show a toast and stay open.
		if (TextUtils.isEmpty(keyword) && !allowEmptySearch) { //判断搜索框内为空
			if ("class".equals(searchType)) {	//分类搜索
				searchInput.setText("");
				openSearchResult();
			} else {
				ToastUtils.showToast(SearchActivity.this, "请输入搜索内容");
			}
		} else {	//搜索框不为空
			searchInput.setText("");
			// These two fixed phrases are still passed on but are not written into the history.
			if (!"搜全库".equals(keyword) && !"搜个人".equals(keyword)) {	//不是搜全库或搜个人
				saveKeyword(keyword);
			}
			openSearchResult();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear://回删
			searchInput.setText("");
			break;
		case R.id.search_btn_menu://搜索
			submitSearch();
			break;
		case R.id.Img_search_del://清除历史记录
			clearHistory();
			break;
		case R.id.search_back_menu://返回
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 按搜索类型跳转或返回搜索结果
	 */
	public void openSearchResult() {
		// "home" starts CommodityDistributionActivity with the keyword; every other type returns
		// it as "SearchWords" with RESULT_OK to the activity that started this one.
		if ("home".equals(searchType)) {	//首页
			Intent intent = new Intent(SearchActivity.this, CommodityDistributionActivity.class);
			intent.putExtra("buyerID", "");
			intent.putExtra("SearchWords", keyword);
			intent.putExtra("title", "商品推广");
			startActivity(intent);
			finish();
		} else if ("pro".equals(searchType)) {
			Intent data = new Intent();
			data.putExtra("SearchWords", keyword);
			setResult(Activity.RESULT_OK, data);
			finish();
		} else if ("class".equals(searchType)) {	//分类搜索
			Intent data = new Intent();
			data.putExtra("SearchWords", keyword);
			setResult(Activity.RESULT_OK, data);//提交分类搜索结果
			finish();
		} else {	//其他搜索类型
			Intent data = new Intent();
			data.putExtra("SearchWords", keyword);
			setResult(Activity.RESULT_OK, data);//提交搜索结果
			finish();
		}
	}

	/**
	 * Writes an empty string instead of removing the key, which initViews and loadHistory both
	 * treat as no history.
	 */
	private void clearHistory() {
		if ("class".equals(searchType)) {
			PreferenceUtils.putString(SearchActivity.this, CLASS_HISTORY_KEY, "");
		} else if ("broadcast".equals(searchType)) {
			PreferenceUtils.putString(SearchActivity.this, BROADCAST_HISTORY_KEY, "");
		}else {
			PreferenceUtils.putString(SearchActivity.this, RECOMMEND_HISTORY_KEY, "");
		}
		contentLayout.setVisibility(View.GONE);	//历史记录清除后布局不显示
		deleteHistoryButton.setVisibility(View.GONE);
		historyInfoText.setVisibility(View.VISIBLE);
	}

	/**
	 * The parameter hides the keyword field; submitSearch passes the field's value, so both match.
	 */
	private void saveKeyword(String keyword) {
		String histroyText = "";
		if ("class".equals(searchType)) {
			histroyText = PreferenceUtils.getString(SearchActivity.this, CLASS_HISTORY_KEY, "");
		}else if ("broadcast".equals(searchType)) {
			histroyText = PreferenceUtils.getString(SearchActivity.this, BROADCAST_HISTORY_KEY, "");
		}else {
			histroyText = PreferenceUtils.getString(SearchActivity.this, RECOMMEND_HISTORY_KEY,"");
		}
		// Splitting "" yields one empty element, so the list is never empty here. For example,
		// stored "b,a," with keyword "a" splits to [b, a], removes "a" and inserts it at index 0,
		// and is written back as "a,b,".
		String[] historyArray = histroyText.split(",");
		List<String> historyList = new ArrayList<String>(
				Arrays.asList(historyArray));
		if (historyList.size() > 0) {// 以前有加入过历史记录
			for (int i =0;i<historyList.size();i++) {
				if (keyword.equals(historyList.get(i))) {
					// Only the first match is removed, which is enough because each save removes
					// the earlier copy before adding the keyword again.
					historyList.remove(i);
					break;
				}
			}
			historyList.add(0, keyword);	//搜索历史记录添加进去，而且添加到所有元素最前面
		}
		String tempString = "";
		if (historyList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < historyList.size(); i++) {
				// Skips the empty element left by splitting an empty store, so keyword "a" on an
				// empty history becomes "a," and not "a,,".
				if (StringUtils.isNotEmpty(historyList.get(i))) {
					tempString = historyList.get(i);
					sb.append(tempString + ",");
				}
			}
			// The stored string has no length limit; only loadHistory caps how many entries are
			// shown.
			tempString = sb.toString();
		} else {
			tempString = keyword + ",";
		}

		if ("class".equals(searchType)) {
			PreferenceUtils.putString(SearchActivity.this, CLASS_HISTORY_KEY, tempString);
		}else if ("broadcast".equals(searchType)) {
			PreferenceUtils.putString(SearchActivity.this,BROADCAST_HISTORY_KEY,  tempString);
		}else {
			PreferenceUtils.putString(SearchActivity.this,RECOMMEND_HISTORY_KEY,  tempString);
		}
	}

	private void loadHistory(){

		String text = "";
		if ("class".equals(searchType)) {
			text = PreferenceUtils.getString(SearchActivity.this, CLASS_HISTORY_KEY, "");
		} else if ("broadcast".equals(searchType)) {
			text = PreferenceUtils.getString(SearchActivity.this, BROADCAST_HISTORY_KEY,"");
		} else {
			text = PreferenceUtils.getString(SearchActivity.this, RECOMMEND_HISTORY_KEY, "");
		}
		String[] historyArray = new String[0];
		// An empty or cleared store keeps the zero-length array, which leads to the empty-history
		// state below.
		if(StringUtils.isNotEmpty(text)) {
			historyArray = text.split(",");
		}
		historyList = new ArrayList<String>();
		if (historyArray.length > 0) {
			// 最多显示10条历史记录
			int len = historyArray.length > 10 ? 10 : historyArray.length;
			for (int i = 0; i < len; i++) {
				if(StringUtils.isNotEmpty(historyArray[i]) && !"null".equals(historyArray[i])) {
					historyList.add(historyArray[i]);
				}
			}
			// Called even if every piece was filtered out, in which case the list area is shown
			// with no rows.
			showHistory(historyList);
		} else {
			contentLayout.setVisibility(View.GONE);
			deleteHistoryButton.setVisibility(View.GONE);
			historyInfoText.setVisibility(View.VISIBLE);
		}
	}

	private void showHistory(List<String> list) {
		contentLayout.setVisibility(View.VISIBLE);
		deleteHistoryButton.setVisibility(View.VISIBLE);
		historyInfoText.setVisibility(View.GONE);
		// The adapter is created once; later calls swap its items with setItems.
		if(historyAdapter==null){
			historyAdapter = new AutoSearchAdapter(SearchActivity.this, list);
			historyListView.setAdapter(historyAdapter);
		}else{
			historyAdapter.setItems(list);
		}
		// Setting the listener on each call replaces the previous one, so only one listener is
		// ever attached.
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id){
				// Tapping a row passes that entry on unchanged; it does not call saveKeyword, so
				// the history order stays as it is.
				keyword = (String) parent.getAdapter().getItem(position);
				openSearchResult();
			}
		});
	}

	// 请求码
	private final int scanRequestCode = 10011;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果不成功时直接返回
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case scanRequestCode:
			// The scanned "CodeInfo" value is copied unchanged into a new result before this
			// screen closes.
			String CodeInfo = data.getStringExtra("CodeInfo");
			Intent intent = new Intent();
			intent.putExtra("CodeInfo", CodeInfo);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
