/*
 * Limits an EditText to a byte budget and can show a used/max counter in half units. Each UTF-16
 * unit that encodes to three UTF-8 bytes counts 2, and every other unit counts 1. afterTextChanged
 * passes the text through truncateToByteLimit and, if it was shortened, replaces the text and
 * moves the cursor to the end. truncateToByteLimit also refreshes the counter view as it counts.
 */
package app.util2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

/**
 * 编辑框字节长度限制监听器（中文2字节，字母1字节）
 */

public class ByteCounterWatcher implements TextWatcher {

    private int maxBytes = 0; //最大长度
    private EditText editText = null;
    private TextView counterView = null;

    /**
     * @param _editText 要监听的EditText
     * @param _maxBytes 最大长度
     */
    public ByteCounterWatcher(EditText _editText, int _maxBytes) {
        maxBytes = _maxBytes;
        editText = _editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text skips truncation, so the counter is reset here, e.g. to 0/10 when maxBytes is
        // 20.
        if (!TextUtils.isEmpty(s.toString())) {
            String str = truncateToByteLimit(s.toString());
            // An empty result occurs when the first character or first surrogate pair already
            // passes the limit, and the text is then left as it is.
            if (!TextUtils.isEmpty(str)) {
                if(!str.equals(s.toString())) {
                    editText.setText(str);
                    editText.setSelection(str.length());
                }
            }
        } else {
            if (counterView != null) {
                counterView.setText("0" + "/" + (maxBytes / 2));
            }
        }
    }

    public TextView getCounterView() {
        return counterView;
    }

    public void setCounterView(TextView _counterView) {
        counterView = _counterView;
        if (_counterView != null) {
            // This call only refreshes the counter for the current text, and the returned string
            // is discarded.
            truncateToByteLimit(editText.getText().toString());
        }
    }

    /**
     * 依据字节长度截取字符串，并更新计数显示
     *
     * @param str 原字符串
     * @return 未超出长度时返回原字符串，否则返回截取后的字符串
     */
    private String truncateToByteLimit(String str) {
        int count = 0;
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            String tmp = str.substring(i, i + 1);//单个字符串
            //按中文2字节，字母1字节计算
            try {
                // Example with maxBytes 4 and "ab中c": a and b count 1 each and 中 adds 2, making 4;
                // c makes 5, which passes the limit, so "ab中" is returned.
                if (tmp.getBytes("utf-8").length == 3) {
                    count = count + 2;
                } else {
                    count = count + 1;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (count > maxBytes) {
                if (counterView != null) {
                    counterView.setText((maxBytes / 2) + "/" + (maxBytes / 2));
                }
                // If the overflowing unit is the low half of a surrogate pair, the cut is made
                // before its high half so that no lone half is kept.
                int end = (i > 0 && Character.isLowSurrogate(str.charAt(i))
                        && Character.isHighSurrogate(str.charAt(i - 1))) ? i - 1 : i;
                return str.substring(0, end);
            } else {
                if (counterView != null) {
                    // Integer division rounds an odd count down, so a count of 5 with maxBytes 20
                    // shows 2/10.
                    counterView.setText((count / 2) + "/" + (maxBytes / 2));
                }
            }
        }
        return str;
    }
}
