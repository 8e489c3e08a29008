/*
 * Drives LoginActivity, RegisterActivity, FindPasswordActivity, BindingPhoneActivity and
 * SelectCountryActivity by typing into fields by id, clicking, and waiting for toasts or started
 * activities. Codes sent by SMS or email are read back through inbox, which asks the server's
 * inbox endpoint for the last code sent to a phone or address. Most successful flows end with
 * assertLoginOpensMain, so a new or changed password is proven by a real sign-in. Refused flows
 * check that nothing was started and, for login, that no member id was stored.
 */
package com.vellatix.hyitong.teamleader.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellatix.hyitong.teamleader.AppTest;
import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import app.util2.PreferenceUtils;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, registration, password recovery, phone binding and the country list, against the server stand-in. */
public class SignInTest extends AppTest {

    /**
     * Grants the phone and storage permissions before each test.
     */
    @Before
    public void grantPermissions() {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The last code the stand-in sent to a phone or mailbox, as the user reads it there. */
    private static String inbox(String to) throws Exception {
        // Uses the app's own OkHttpUtils client, and returns the body as a string, which is the
        // code the tests type in.
        return OkHttpUtils.getOkHttpClient().newCall(new Request.Builder()
                .url("https://mobile.shopapi.example:446/inbox?to=" + to).build()).execute().body().string();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static View root(Activity activity) {
        // The decor view holds the whole window, so findViewById reaches any field of the
        // activity.
        return activity.getWindow().getDecorView();
    }

    private static void awaitToast(final String text) {
        // Polls until the latest toast has exactly this text; a toast with other text keeps it
        // waiting.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds a fresh LoginActivity for each call, fills phone and password, and taps login. The
     * caller does the waiting.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(root(login), R.id.login_ET_phone, phone);
        type(root(login), R.id.login_ET_pwd, password);
        click(root(login), R.id.login_btn);
        return login;
    }

    private static void assertLoginOpensMain(String phone, String password) {
        assertEquals(MainActivity.class.getName(), awaitStarted(login(phone, password)).getComponent().getClassName());
    }

    /** Types the phone, asks for the SMS code and waits until the stand-in has sent it. */
    private static String smsCode(View root, String phone) throws Exception {
        type(root, R.id.ET_phone, phone);
        click(root, R.id.Txt_getCode);
        // The toast confirms the send, so inbox is read only after the server holds the code.
        awaitToast("短信已发送呦!");
        return inbox(phone);
    }

    @Test
    public void seededMemberSignsInToTheMainWindow() {
        assertLoginOpensMain(PHONE, PASSWORD);
        // A successful sign-in stores the member id, ISLOGIN as "YES", and the mobile country code
        // "86".
        assertEquals(MEMBER_ID, PreferenceUtils.getString(context(), "MEMBERID", null));
        assertEquals("YES", PreferenceUtils.getString(context(), "ISLOGIN", null));
        assertEquals("86", PreferenceUtils.getString(context(), "MOBILECTRYCODE", null));
    }

    @Test
    public void wrongPasswordUnknownUserAndEmptyFieldsAreRefused() {
        LoginActivity login = login(PHONE, "654321");
        awaitToast("用户名密码不正确");
        login(PHONE, "");
        // An empty password is refused without a wait, so the toast is already there when read.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login("13111111111", PASSWORD);
        awaitToast("用户名不存在");
        // Checks the first LoginActivity, the wrong-password one, which started nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        // None of the refused attempts stored a member id.
        assertNull(PreferenceUtils.getString(context(), "MEMBERID", null));
    }

    @Test
    public void newMemberRegistersWithTheSmsCodeAndSignsIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View root = root(register);
        String code = smsCode(root, "13700137000");
        type(root, R.id.ET_code, code);
        type(root, R.id.ET_pwd, "pass777");
        click(root, R.id.register_btn);
        // Registration alone opens the main window and stores the phone; the sign-in below then
        // checks the chosen password.
        assertEquals(MainActivity.class.getName(), awaitStarted(register).getComponent().getClassName());
        assertEquals("13700137000", PreferenceUtils.getString(context(), "PHONE", null));
        assertLoginOpensMain("13700137000", "pass777");
    }

    @Test
    public void registerRefusesTakenPhoneWrongCodeAndUnknownInviter() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View root = root(register);
        type(root, R.id.ET_phone, PHONE);
        click(root, R.id.Txt_getCode);
        // A registered phone is refused when the code is requested, before any code is sent.
        awaitToast("抱歉，此手机号已注册!");
        String code = smsCode(root, "13700137002");
        type(root, R.id.ET_pwd, "pass777");
        type(root, R.id.ET_code, "x");
        click(root, R.id.register_btn);
        // A wrong code is refused at once with the codeInError string resource.
        assertEquals(register.getString(R.string.codeInError), ShadowToast.getTextOfLatestToast());
        type(root, R.id.ET_code, code);
        type(root, R.id.ET_invitation_code, "X0000");
        click(root, R.id.register_btn);
        // With a valid code, an unknown invitation code is refused by the server, and nothing
        // starts.
        awaitToast("邀请码不存在");
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /**
     * Returns the view of the first fragment of the given type in the activity's fragment manager,
     * or null if none is present.
     */
    private static View page(FindPasswordActivity find, Class<?> type) {
        for (Fragment fragment : find.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Fills the code, the new password and its confirmation, then submits.
     */
    private static void newPassword(View page, String code, String password, String confirm) {
        type(page, R.id.ET_code, code);
        type(page, R.id.ET_newPwd01, password);
        type(page, R.id.ET_newPwd02, confirm);
        click(page, R.id.LL_submit);
    }

    @Test
    public void passwordRecoveredByPhoneIsTheOneLoginAccepts() throws Exception {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        View page = page(find, FindPwdByPhone.class);
        String code = smsCode(page, "13500135000");
        newPassword(page, code, "newpw44", "newpw45");
        // A mismatched confirmation is refused at once, before any request.
        assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
        newPassword(page, code, "newpw44", "newpw44");
        awaitToast("修改成功");
        assertLoginOpensMain("13500135000", "newpw44");
    }

    @Test
    public void passwordRecoveredByEmailIsTheOneLoginAccepts() throws Exception {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        View page = page(find, FindPwdByEmail.class);
        type(page, R.id.ET_email, "shop2@example.com");
        click(page, R.id.Txt_getCode);
        awaitToast("发送成功");
        newPassword(page, "x", "newpw22", "newpw22");
        // A wrong email code is refused without a wait.
        assertEquals("验证码不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        // The field is changed to another address before submitting the code sent to the first
        // one. The reset still succeeds, and the sign-in below uses phone 13900139000 with the new
        // password.
        type(page, R.id.ET_email, "leader@example.com");
        newPassword(page, inbox("shop2@example.com"), "newpw22", "newpw22");
        awaitToast("修改成功");
        assertLoginOpensMain("13900139000", "newpw22");
    }

    @Test
    public void memberWithoutPhoneBindsOneAndSignsInWithIt() throws Exception {
        // Stores member M1005 as the signed-in member, and the extras select the binding flow this
        // screen runs.
        PreferenceUtils.putString(context(), "MEMBERID", "M1005");
        Intent intent = new Intent(context(), BindingPhoneActivity.class).putExtra("isBindOrUpdateThree", true)
                .putExtra("registerFlag", "1").putExtra("type", "2");
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();
        View root = root(bind);
        type(root, R.id.ET_phone, PHONE);
        click(root, R.id.Txt_getCode);
        // A phone that is already registered is refused when the code is requested.
        awaitToast("该手机号已注册，请直接登录或联系客服！");
        type(root, R.id.ET_code, smsCode(root, "13700137001"));
        type(root, R.id.ET_newPwd, "bind555");
        click(root, R.id.LL_submit);
        // Waits until the screen finishes itself, then checks that it set RESULT_OK and stored the
        // bound phone.
        await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13700137001", PreferenceUtils.getString(context(), "PHONE", null));
        assertLoginOpensMain("13700137001", "bind555");
    }

    @Test
    public void countryChosenFromTheSortedListSetsTheRegisterCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(root(register), R.id.country_code);
        Intent open = shadowOf(register).getNextStartedActivity();
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class, open).setup().get();
        final RecyclerView list = (RecyclerView) select.findViewById(R.id.release_rc);
        // Waits until the adapter is set and more than two rows are laid out, since row 2 is
        // clicked.
        await(() -> list.getAdapter() != null && list.getChildCount() > 2);
        // Sorted by the pinyin initial of the name: 澳(A) 加(J) 美(M) 日(R) 新(X) 中(Z).
        assertEquals("澳大利亚", ((TextView) list.getChildAt(0).findViewById(R.id.item_Country)).getText().toString());
        // Clicking row 2 sets a result intent on the select screen carrying scode "1".
        list.getChildAt(2).performClick();
        Intent chosen = shadowOf(select).getResultIntent();
        assertEquals("1", chosen.getStringExtra("scode"));
        // Passes that result back to the register screen by hand; it then shows the code with a
        // leading plus sign.
        shadowOf(register).receiveResult(open, Activity.RESULT_OK, chosen);
        assertEquals("+1", ((TextView) register.findViewById(R.id.country_code)).getText().toString());
    }
}
