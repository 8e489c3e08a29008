/*
 * Exercises the account screens under Robolectric: profile editing, the slogan, login and pay
 * passwords, the phone change, account switching, sign-out, the about and complaint screens, and
 * message reading. Each test signs in through the inherited signIn or signInAs, then starts a
 * screen and types and clicks through the shared helpers. It checks toasts, started intents and
 * the values kept in PreferenceUtils. Text-message codes are fetched back from the server's inbox
 * for the phone number, so a test can type the code that was really sent. The login-password test
 * changes the password and then sets it back to PASSWORD.
 */
package com.vellatix.hyitong.teamleader.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.activity.MainActivity;
import com.vellatix.hyitong.teamleader.activity.login.LoginActivity;
import com.vellatix.hyitong.teamleader.model.NewsModel;
import com.zhy.http.okhttp.OkHttpUtils;

import app.util2.PreferenceUtils;

import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Profile, slogan, passwords, phone, accounts, messages and the settings around them. */
public class AccountTest extends MineTest {

    /**
     * Makes a blocking call on the shared OkHttp client and returns the body as text; callers type
     * that body straight into a code field, so it must be the bare code.
     */
    private static String inbox(String to) throws Exception {
        return OkHttpUtils.getOkHttpClient().newCall(new Request.Builder()
                .url("https://mobile.shopapi.example:446/inbox?to=" + to).build()).execute().body().string();
    }

    /**
     * Starts a new profile screen and waits until the email field is filled, so assertions see the
     * loaded profile rather than empty fields.
     */
    private static PersonalInfoActivity profile() {
        final PersonalInfoActivity info = start(PersonalInfoActivity.class, null);
        await(() -> !text(info, R.id.reg_buyer_ET_Email).isEmpty());
        return info;
    }

    /**
     * Waits for the dialog holding del_per_dia_sure and presses it; the switch-account and
     * sign-out prompts both use it.
     */
    private static void confirm() {
        Dialog dialog = awaitDialog(R.id.del_per_dia_sure);
        dialog.findViewById(R.id.del_per_dia_sure).performClick();
    }

    @Test
    public void profileShowsTheServersInfoAndAnEditIsReadBack() {
        signIn();
        PersonalInfoActivity info = profile();
        assertEquals("13800138000", text(info, R.id.reg_cus_ET_Phone));
        // Checks the drawable the women choice was created from, as set from the server's profile.
        assertEquals(R.drawable.yellow_track, shadowOf(((ImageView) info.findViewById(R.id.reg_buyer_LL_Women_img)).getDrawable()).getCreatedFromResId());
        assertEquals("已激活", text(info, R.id.txt_activation_info));
        // A malformed email must be refused with a toast checked right after the click, with no
        // wait, so the refusal comes before any request.
        type(info, R.id.reg_buyer_ET_Email, "not-an-email");
        click(info, R.id.reg_buyer_LL_Women);
        click(info, R.id.LL_submit);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        type(info, R.id.reg_buyer_ET_Email, "lin.xiao@shop.test");
        click(info, R.id.LL_submit);
        awaitToast("修改成功");
        // profile() starts a fresh screen, so the email read here comes back from the server, not
        // from the edited field.
        assertEquals("lin.xiao@shop.test", text(profile(), R.id.reg_buyer_ET_Email));
    }

    @Test
    public void sloganSavedIsTheOneTheProfileReads() {
        signIn();
        EditSloganActivity edit = start(EditSloganActivity.class, new Intent().putExtra("text", "好物分享，用心服务"));
        // A lone space must get the same prompt as an empty slogan.
        type(edit, R.id.edit_info, " ");
        click(edit, R.id.recommend_release_Save);
        assertEquals("请输入转发广告语", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_info, "每天上新，欢迎来逛");
        click(edit, R.id.recommend_release_Save);
        awaitToast("保存成功");
        // Blanks the locally stored USER_SLOGAN, so the fresh profile cannot show it from that
        // stored copy.
        PreferenceUtils.putString(context(), "USER_SLOGAN", "");
        assertEquals("每天上新，欢迎来逛", text(profile(), R.id.reg_buyer_Txt_Slogan));
    }

    /** Opens the password screen of that kind from the settings, as a user does. */
    private static SettingPasswordActivity passwordScreen(int row, final String title) {
        SetActivity set = start(SetActivity.class, null);
        click(set, R.id.LL_setting_pwd);
        PasswordActivity passwords = next(set, PasswordActivity.class);
        click(passwords, row);
        final SettingPasswordActivity screen = next(passwords, SettingPasswordActivity.class);
        // The title shows the screen's mode: the pay-password row reads 设置支付密码 for a member
        // without one and 修改支付密码 otherwise.
        awaitText(screen, R.id.title_name, title);
        return screen;
    }

