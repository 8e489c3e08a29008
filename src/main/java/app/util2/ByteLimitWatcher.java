/*
 * Applies the same byte budget as the counter variant but has no counter view. afterTextChanged
 * shortens text that exceeds maxBytes and puts the cursor at the end, and empty text is left
 * alone. truncateToByteLimit walks the string one UTF-16 unit at a time and stops at the first
 * unit that pushes the total past the limit.
 */
package app.util2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * 编辑框字节长度限制监听器（中文2字节，字母1字节）
 */

public class ByteLimitWatcher implements TextWatcher {

    private int maxBytes = 0; //最大长度
    private EditText editText = null;

    /**
     * @param _editText 要监听的EditText
     * @param _maxBytes 最大长度
     */
    public ByteLimitWatcher(EditText _editText, int _maxBytes) {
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
        if (!TextUtils.isEmpty(s.toString())) {
            String str = truncateToByteLimit(s.toString());
            // The replacement is skipped when nothing was cut, so unchanged text triggers no
            // setText; it is also skipped when the first character alone passes the limit.
            if (!TextUtils.isEmpty(str) && !str.equals(s.toString())) {
                editText.setText(str);
                editText.setSelection(str.length());
            }
        }
    }

    /**
     * 依据字节长度截取字符串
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
                // Characters outside the BMP come as half surrogate pairs that encode to 1 byte
                // each, so an emoji counts 2.
                if (tmp.getBytes("utf-8").length == 3) {
                    count = count + 2;
                } else {
                    count = count + 1;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Returns the prefix before the overflowing unit, stepping back one more when that
            // unit closes a surrogate pair; with maxBytes 3, "ab" followed by one emoji keeps
            // "ab", because the high half brings the count to 3 and the low half to 4.
            if (count > maxBytes) {
                return str.substring(0, i > 0 && Character.isLowSurrogate(str.charAt(i))
                        && Character.isHighSurrogate(str.charAt(i - 1)) ? i - 1 : i);
            }
        }
        return str;
    }
}
