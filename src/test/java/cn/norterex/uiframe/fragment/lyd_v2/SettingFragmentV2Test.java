/*
 * Each test signs in, opens my page and its drawer, and follows the account and security row to
 * the settings page. From there it drives one branch: changing the password with an SMS code,
 * sending feedback with an album screenshot, or the about page with its agreement and contact
 * pages. Results are read from the shared backend's password, SMS code, feedback and file stores,
 * and from toasts. The user is cleared after each test.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import cn.ai.xuan.R;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.manager.UserManager;

/** ST2-ST4, WB2: account and security from my page's drawer: password, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentV2Test {
    private static Backend server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    @After
    public void logout() {
        UserManager.cleanUser();
    }

    /** My page, its drawer's "账号与安全" row, and the page it opens. */
    private static XPageActivity openSettings() {
        // settle lets my page finish its first load before the drawer button is clicked.
        XPageActivity profile = Screens.open(PageOption.to(HomeMineFragment.class));
        TestSupport.settle();
        profile.findViewById(R.id.ivSetting).performClick();
        // The drawer row is found by its text inside the menu content view, not by an id.
        Screens.click(profile.findViewById(R.id.ll_left_menu_content), "账号与安全");
        return Screens.next(profile);
    }

    private static void type(XPageActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changePasswordBySmsCode() {
        JSONObject me = TestSupport.loginAs("13900000301");
        int id = me.getIntValue("id");
        XPageActivity settings = openSettings();
        // A -测试 suffix is stripped before comparing, so the check holds with or without it.
        assertEquals("2.5.4", ((TextView) settings.findViewById(R.id.tvVersionNumber)).getText().toString().replace("-测试", ""));

        settings.findViewById(R.id.rlPwd).performClick();
        XPageActivity reset = Screens.next(settings);
        reset.findViewById(R.id.bt_verify).performClick();
        // The code becomes known only after bt_verify's request reaches the server, which stores
        // it by purpose and phone.
        TestSupport.until(() -> server.smsCode("password", "13900000301") != null);
        type(reset, R.id.input_psw, "newpass1");
        type(reset, R.id.input_psw_again, "newpass1");

        // a wrong code leaves the password as it was
        type(reset, R.id.input_code, "000000".equals(server.smsCode("password", "13900000301")) ? "111111" : "000000");
        reset.findViewById(R.id.step_next).performClick();
        TestSupport.until(() -> "验证码错误".equals(Screens.toast()));
        // The stored password is still the one the user started with.
        assertEquals("abc123", server.passwords.get(id));

        // Now the issued code is typed. The new password fields are still filled from before.
        type(reset, R.id.input_code, server.smsCode("password", "13900000301"));
        reset.findViewById(R.id.step_next).performClick();
        TestSupport.until(reset::isFinishing);
        assertEquals("newpass1", server.passwords.get(id));
    }

    @Test
    public void sendFeedback() throws Exception {
        int id = TestSupport.loginAs("13900000302").getIntValue("id");
        XPageActivity settings = openSettings();
        settings.findViewById(R.id.rlFeedback).performClick();
        XPageActivity feedback = Screens.next(settings);

        // Posting with no text is refused with a toast, and nothing reaches the server.
        feedback.findViewById(R.id.tvPost).performClick();
        TestSupport.settle();
        assertEquals("请输入意见", Screens.toast());
        assertTrue(server.profile.feedback.isEmpty());

        // a screenshot from the album, uploaded, goes with the text
        RecyclerView images = feedback.findViewById(R.id.feedback_images);
        // Before any picture is chosen, the image list holds one cell, and clicking it opens the
        // chooser.
        TestSupport.until(() -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // The screenshot is written into the activity's cache dir and handed back as a file URI
        // from the pick result.
        File shot = new File(feedback.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        TextView count = feedback.findViewById(R.id.tvCount);
        // The counter ending in 1/9 shows one picture was added.
        TestSupport.until(() -> count.getText().toString().endsWith(" 1/9"));

        type(feedback, R.id.etInfo, "播放卡顿");
        feedback.findViewById(R.id.tvPost).performClick();
        TestSupport.until(feedback::isFinishing);
        assertEquals(1, server.profile.feedback.size());
        assertEquals("播放卡顿", server.profile.feedback.get(0).getString("content"));
        // The images are sent as keys of uploaded files, so each one must be found in the files
        // map.
        JSONArray sent = server.profile.feedback.get(0).getJSONArray("images");
        assertEquals(1, sent.size());
        assertTrue(server.profile.files.containsKey(sent.getString(0)));
        assertEquals(id, server.profile.feedback.get(0).getIntValue("userId"));
    }

    @Test
    public void aboutPageShowsAgreementsAndContact() {
        TestSupport.loginAs("13900000303");
        XPageActivity settings = openSettings();
        settings.findViewById(R.id.rlAbout).performClick();
        XPageActivity about = Screens.next(settings);
        assertEquals("VERSION 2.5.4", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.rl_apply_text).performClick();
        XPageActivity agreement = Screens.next(about);
        // The agreement page's text is gathered from all of its views.
        String shown = Screens.texts(Screens.page(agreement).getView());
        assertTrue(shown.contains("消费者使用协议"));
        assertTrue(shown.contains("欢迎使用本应用"));

        about.findViewById(R.id.rl_link_we).performClick();
        XPageActivity contact = Screens.next(about);
        // Clicking the contact image brings up a dialog whose 保存相册 entry saves it, and success is
        // reported by toast.
        Screens.tappable(Screens.page(contact).getView(), ImageView.class).performClick();
        Screens.clickInDialog("保存相册");
        assertEquals("保存成功 ！", Screens.toast());
    }
}
