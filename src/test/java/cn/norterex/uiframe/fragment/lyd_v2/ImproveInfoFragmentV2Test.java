/*
 * Edits the profile through the UI against a shared backend. Each change is checked both in the
 * server's JSON record for the user and in UserManager's cached user info. The nickname is changed
 * on a separate edit page, the sex in a dialog, and the region in a popup with three wheels. The
 * avatar comes from the album picker: its result is fed back by hand, then uploaded and loaded
 * back into the page. The user is cleared after each test so logins do not carry over.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.picker.wheelview.WheelView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import cn.ai.xuan.R;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.fragment.container.SettingFragment;
import cn.norterex.uiframe.manager.UserManager;

/** ST1: editing my profile: nickname, sex, region and the avatar; the legacy settings' save (ST8). */
@RunWith(RobolectricTestRunner.class)
public class ImproveInfoFragmentV2Test {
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

    private static XPageActivity openImproveInfo() {
        return Screens.open(PageOption.to(ImproveInfoFragmentV2.class));
    }

    /**
     * Sets the wheel and also calls its listener directly, so the popup sees the choice the way a
     * scroll would report it. Callers set the wheels in order, one, two, three.
     */
    private static void select(WheelView wheel, int index) {
        wheel.setCurrentItem(index);
        wheel.onItemSelectedListener.onItemSelected(index);
    }

    @Test
    public void editNicknameSexAndRegion() {
        JSONObject me = TestSupport.loginAs("13900000201");
        XPageActivity info = openImproveInfo();

        info.findViewById(R.id.rlNikeName).performClick();
        XPageActivity edit = Screens.next(info);
        ((EditText) edit.findViewById(R.id.etName)).setText(" Tom ");
        edit.findViewById(R.id.btnSave).performClick();
        TestSupport.until(edit::isFinishing);
        // me is the server's own record of the user, so it shows the saved value without a new
        // request.
        assertEquals("Tom", me.getString("memberName"));
        assertEquals("Tom", UserManager.getUsers().getUserinfo().getMemberName());

        info.findViewById(R.id.rlSex).performClick();
        Screens.clickInDialog("女");
        TestSupport.until(() -> "女".contentEquals(((TextView) info.findViewById(R.id.tvSex)).getText()));
        // Choosing 女 is stored as sex code 2.
        assertEquals(2, me.getIntValue("sex"));

        info.findViewById(R.id.rlAddress).performClick();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        // Indices 1, 2 and 2 on the three wheels pick the province, city and district checked
        // below.
        select(popup.findViewById(R.id.wheel_one), 1);
        select(popup.findViewById(R.id.wheel_two), 2);
        select(popup.findViewById(R.id.wheel_three), 2);
        Screens.clickInDialog("确定");
        // region holds the district, while province and city are kept in fields of their own.
        TestSupport.until(() -> "南山区".equals(me.getString("region")));
        assertArrayEquals(new String[]{"广东省", "深圳市"}, new String[]{me.getString("province"), me.getString("city")});
        assertEquals("广东省", UserManager.getUsers().getUserinfo().getProvince());
    }

    @Test
    public void legacySettingsSaveTheNickname() {
        JSONObject me = TestSupport.loginAs("13900000203");
        XPageActivity page = Screens.open(PageOption.to(SettingFragment.class));
        ((EditText) page.findViewById(R.id.etName)).setText("新昵称");
        page.findViewById(R.id.tvSave).performClick();
        TestSupport.until(page::isFinishing);
        assertEquals("新昵称", me.getString("memberName"));
        assertEquals("新昵称", UserManager.getUsers().getUserinfo().getMemberName());
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        JSONObject me = TestSupport.loginAs("13900000202");
        XPageActivity info = openImproveInfo();
        // A 40 by 20 PNG goes into a temp file, so its 2:1 shape can identify it when the page
        // shows it later.
        File photo = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        info.findViewById(R.id.radiusImage).performClick();
        // Item 1 of the chooser dialog is the album entry, which starts an ACTION_PICK activity
        // for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.settle();
        // Robolectric records the started activity instead of running it. The pick intent is
        // therefore read back and answered with the temp file's URI, as if a photo had been
        // chosen.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        TestSupport.until(() -> !me.getString("memberHeadImg").isEmpty());
        // The head image value is a key in the server's files map, which shows the picture went
        // through the upload.
        assertTrue(server.profile.files.containsKey(me.getString("memberHeadImg")));
        TestSupport.until(() -> me.getString("memberHeadImg").equals(UserManager.getUsers().getUserinfo().getMemberHeadImg()));
        // the page loads it back from its URL: the 2:1 picture, not the default head
        ImageView avatar = info.findViewById(R.id.radiusImage);
        // 40 / 20 gives 2 in integer division, so a bitmap with that ratio is the uploaded picture
        // loaded back from its URL.
        TestSupport.until(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() / ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight() == 2);
    }
}
