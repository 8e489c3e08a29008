/*
 * Static helpers for an Android app: number abbreviation, a device id cached in preferences,
 * soft-keyboard control, string trimming, request signing with an MD5 digest, click throttling and
 * EditText input watchers. Most methods stand alone. signParams and getDateStamp work together in
 * reportBehavior, which signs a JSON condition with the current date and posts it asynchronously,
 * ignoring the answer. lastClickTime is mutable static state shared by every caller of
 * isRapidClick. getDeviceId shares its stored id with later calls through preferences.
 */
package app.util2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
public class CommonUtils {

    // Time of the last click that isRapidClick accepted, shared across the whole process.
    private static long lastClickTime;
    // Placed at both ends of the string that signParams hashes, so the receiver must use the same
    // value to reproduce the sign.
    private static String salt = "YOUR_SIGN_SALT";

    private static List<TextItem> callbacks = new ArrayList<>();

    /**
     * 格式化数量
     */
    public static String formatCount(String sourceCount) {

        // Abbreviates a decimal count with k for thousands, w for ten thousands and 亿 for hundred
        // millions. It keeps at most one decimal and drops a zero decimal. Examples: "999.00"
        // gives "999", "1050" gives 1.05 then "1k", and "12345" gives 1.2345 then "1.2w". A
        // non-numeric string makes the BigDecimal constructor throw NumberFormatException.
        StringBuffer text = new StringBuffer();
        BigDecimal k = new BigDecimal("1000");
        BigDecimal w = new BigDecimal("10000");
        BigDecimal y = new BigDecimal("100000000");

        String suffix = "";
        String formatCount = "";
        BigDecimal source = new BigDecimal(sourceCount);
        // Counts below 1000, including negatives, come back as given, except that ".00" is
        // removed.
        if (source.compareTo(k) == -1) {
            return sourceCount.replace(".00", "");
        } else {
            if ((source.compareTo(k) == 0 || source.compareTo(k) == 1)
                    && source.compareTo(w) == -1) {
                formatCount = source.divide(k).toString();
                suffix = "k";
            } else if ((source.compareTo(w) == 0 || source.compareTo(w) == 1)
                    && source.compareTo(y) == -1) {
                formatCount = source.divide(w).toString();
                suffix = "w";
            } else if (source.compareTo(y) == 0 || source.compareTo(y) == 1) {
                formatCount = source.divide(y).toString();
                suffix = "亿";
            }

            if (!"".equals(formatCount)) {
                int index = formatCount.indexOf(".");
                if (index == -1) {
                    text.append(formatCount).append(suffix);
                } else {
                    // Keeps only the first decimal digit, which truncates rather than rounds: 1.29
                    // becomes "1.2".
                    String value = formatCount.substring(
                            index + 1, index + 2);
                    if (!value.equals("0")) {
                        formatCount = formatCount.substring(0, index
                                + 2);
                        text.append(formatCount).append(suffix);
                    } else {
                        formatCount = formatCount.substring(0, index);
                        text.append(formatCount).append(suffix);
                    }
                }
            }
        }

        if (text.length() == 0) {
            return "0";
        }

        return text.toString();
    }

    /**
     * 获取手机唯一标识
     */
    public static String getDeviceId(Context context) {

        // The id is read from and written back to preferences under one key. After the first
        // success, every call returns the same value even if the system source below would change.
        String deviceId = PreferenceUtils.getString(context, "DEVICE_ID_LDZ", "");

        try {
            if (StringUtils.isEmpty(deviceId)) {

                // From Android Q the IMEI is not available to ordinary apps, so ANDROID_ID is used
                // instead. Below Q the IMEI is read only when READ_PHONE_STATE is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        deviceId = tm.getDeviceId();
                    }
                }
            }

