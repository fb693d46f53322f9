/*
 * Tests each way into the app through LoginActivity's own views: SMS code, password, WeChat with
 * phone binding, Alipay quick login, registration, password reset and the agreement. User records,
 * SMS codes, tokens, passwords and third-party account links come from the local Backend that
 * TestSupport starts for the class. Every activity is built through start, which registers its
 * controller so tearDown destroys it. WeChat and Alipay answers are fed in by calling the app's
 * callbacks directly. assertLoggedIn waits for the login screen to finish, then checks the stored
 * user, the server token and the IM login together.
 */
package cn.norterex.uiframe.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.ai.xuan.R;
import cn.ai.xuan.wxapi.WXEntryActivity;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.manager.SPManager;
import cn.norterex.uiframe.manager.UserManager;

/** LoginActivity's ways in (LA2-LA9), through its own views, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Returned by startServer. Tests use it to add and find users, read SMS codes by purpose and
     * phone, and check tokens, passwords and account links.
     */
    private static Backend server;
    /**
     * Controllers in start order; tearDown destroys each one and wechatLoginBindsAPhoneFirst
     * removes the first by index.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    /** A user another test class left logged in doesn't count here. */
    @Before
    public void setUp() {
        UserManager.cleanUser();
    }

    @After
    public void tearDown() {
        // LoginActivity stays registered with EventBus until it is destroyed
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        UserManager.cleanUser();
    }

    /**
     * setup runs the activity through create, start and resume and makes it visible before it is
     * returned. A null intent lets Robolectric use a default one.
     */
    private <T extends Activity> T start(Class<T> clazz, android.content.Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(clazz, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * agree sets the agreement checkbox, which password login checks before going on.
     */
    private LoginActivity login(boolean agree) {
        LoginActivity a = start(LoginActivity.class, null);
        ((CheckBox) a.findViewById(R.id.cbXieyi)).setChecked(agree);
        return a;
    }

    /** A tap; ButterKnife's click debouncing is let go again before the next one. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Reads the app's own toast view, tv_toast. It throws NullPointerException if no toast has
        // been shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** The login chain ran to its end: user and profile stored, IM logged in, screen closed. */
    private static void assertLoggedIn(Activity a, JSONObject user) {
        // The chain runs in the background, so the test waits for the screen to finish before
        // checking what it stored. The token must map to the user's id on the server, and the IM
        // login user is "MEMBER:" followed by that id.
        TestSupport.until(a::isFinishing);
        assertEquals(user.getIntValue("id"), UserManager.getUsers().getUserid());
        assertEquals(user.getString("phone"), UserManager.getUsers().getUserinfo().getPhone());
        assertEquals(user.getIntValue("id"), (int) server.tokens.get(UserManager.getUsers().getToken()));
        assertEquals("MEMBER:" + user.getIntValue("id"), V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void smsCodeLogin() {
        JSONObject user = server.addUser("13800000001", "abc123");
        LoginActivity a = login(true);
        type(a, R.id.etPhone, "13800000001");
        click(a, R.id.tv_submit);
        // Submitting only the phone switches to the code fragment, found by its tag.
        TestSupport.until(() -> a.getSupportFragmentManager().findFragmentByTag("LoginInputCodeFragment") != null);
        InputFrameView code = a.findViewById(R.id.input_code);

        // Filling all six digits submits the code with no tap. A wrong code gives an error toast
        // and leaves the user logged out.
        code.setText("000000");
        TestSupport.settle();
        assertEquals("验证码错误", toast());
        assertFalse(UserManager.isLogin());

        // The code the server issued for purpose "login" and this phone.
        code.setText(server.smsCode("login", "13800000001"));
        assertLoggedIn(a, user);
    }

    @Test
    public void passwordLoginNeedsTheAgreement() {
        JSONObject user = server.addUser("13800000002", "abc123");
        // Agreement unchecked: even with the right password the submit only shows a toast.
        LoginActivity a = login(false);
        // Password mode shows etPwd.
        click(a, R.id.tv_switch_login_mode);
        assertEquals(View.VISIBLE, a.findViewById(R.id.etPwd).getVisibility());
        type(a, R.id.etPhone, "13800000002");
        type(a, R.id.etPwd, "abc123");
        click(a, R.id.tv_submit);
        TestSupport.settle();
        assertEquals("请同意协议", toast());
        assertFalse(UserManager.isLogin());

        ((CheckBox) a.findViewById(R.id.cbXieyi)).setChecked(true);
        click(a, R.id.tv_submit);
        assertLoggedIn(a, user);
    }

    /** WeChat hands its code to WXEntryActivity, as its SDK would. */
    private void wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        start(WXEntryActivity.class, null).onResp(resp);
    }

    @Test
    public void wechatLoginBindsAPhoneFirst() {
        LoginActivity a = login(true);
        click(a, R.id.iv_wechat);
        // Tapping WeChat starts an activity for result in the com.tencent.mm package.
        assertEquals("com.tencent.mm", shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getPackageName());
        wechatAnswers("wx-1");
        // wx-1 is linked to no account yet, so the app asks for a phone to bind.
        TestSupport.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bind = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginBindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());

        // The bind screen gets the same intent, so it sees the extras the login screen passed.
        LoginBindPhoneActivity b = start(LoginBindPhoneActivity.class, bind.intent);
        type(b, R.id.etPhone, "13800000003");
        click(b, R.id.bt_verify);
        // bt_verify makes the server issue an SMS code for purpose "bind".
        TestSupport.until(() -> server.smsCode("bind", "13800000003") != null);
        type(b, R.id.etCode, server.smsCode("bind", "13800000003"));
        click(b, R.id.tv_submit);
        TestSupport.until(b::isFinishing);
        // Robolectric does not pass results between activities it built separately, so
        // receiveResult hands b's result code and intent back to a.
        shadowOf(a).receiveResult(bind.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertLoggedIn(a, server.findUser("13800000003"));
        // Logged out again so the second WeChat login starts as a guest.
        UserManager.cleanUser();
        // the finished screen is destroyed, as on a phone, so it answers no second WeChat login
        controllers.remove(0).pause().stop().destroy();

        // bound now: the next WeChat login goes straight in, and offers itself next time
        LoginActivity again = login(true);
        click(again, R.id.iv_wechat);
        wechatAnswers("wx-1");
        // wx-1 is now linked to the bound phone's account, so the code logs in directly.
        assertLoggedIn(again, server.findUser("13800000003"));
        LoginActivity third = login(false);
        // After a WeChat login, the next login screen shows the quick-login row with the WeChat
        // text, even with the agreement unchecked.
        assertEquals(View.VISIBLE, third.findViewById(R.id.ll_quick_login).getVisibility());
        assertEquals("选择微信一键登录", ((TextView) third.findViewById(R.id.tv_quick_submit)).getText().toString());
    }

    /** Alipay answers the callback the app hands to OpenAuthTask (the lambda in toZfbLogin). */
    private static void alipayAnswers(LoginActivity a, int code, Bundle bundle) {
        try {
            // The callback is looked up by this exact name. If it is not there, the reflective
            // exception fails the test as an AssertionError.
            Method callback = LoginActivity.class.getDeclaredMethod("lambda$toZfbLogin$0", int.class, String.class, Bundle.class);
            callback.setAccessible(true);
            // The middle argument is passed as an empty string; only the code and the bundle
            // matter here.
            callback.invoke(a, code, "", bundle);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void alipayQuickLogin() {
        JSONObject user = server.addUser("13800000004", "abc123");
        // Links Alipay auth code ali-1 to the user. The key is the platform name, a colon, then
        // the auth code.
        server.account.thirdAccounts.put("支付宝:ali-1", user.getInteger("id"));
        // A stored quick-login name opens the screen in quick mode, with the input row gone.
        SPManager.put("_quick_login_name", "支付宝");
        LoginActivity a = login(true);
        assertEquals(View.GONE, a.findViewById(R.id.ll_input_login).getVisibility());
        // no Alipay app answers: the SDK opens its own auth page, with the app's return scheme
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        click(a, R.id.tv_quick_submit);
        // The started page's url extra must carry the app's return scheme.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").contains("aixuanalipay"));

        Bundle cancelled = new Bundle();
        cancelled.putString("result_code", "用户取消");
        // Code 6001 with a result_code shows that text as a toast and logs nobody in.
        alipayAnswers(a, 6001, cancelled);
        assertEquals("用户取消", toast());
        assertFalse(UserManager.isLogin());

        Bundle allowed = new Bundle();
        allowed.putString("auth_code", "ali-1");
        // Code 9000 with an auth code linked on the server completes the login.
        alipayAnswers(a, 9000, allowed);
        assertLoggedIn(a, user);
    }

    private FragmentActivity openedPage(Activity from) {
        // Opens the page that from started last, in an XPageActivity that is registered for
        // teardown.
        return start(XPageActivity.class, shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void registerThenResetPassword() {
        LoginActivity a = login(false);
        click(a, R.id.tv_to_register);
        FragmentActivity page = openedPage(a);
        type(page, R.id.input_phone, "13800000005");
        click(page, R.id.bt_verify);
        // The code is sent in the background, so the test polls until the server has one for
        // purpose "register".
        TestSupport.until(() -> server.smsCode("register", "13800000005") != null);
        type(page, R.id.input_verify, server.smsCode("register", "13800000005"));
        type(page, R.id.input_psw_new, "abc123");
        type(page, R.id.input_psw_new_again, "abc123");
        click(page, R.id.bt_reset_psw);
        TestSupport.until(page::isFinishing);
        JSONObject user = server.findUser("13800000005");
        assertNotNull(user);
        // The server keeps the password by user id, so registration is checked from the server
        // side.
        assertEquals("abc123", server.passwords.get(user.getInteger("id")));

        // The forgot-password link is reached only after switching to password mode.
        click(a, R.id.tv_switch_login_mode);
        click(a, R.id.tvForget);
        page = openedPage(a);
        type(page, R.id.input_phone, "13800000005");
        click(page, R.id.bt_verify);
        TestSupport.until(() -> server.smsCode("reset", "13800000005") != null);
        type(page, R.id.input_verify, server.smsCode("reset", "13800000005"));
        type(page, R.id.input_psw_new, "xyz789");
        // The confirmation differs in its last digit (xyz789 and xyz788).
        type(page, R.id.input_psw_new_again, "xyz788");
        click(page, R.id.bt_reset_psw);
        // The mismatch shows as an error on the confirmation field, and the page stays open.
        assertEquals("确认密码不一致", ((EditText) page.findViewById(R.id.input_psw_new_again)).getError().toString());
        type(page, R.id.input_psw_new_again, "xyz789");
        // Once the two match, the reset goes through and the page finishes.
        click(page, R.id.bt_reset_psw);
        TestSupport.until(page::isFinishing);
        assertEquals("xyz789", server.passwords.get(user.getInteger("id")));
    }

    @Test
    public void agreementDialog() {
        LoginActivity a = login(false);
        click(a, R.id.tvXieyi);
        // getRootView climbs from a view inside the dialog to its root, so all lookups below
        // search the whole dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_agreement).getRootView();
        assertEquals("用户协议", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Checks only that the agreement text loaded, more than 100 characters, not its content.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_user_agreement)).getText().length() > 100);
    }

    @Test
    public void passwordLoginWithoutAPasswordHidesTheLoading() {
        server.addUser("13800000006", "abc123");
        LoginActivity a = login(true);
        click(a, R.id.tv_switch_login_mode);
        type(a, R.id.etPhone, "13800000006");
        click(a, R.id.tv_submit);
        // An empty password sets an error on etPwd.
        assertEquals("密码不能为空", ((EditText) a.findViewById(R.id.etPwd)).getError().toString());
        // the loading shown on the tap is gone again, and nobody is logged in
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvLabel));
        assertFalse("loading still shown", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserManager.isLogin());
    }
}
