/*
 * Enforces the same weighted length limit as MaxLengthWatcher. It also shows a counter in an
 * optional TextView, in units of two weight points, as "used/limit". Call setCountTV after
 * construction to attach the counter and display the current text's count right away.
 */
package com.vellatix.hyitong.teamleader.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;


public class MaxLengthWatcherUtil implements TextWatcher {
	private int maxLen = 0;
	private EditText editText = null;
	private TextView countTV = null;

	public MaxLengthWatcherUtil(EditText editText,int maxLen) {
		this.maxLen = maxLen;
		this.editText = editText;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		String s = null;
		if (!TextUtils.isEmpty(editable.toString())){
			s = getLimitSubstring(editable.toString());
			if (!TextUtils.isEmpty(s) && !s.equals(editable.toString())){
				editText.setText(s);
				editText.setSelection(s.length());
			}
		}else{
			if (countTV != null){
				// Empty text never reaches getLimitSubstring, so the counter is reset here.
				countTV.setText("0"+"/"+maxLen/2);
			}
		}
	}

	public TextView getCountTV() {
		return countTV;
	}

	/**
	 * The trimmed result is discarded. The call only refreshes countTV for the text already in the
	 * field.
	 */
	public void setCountTV(TextView countTV) {
		this.countTV = countTV;
		if (countTV != null){
			getLimitSubstring(editText.getText().toString());
		}
		
	}

	// Characters that take three bytes in UTF-8 count as two, all others as one.
	private String getLimitSubstring(String s){
		int count = 0;
		int len = s.length();
		for(int i = 0; i < len; i++){
			String iStr = s.substring(i, i + 1);
            try {
                if(iStr.getBytes("utf-8").length == 3){
                    count += 2;
                } else{
                    count += 1;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }  
            if (count > maxLen) {
                // Once the limit is passed, the counter shows the full limit, for example "10/10"
                // when maxLen is 20.
                if (countTV != null) countTV.setText(maxLen/2+"/"+maxLen/2);
                if (i > 0 && Character.isLowSurrogate(s.charAt(i))
                        && Character.isHighSurrogate(s.charAt(i - 1))) {
                    i--;
                }
                return s.substring(0, i);
            }
            // The counter is updated after every character. For example, "中文" with maxLen 20
            // reaches "2/10", and a single ASCII letter shows "0/10" because of integer division.
            if (countTV != null) countTV.setText(count/2+"/"+maxLen/2);
		}
		return s;
	}
	
	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {

	}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {

	}
}