    /**
     * Fills the new and repeated fields with the same value and submits; the set-pay-password mode
     * is given an empty old password.
     */
    private static void change(Activity screen, String old, String password) {
        type(screen, R.id.ET_oldPwd, old);
        type(screen, R.id.ET_newPwd01, password);
        type(screen, R.id.ET_newPwd02, password);
        click(screen, R.id.password_bottom);
    }

    @Test
    public void loginPasswordChangeNeedsTheOldOneAndSignsOut() {
        signIn();
        SettingPasswordActivity screen = passwordScreen(R.id.lin_edit_login_password, "修改登录密码");
        // pay-password recovery is offered on the pay-password screen only
        assertEquals(View.GONE, screen.findViewById(R.id.forget_pay_password).getVisibility());
        // Three submits in order: a wrong old password is refused by the server, a five-character
        // new one is refused at once with passwordError, and a valid change signs out to
        // LoginActivity and blanks MEMBERID.
        change(screen, "wrong1", "newpass7");
        awaitToast("原密码输入错误");
        change(screen, PASSWORD, "12345");
        assertEquals(context().getString(R.string.passwordError), ShadowToast.getTextOfLatestToast());
        change(screen, PASSWORD, "newpass7");
        awaitToast("修改成功,请重新登陆");
        assertEquals(LoginActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        assertEquals("", PreferenceUtils.getString(context(), "MEMBERID", null));
        // Signs in again and changes newpass7 back to PASSWORD, leaving the account as the other
        // tests expect it.
        signIn();
        change(passwordScreen(R.id.lin_edit_login_password, "修改登录密码"), "newpass7", PASSWORD);
        awaitToast("修改成功,请重新登陆");
    }

    @Test
    public void payPasswordIsSetWhereNoneWasThenAsksForTheOldOne() {
        // M1002 starts with no pay password, which the 设置支付密码 title check requires.
        signInAs("M1002");
        SettingPasswordActivity screen = passwordScreen(R.id.lin_edit_pay_password, "设置支付密码");
        change(screen, "", "135790");
        awaitToast("设置成功！");
        // The preference is expected to hold the literal text PAY_PASSWORD, not the digits typed.
        assertEquals("PAY_PASSWORD", PreferenceUtils.getString(context(), "PAY_PASSWORD", null));
        screen = passwordScreen(R.id.lin_edit_pay_password, "修改支付密码");
        // The title now reads 修改支付密码, and a wrong old password must be refused with 设置失败.
        change(screen, "000000", "246802");
        awaitToast("设置失败");
    }

    @Test
    public void payPasswordFoundAgainByTextMessageIsTheOneTheServerChecks() throws Exception {
        signIn();
        FindPaymentPasswordActivity find = start(FindPaymentPasswordActivity.class, null);
        // The phone field is filled in from the signed-in member.
        assertEquals(PHONE, text(find, R.id.ET_phone));
        // Submitting before a code was requested is refused at once.
        click(find, R.id.LL_submit);
        assertEquals("请先获取验证码!", ShadowToast.getTextOfLatestToast());
        click(find, R.id.Txt_getCode);
        awaitToast("短信已发送呦!");
        // A one-letter code must be refused; the real code from the inbox is typed next.
        type(find, R.id.ET_code, "x");
        type(find, R.id.ET_newPwd01, "246810");
        type(find, R.id.ET_newPwd02, "246810");
        click(find, R.id.LL_submit);
        assertEquals("验证码不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        type(find, R.id.ET_code, inbox(PHONE));
        click(find, R.id.LL_submit);
        awaitToast("修改成功");
        // The change screen accepts 246810 as the old pay password, which shows that the server
        // now holds it.
        SettingPasswordActivity screen = passwordScreen(R.id.lin_edit_pay_password, "修改支付密码");
        change(screen, "246810", "654321");
        awaitToast("设置成功！");
    }

    @Test
    public void phoneChangeNeedsTheTextedCodeAndAFreeNumber() throws Exception {
        signInAs("M1003");
        // Stores a current phone for this member locally before the settings screen is opened.
        PreferenceUtils.putString(context(), "PHONE", "13600136000");
        SetActivity set = start(SetActivity.class, null);
        click(set, R.id.LL_upadate_phone);
        UpadatePhoneActivity phone = next(set, UpadatePhoneActivity.class);
        // 13900139000 is M1002's phone, as the switch test shows, so the server refuses it as
        // already registered.
        type(phone, R.id.update_ET_phone, "13900139000");
        click(phone, R.id.update_Txt_getCode);
        awaitToast("抱歉，此手机号已注册！");
        type(phone, R.id.update_ET_phone, "13711112222");
        click(phone, R.id.update_Txt_getCode);
        awaitToast("短信已发送呦!");
        // A code with a trailing letter is refused with codeInError, checked without waiting.
        type(phone, R.id.update_ET_code, "000000x");
        click(phone, R.id.LL_submit);
        assertEquals(context().getString(R.string.codeInError), ShadowToast.getTextOfLatestToast());
        type(phone, R.id.update_ET_code, inbox("13711112222"));
        click(phone, R.id.LL_submit);
        awaitToast("恭喜您，已成功更换手机号！下次可用手机号登录哟");
        // The fresh profile must show the new number from the server.
        assertEquals("13711112222", text(profile(), R.id.reg_cus_ET_Phone));
    }

    @Test
    public void switchingToTheOwnersOtherAccountSignsInAsIt() {
        signIn();
        // Position 0 is M1001 and position 1 is M1002.
        String members = "[{\"MemberID\":\"M1001\",\"MemberNickName\":\"小林\"},{\"MemberID\":\"M1002\",\"MemberNickName\":\"二号店\"}]";
        SwitchAccountActivity accounts = start(SwitchAccountActivity.class, new Intent().putExtra("listMembers", members));
        ListView list = accounts.findViewById(R.id.list_view_switch_member);
        // Clicks position 1, the second member, and then confirms in the dialog.
        list.performItemClick(null, 1, 1);
        confirm();
        Intent main = awaitStarted(accounts);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("M1002", PreferenceUtils.getString(context(), "MEMBERID", null));
        // Both the member ID and the phone stored after the switch are M1002's.
        assertEquals("13900139000", PreferenceUtils.getString(context(), "PHONE", null));
    }

    @Test
    public void settingsSignOutClearsTheMember() {
        signIn();
        SetActivity set = start(SetActivity.class, null);
        // In settings this button signs out; after confirming, ISLOGIN is stored as NO.
        click(set, R.id.Btn_switch_account);
        confirm();
        assertEquals(LoginActivity.class.getName(), awaitStarted(set).getComponent().getClassName());
        assertEquals("NO", PreferenceUtils.getString(context(), "ISLOGIN", null));
    }

    @Test
    public void aboutLeadsToTheDownloadCodeAndTheComplaintForm() {
        signIn();
        SetActivity set = start(SetActivity.class, null);
        click(set, R.id.LL_about_app);
        AboutHYiTongActivity about = next(set, AboutHYiTongActivity.class);
        assertEquals("领队传 1.0", text(about, R.id.tv_VersionNumber));
        click(about, R.id.ll_Download);
        APPDownloadCodeActivity code = next(about, APPDownloadCodeActivity.class);
        assertEquals("APP下载二维码", text(code, R.id.title_name));
    }

    @Test
    public void complaintIsSentOnlyWhenWritten() {
        signIn();
        ComplaintProposalActivity form = start(ComplaintProposalActivity.class, null);
        click(form, R.id.user_feeback_button);
        assertEquals("请输入反馈意见！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.user_feeback_tx, "希望增加按品牌筛选");
        // The counter shows typed length over a 200-character limit: the nine characters typed
        // give 9/200.
        assertEquals("9/200", text(form, R.id.user_feeback_text));
        click(form, R.id.user_feeback_button);
        awaitToast("提交成功！");
        // A successful submit closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void messagesAreListedAndOnceReadTheMineTabShowsNoUnreadDot() {
        signIn();
        final MyNewsActivity news = start(MyNewsActivity.class, null);
        final ListView list = news.findViewById(R.id.xListView);
        // Waits until the adapter exists and holds a NewsModel; firstNews skips items of other
        // types.
        await(() -> list.getAdapter() != null && firstNews(list) != null);
        assertEquals("您的订单O5002已发货，请留意物流信息。", ((NewsModel) firstNews(list)).getContent());
        // Builds a full MainActivity and selects tab 4, whose unread dot must be gone now that the
        // messages were opened.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(4);
        await(() -> main.findViewById(R.id.news_dot).getVisibility() == android.view.View.GONE);
    }

    /**
     * Returns the first adapter item that is a NewsModel, or null if there is none; the adapter
     * must already be set.
     */
    private static Object firstNews(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof NewsModel) return list.getAdapter().getItem(i);
        return null;
    }
}
