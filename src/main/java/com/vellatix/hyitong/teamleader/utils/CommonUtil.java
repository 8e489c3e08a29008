/*
 * Shared helpers: the timestamp and MD5 signing used by every backend call, number shortening, a
 * persistent device ID, keyboard and status-bar handling, EditText formatters for card numbers and
 * money, and two calls whose results go to preferences or are ignored. A signed call builds a
 * LinkedHashMap of its business parameters, takes getTimestamp, signs both with createIntnetSign,
 * then sends ts, sign and the same parameters. The only mutable shared state is lastClickTime,
 * used by isFastDoubleClick.
 */
package com.vellatix.hyitong.teamleader.utils;

import app.util2.PreferenceUtils;
import android.Manifest.permission;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.teamleader.model.UserModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
public class CommonUtil {
    // Shared by every isFastDoubleClick caller; it starts at 0, so the first click is always
    // accepted.
    private static long lastClickTime;
    // Wrapped around the signed text at both ends in createIntnetSign; the server must use the
    // same key for signatures to match.
    private static String keyCode = "YOUR_SIGN_KEY";//接口md5密钥

    public static class Cart_Item implements Serializable {
        public String CartID;
    }

    public static class UniqueID_Item implements Serializable {
        public String RechargeRecordID;
        public String Status;
    }

    private static List<Cart_Item> Cart_List = new ArrayList<Cart_Item>();

    // Shortens a decimal string with the units k (thousand), w (ten thousand) or 亿 (hundred
    // million), keeping at most one truncated decimal; e.g. "12345" becomes 1.2345 and then
    // "1.2w". Input must parse as a BigDecimal or a NumberFormatException is thrown.
    public static String formatNum(String num_tmp) {
        StringBuffer str = new StringBuffer();// 定义变长字符串
        BigDecimal UNIT_K = new BigDecimal("1000");
        BigDecimal UNIT_W = new BigDecimal("10000");
        BigDecimal UNIT_Y = new BigDecimal("100000000");
        BigDecimal aa = new BigDecimal(num_tmp);
        String result_tmp = "";// 格式化后的结果(未处理单位)
        String result_unit = "";// 格式化后的单位
        // Values under 1000, negatives included, come back as given with only ".00" removed:
        // "12.00" gives "12", while "12.50" is unchanged.
        if (aa.compareTo(UNIT_K) == -1) {
            // 如果比1000小，不处理
            result_tmp = num_tmp;
            result_tmp = result_tmp.replace(".00", "");
            return result_tmp;
        } else if ((aa.compareTo(UNIT_K) == 0 || aa.compareTo(UNIT_K) == 1) && aa.compareTo(UNIT_W) == -1) {
            // Dividing by a power of ten always terminates, so divide without a rounding mode
            // cannot throw here; e.g. 20000 / 10000 gives "2", which takes the no-decimal path as
            // "2w".
            result_tmp = aa.divide(UNIT_K).toString();
            result_unit = "k";
        } else if ((aa.compareTo(UNIT_W) == 0 || aa.compareTo(UNIT_W) == 1) && aa.compareTo(UNIT_Y) == -1) {
            result_tmp = aa.divide(UNIT_W).toString();
            result_unit = "w";
        } else if (aa.compareTo(UNIT_Y) == 0 || aa.compareTo(UNIT_Y) == 1) {
            result_tmp = aa.divide(UNIT_Y).toString();
            result_unit = "亿";
        }
        if (!"".equals(result_tmp)) {

            int index = result_tmp.indexOf(".");
            if (index == -1) {
                // 没有小数点
                str.append(result_tmp);
                str.append(result_unit);
            } else {
                // The first decimal digit is kept, truncated rather than rounded, unless it is 0:
                // 1.2345 gives "1.2", while 1.05 gives "1" and so "1k".
                String fenguStr = result_tmp.substring(index + 1, index + 2);
                if (!fenguStr.equals("0")) {
                    String resultStr = result_tmp.substring(0, index + 2);
                    str.append(resultStr);
                    str.append(result_unit);
                } else {
                    String resultStr = result_tmp.substring(0, index);
                    str.append(resultStr);
                    str.append(result_unit);
                }
            }
        }
        if (str.length() == 0) {
            return "0";
        }
        return str.toString();
    }