            // Fallback when no system id was obtained. Storing it below keeps the random id stable
            // across calls.
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = CommonUtils.randomUuid();
            }

            PreferenceUtils.putString(context, "DEVICE_ID_LDZ", deviceId);
        } catch (Exception e) {
        }
        // Any exception is swallowed, and the value reached so far is returned, possibly without
        // being stored.
        return deviceId;
    }

    /**
     * 获取UUID
     */
    public static String randomUuid() {

        // Yields 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 打开或关闭软键盘
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 去掉后面的几个字符
     */
    public static String trimSuffix(String value, String letter, int count) {

        // Looks only at the last count characters: if letter occurs anywhere in them, all count
        // characters are removed. For example, trimSuffix("1,2,", ",", 1) gives "1,2". A count
        // larger than the length makes substring throw. Null or empty input yields "".
        if (StringUtils.isNotEmpty(value)) {
            String suffix = value.substring(value.length() - count, value.length());
            if (suffix.indexOf(letter) > -1) {
                value = value.substring(0, value.length() - count);
            }
        } else {
            value = "";
        }
        return value;
    }

    /**
     * 隐藏手机键盘
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it works whichever view has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 弹出软键盘，滚动到底部
     */
    public static void scrollOnKeyboard(View root, View target) {

        // The listener stays registered and runs on every global layout of the tree, so it follows
        // the keyboard each time it opens or closes.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                //获取root在窗体的可视区域
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);

                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;

                //若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    //获取键盘上方已显示出的target的高度
                    int[] location = new int[2];
                    target.getLocationInWindow(location);
                    // Scrolls root by how far target's bottom lies below the visible area. A
                    // target ending at y 1500 with a visible bottom of 1200 scrolls 300 pixels,
                    // which puts it just above the keyboard.
                    int srollHeight = (location[1] + target.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * 去除字符串中所有的空格
     */
    public static String removeSpaces(String string) {

        if (string != null && !"".equals(string)) {
            // The pattern matches ASCII whitespace and the ideographic space U+3000.
            string = string.replaceAll("[\u3000\\s]*", "");
        } else {
            string = "";
        }
        return string;
    }

    /**
     * 获取当前的日期 yyyyMMdd
     */
    public static String getDateStamp() {
        Date date = new Date();
        // Uses the device's default time zone, so the stamp changes at local midnight. A new
        // formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        return fmt.format(date);
    }

    /**
     * 加密参数生成签名
     */
    public static String signParams(LinkedHashMap<String, String> params, String ts) {

        StringBuilder s = new StringBuilder();
        // The hashed text is kc, salt, ts and the timestamp, then each key followed by its value
        // in the map's insertion order, then kc and salt again. For params a=1, b=2 it is "kc" +
        // salt + "ts" + ts + "a1b2" + "kc" + salt. The receiver has to build the same string in
        // the same order to match the uppercased digest.
        s.append("kc").append(salt).append("ts").append(ts);
        if (params != null) {
            for (String key : params.keySet()) {
                s.append(key).append(params.get(key));
            }
        }

        s.append("kc").append(salt);
        String sign = Md5Util.md5(s.toString(), "UTF-8");
        return sign.toUpperCase();
    }

    /**
     * 参数签名
     */
    public static String signMember(String value) {
        // The "memberID:" prefix is part of the hashed text, and the digest is uppercased as in
        // signParams.
        String text = "memberID:" + value;
        String sign = Md5Util.md5(text, "UTF-8");
        return sign.toUpperCase();
    }

    /**
     * 去除字符串前后的空格
     */
    public static String trimWhitespace(String string) {

        if (string != null && !"".equals(string)) {
            // Strips only the ends, so inner spaces stay. U+3000 counts as whitespace, as in
            // removeSpaces.
            string = string.replaceAll("^[\u3000\\s]*", "").replaceAll(
                    "[\u3000\\s]*$", "");
        } else {
            string = "";
        }
        return string;
    }

    /**
     * 判断是否是快速点击
     */
    public static boolean isRapidClick(float interval) {

        long curTime = System.currentTimeMillis();
        // interval is in seconds. lastClickTime moves only when a click is accepted, so with
        // interval 0.5, taps at 0, 300 and 600 ms give false, true, false. The third tap is 600 ms
        // after the last accepted one.
        if (curTime - lastClickTime < interval * 1000f) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    /**
     * 设置全透明状态栏
     */
    public static void setTranslucentStatus(Activity activity) {

        // FLAG_TRANSLUCENT_STATUS exists from KitKat, so older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 银行卡号格式化
     */
    public static void formatBankCard(final EditText editText) {

        // Reformats a card number into groups of four digits separated by spaces, so
        // "1234567890123" becomes "1234 5678 9012 3". It also keeps the cursor after the digit the
        // user typed.
        TextWatcher mTextWatcher = new TextWatcher() {

            int previousLength = 0;
            int currentLength = 0;
            // dealSpace toggles on each length change beyond three characters. The setText in
            // afterTextChanged re-enters this watcher synchronously, and its onTextChanged clears
            // the flag. The nested afterTextChanged therefore does not reformat again, and no loop
            // starts.
            boolean[] dealSpace = {false};
            int selectionEnd = 0;
            char[] temp;
            private StringBuffer buffer = new StringBuffer();
            int count = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {

                // count holds the spaces present before the edit, so afterTextChanged can tell how
                // many spaces its regrouping added.
                previousLength = charSequence.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                count = 0;
                for (int i1 = 0; i1 < charSequence.length(); i1++) {
                    if (charSequence.charAt(i1) == ' ') {
                        count++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int j, int k) {

                currentLength = charSequence.length();
                // buffer is emptied in beforeTextChanged, so it holds only the text after this
                // edit.
                buffer.append(charSequence.toString());
                if (currentLength != previousLength) {
                    if (currentLength > 3) {
                        if (!dealSpace[0]) {
                            dealSpace[0] = true;
                        } else {
                            dealSpace[0] = false;
                        }
                    } else {
                        dealSpace[0] = false;
                    }
                } else {
                    dealSpace[0] = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (dealSpace[0]) {
                    selectionEnd = editText.getSelectionEnd();
                    int index = 0;
                    // Removes every space first, so regrouping starts from digits only, whatever
                    // spacing the user typed or deleted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    int num = 0;
                    for (int i = 0; i < buffer.length(); i++) {
                        // Indices 4, 9, 14 and 19 count the spaces already inserted, so they yield
                        // groups of four. A space goes in only when a character follows its
                        // position, since i stays below the length. Digits after the twentieth
                        // stay in the last group.
                        if (i == 4 || i == 9 || i == 14 || i == 19) {
                            buffer.insert(i, ' ');
                            num++;
                        }
                    }
                    // Moves the cursor right by the spaces newly added. Removed spaces do not move
                    // it left, and the clamp below keeps it inside the new text.
                    if (num > count) {
                        selectionEnd = selectionEnd + (num - count);
                    }

                    temp = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), temp, 0);
                    String ret = buffer.toString();

                    if (selectionEnd > ret.length()) {
                        selectionEnd = ret.length();
                    } else if (selectionEnd < 0) {
                        selectionEnd = 0;
                    }

                    editText.setText(ret);
                    Editable etable = editText.getText();
                    Selection.setSelection(etable, selectionEnd);
                    dealSpace[0] = false;
                }
            }
        };
        editText.addTextChangedListener(mTextWatcher);
    }

    /**
     * 输入框保留小数点后两位，且不能连续输入0
     */
    public static void limitDecimalInput(final EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Truncates to two decimals, so "3.456" becomes "3.45", with the cursor placed at
                // the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                //以"."开头用0替代
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone "." becomes "0." with the cursor after it.
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                //以0开头时后面只能输入"."
                if (s.toString().startsWith("0")) {
                    // "05" is cut back to "0", while "0.5" is kept. Setting the text here runs
                    // this watcher again on the shortened text.
                    if (s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            editText.setText(s.subSequence(0, 1));
                            editText.setSelection(1);
                            return;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public static int dpToPx(Context context, float dp) {

        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 收集行为
     */
    public static void reportBehavior(Context context, String operationType, String formId) {

        try {
            // The same JSON condition string is both signed and posted, with the date stamp as ts,
            // so the sign covers exactly what is sent.
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            JSONObject jo = new JSONObject();
            jo.put("operationType", operationType); //操作类型
            jo.put("memberID", PreferenceUtils.getString(context, "MEMBERID", "")); //用户
            jo.put("formID", formId);  //行为对象
            String condition = jo.toString();
            params.put("condition", condition);
            String ts = getDateStamp();
            String sign = signParams(params, ts);
            // The request runs asynchronously, and its response and any error are ignored, so a
            // failed report goes unnoticed. A JSONException only stops the report.
            OkHttpUtils
                    .post()
                    .url("https://mobile.shop.example:446/employee/addEmployeeBehavior")
                    .addParams("ts", ts)
                    .addParams("sign", sign)
                    .addParams("condition", condition)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onResponse(String s, int i) {

                            parseResponse(s, i);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }

                        public void parseResponse(String s, int i) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Serializable holder for one text value.
    public static class TextItem implements Serializable {
        public String text;
    }

    // Serializable pair of strings.
    public static class KeyValuePair implements Serializable {
        public String key;
        public String value;
    }
}
