/*
 * Limits an EditText by a weighted length after each edit: characters that take three UTF-8 bytes
 * count as two, and all others count as one. Text that goes past maxLen is cut back and the cursor
 * is moved to the end.
 */
package com.vellatix.hyitong.teamleader.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;


public class MaxLengthWatcher implements TextWatcher {
	private int maxLen = 0;
	private EditText editText = null;

	public MaxLengthWatcher(EditText editText,int maxLen) {
		this.maxLen = maxLen;
		this.editText = editText;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		String s = null;
		if (!TextUtils.isEmpty(editable.toString())){
			s = getLimitSubstring(editable.toString());
			// Calling setText fires this watcher again. The trimmed text is within the limit and
			// equal to itself, so the second pass makes no change and the loop ends.
			if (!TextUtils.isEmpty(s) && !s.equals(editable.toString())){
				editText.setText(s);
				editText.setSelection(s.length());
			}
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
			// With maxLen 4, "ab中文" counts 1, 2, 4, 6 and exceeds the limit at index 3, so it
			// becomes "ab中".
			if (count > maxLen) {
				// Steps back one unit so that a surrogate pair is never split in half.
				if (i > 0 && Character.isLowSurrogate(s.charAt(i))
						&& Character.isHighSurrogate(s.charAt(i - 1))) {
					i--;
				}
				return s.substring(0, i);
			}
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