    /**
     * 获取手机唯一设备ID
     */
    public static String getDeviceId(Context context) {
        // A cached value wins, so the ID stays stable across calls once it is stored.
        String DEVICE_ID = PreferenceUtils.getString(context, "DEVICE_ID_LDZ", "");
        try {
            if (StringUtils.isBlank(DEVICE_ID)) {
                // On Android 10 and later the "android_id" setting is used; older versions ask
                // telephony only when READ_PHONE_STATE is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    DEVICE_ID = Settings.System.getString(context.getContentResolver(), "android_id");
                else {
                    TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                        DEVICE_ID = tel.getDeviceId();
                }
                if (StringUtils.isBlank(DEVICE_ID)) {
                    // 取不到设备ID,则自己生成
                    DEVICE_ID = getUUID();
                }
            }
            // Written back on every call, whether the value was cached, looked up or generated.
            PreferenceUtils.putString(context, "DEVICE_ID_LDZ", DEVICE_ID);
        } catch (Exception ignored) {
        }
        // Any exception is swallowed, and whatever value was obtained so far is returned, possibly
        // empty.
        return DEVICE_ID;
    }


    /*********获取uuid*********/
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        String str = uuid.toString();
        // Cutting around the hyphen positions 8, 13, 18 and 23 leaves the 32 hex characters of a
        // random UUID.
        String temp = str.substring(0, 8) + str.substring(9, 13) + str.substring(14, 18) + str.substring(19, 23) + str.substring(24);
        return temp;
    }

    public static void showKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles, so a keyboard already shown is hidden.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // Drops the last value characters only when they contain str; e.g. toStr("a,b,", ",", 1) gives
    // "a,b". value must lie between 0 and the string's length or substring throws; blank input
    // gives "".
    public static String toStr(String string, String str, int value) {
        String string2 = "";
        if (StringUtils.isNotBlank(string)) {
            string2 = string.substring(string.length() - value, string.length());
            if (string2.indexOf(str) > -1) {
                string = string.substring(0, string.length() - value);
            }
        } else {
            string = "";
        }
        return string;
    }

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void controlKeyboardLayout(final View root, final View scrollToView) {
        // Each call adds another listener that stays on the root's view tree.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                int heightDifference = screenHeight
                        - r.bottom;
                // A gap over 100 px between the screen bottom and the visible frame is treated as
                // an open keyboard; e.g. screen 2000 and visible bottom 1200 with the view's
                // bottom at 1500 scrolls the root up 300.
                if (heightDifference > 100) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    int srollHeight = (location[1] + scrollToView.getHeight())
                            - r.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    public static String removeAllBlank(String str) {
        if (str != null && !"".equals(str)) {
            // Removes every ordinary space, full-width (U+3000) space and whitespace character,
            // not only those at the ends; null or empty input gives "".
            String result = str.replaceAll("[\u3000 \\s]*", "");
            return result;
        }
        return "";
    }

    /****
     * 获得时间戳
     ***/
    public static String getTimestamp() {
        // Only the date is used (yyyyMMdd), so every request signed on the same day carries the
        // same ts.
        java.util.Date date = new java.util.Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String timestamp = sdf.format(date);
        return timestamp;
    }

    /***
     * 签名
     ****/
    public static String createIntnetSign(LinkedHashMap<String, String> maps, String timestamp) {
        // The signed text is "kc"+key+"ts"+timestamp, then each key followed by its value in
        // insertion order, then "kc"+key; e.g. {memberID=42} adds "memberID42". The text is
        // MD5-hashed as UTF-8 and upper-cased. Callers must insert parameters in the order the
        // server concatenates them. A null map signs only the key and the timestamp.
        StringBuilder mysignStr = new StringBuilder();
        mysignStr.append("kc").append(keyCode).append("ts").append(timestamp);
        if (maps != null) {
            Set<String> keys = maps.keySet();
            for (String str : keys) {
                mysignStr.append(str);
                mysignStr.append(maps.get(str));
            }
        }
        mysignStr.append("kc").append(keyCode);
        String keyCode2 =
                MD5Util.MD5Encode(mysignStr.toString(),"UTF-8").toUpperCase();
        return keyCode2;
    }

    /*****
     * 生成token
     *****/
    public static String getAccessToken(String memberID) {
        // The result depends only on memberID, so the same member always gets the same upper-case
        // MD5 token.
        StringBuilder sb = new StringBuilder();
        sb.append("memberID:").append(memberID);
        String keyCode2 =
                MD5Util.MD5Encode(sb.toString(),"UTF-8").toUpperCase();
        return keyCode2;
    }

    /**
     * 去除字符串前后空格
     */
    public static String trim(String str) {
        if (str != null && !"".equals(str)) {
            // Strips ordinary, full-width and other whitespace from both ends only; null or empty
            // input gives "".
            String result = str.replaceAll("^[\u3000 \\s]*", "")
                    .replaceAll("[\u3000 \\s]*$", "");
            return result;
        }
        return "";
    }


    /**
     * 在X秒之内重复点击的时间
     *
     * @param x 秒
     */
    public static boolean isFastDoubleClick(float x) {
        // Returns true when less than x seconds have passed since the last accepted click; e.g.
        // with x=1, clicks at 0, 500 and 1200 ms return false, true and false.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < x * 1000) {
            return true;
        }
        // Updated only on accepted clicks, so rapid taps keep being measured from the last
        // accepted one.
        lastClickTime = time;
        return false;
    }

    /***
     * 设置透明状态栏
     ****/
    public static void initWindow(Activity thisActivity) {
        // Translucent status bar from KitKat on; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = thisActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /******
     * 银行卡号添加空格
     ******/
    public static void bankCardNumAddSpace(final EditText editText) {
        // Regroups the digits into blocks of four separated by spaces. beforeTextChanged records
        // the old length and space count, onTextChanged copies the new text into buffer and arms
        // isChanged, and afterTextChanged rewrites the field.
        editText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Formatting is armed only when the length changed and exceeds 3. When the field
                // is set from afterTextChanged, isChanged is still true, so this path clears it
                // and the nested afterTextChanged does nothing.
                if (onTextLength != beforeTextLength && onTextLength > 3) {
                    if (isChanged == false) {
                        isChanged = true;
                        return;
                    }
                }
                isChanged = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Clearing buffer here ensures onTextChanged appends only the current text.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = editText.getSelectionEnd();
                    int index = 0;
                    // Strips all spaces first so the groups can be rebuilt from the bare digits.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Each insert shifts the later characters, so positions 4, 9, 14 and 19
                        // form blocks of four; e.g. "12345678" gives "1234 5678" with no trailing
                        // space, because the loop stops at the end.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves forward by the number of added spaces; e.g. typing "12345"
                    // after "1234" adds one space and moves the cursor from 5 to 6.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Kept within the new text's bounds so setSelection cannot fail.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText re-enters this watcher; see the isChanged handling in onTextChanged.
                    editText.setText(str);
                    Editable etable = editText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }

    /**********
     * 金额输入的强转
     ********/

    public static void checkMoneyToDouble(final EditText edittext) {

        // Keeps a money field valid as the user types: at most two decimals, no bare leading
        // point, and no leading zero before another digit. Each setText fires the watcher again,
        // but the corrected text passes all checks, so nothing changes a second time.
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().contains(".")) {
                    // Digits beyond the second decimal are cut off, e.g. "1.234" becomes "1.23",
                    // and the cursor goes to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);

                        edittext.setText(s);
                        edittext.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;

                    edittext.setText(s);
                    edittext.setSelection(2);
                }

                // A leading zero followed by anything other than "." reduces the text to "0"; e.g.
                // "05" becomes "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {

                        edittext.setText(s.subSequence(0, 1));
                        edittext.setSelection(1);
                        return;
                    }
                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /***** 将dp转成px *****/
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void getShopShareInfo(final Context context) {
        // Reads the stored member ID, which may be null if none is stored.
        String shopID = PreferenceUtils.getString(context, "MEMBERID", null);
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("shareMemberID", shopID);
        String timestamp = getTimestamp();
        String sign = createIntnetSign(param, timestamp);
        OkHttpUtils.post()
                .url("https://api.example:446/member/getShopShareInfo")
                .addParams("ts", timestamp)
                .addParams("sign", sign)
                .addParams("shareMemberID", shopID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Only the avatar, nickname and slogan are cached for sharing; parse
                            // failures are printed and network errors are ignored.
                            UserModel model = JSON.parseObject(response, UserModel.class);
                            if (model != null) {
                                PreferenceUtils.putString(context, "shareAvatarPic", model.getAvatarPic());
                                PreferenceUtils.putString(context, "shareMemberNickName", model.getMemberNickName());
                                PreferenceUtils.putString(context, "shareSlogan", model.getSlogan());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /***
     * 手机端埋点统计
     *****/
    public static void addEmployeeBehavior(Context mContext, String operationType, String formID) {
        try {
            LinkedHashMap<String, String> mapIntent = new LinkedHashMap<String, String>();
            // The operation type, stored member ID (empty if missing) and formID go into one JSON
            // string, which is signed and sent as the single parameter "condition".
            JSONObject object = new JSONObject();
            object.put("operationType", operationType);
            object.put("memberID", PreferenceUtils.getString(mContext, "MEMBERID", ""));
            object.put("formID", formID);
            String condition = object.toString();
            mapIntent.put("condition", condition);
            String timestamp = CommonUtil.getTimestamp();
            String cms = CommonUtil.createIntnetSign(mapIntent, timestamp);

            OkHttpUtils.post().url("https://api.example:446/employee/addEmployeeBehavior")
                    .addParams("ts", timestamp)
                    .addParams("sign", cms)
                    .addParams("condition", condition)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                // The response is not used; the call only records the event.
                @Override
                public void onResponse(String response, int id) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
