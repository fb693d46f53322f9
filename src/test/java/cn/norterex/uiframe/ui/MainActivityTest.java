/*
 * Drives the launcher activity under Robolectric against a local server that TestSupport starts
 * once for the whole class. Each test launches the activity through StartApp.launch and records
 * its controller so that close can tear it down. It then waits for background work with settle or
 * until. Some tests change the server's shared account state (the notice and the lastApp version
 * record) to steer what the app shows. close resets that state and the stored user, so every test
 * starts as a guest with version 2.5.4 on offer.
 */
package cn.norterex.uiframe.ui;

import static cn.norterex.uiframe.TestSupport.server;
import static cn.norterex.uiframe.TestSupport.settle;
import static cn.norterex.uiframe.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cn.ai.xuan.R;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.StartApp;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.manager.SPManager;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.ui.login.LoginActivity;
import cn.obteza.fragment.video.HomeVideoAdapter;
import cn.obteza.fragment.video.VideoPages;

/** The program's start: the launcher from the manifest, its tabs, notice, update check and login gate. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Controllers started by the current test, in launch order. close pauses, stops and destroys
     * each one, so no activity outlives its test.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * The server and its account state are shared by every test in the class, which is why close
     * must undo each test's changes to them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    @Before
    public void loggedOut() {
        UserManager.cleanUser();
    }

    /**
     * Activities are torn down before the user and the server state are reset. Putting 2.5.4 back
     * undoes the higher versions that the update tests set, and clearing the notice keeps later
     * launches from showing its dialog.
     */
    @After
    public void close() {
        for (ActivityController<? extends Activity> c : started) {
            c.pause().stop().destroy();
        }
        UserManager.cleanUser();
        server.account.notice = null;
        server.account.lastApp.fluentPut("downloadVersion", "2.5.4");
    }

    /**
     * Records the controller for teardown and lets pending work settle before returning. The cast
     * throws ClassCastException if the launcher is not MainActivity.
     */
    private MainActivity launch() throws Exception {
        ActivityController<? extends Activity> c = StartApp.launch();
        started.add(c);
        settle();
        return (MainActivity) c.get();
    }

    @Test
    public void startShowsFourTabsAndTheFeed() throws Exception {
        MainActivity main = launch();
        ViewPager pages = main.findViewById(R.id.fragment_container);
        // Five nav views are shown but the pager has only four pages. The clicks below show that
        // ll_nav_friend is page 1 and ll_nav_me is page 3.
        assertEquals(4, pages.getAdapter().getCount());
        for (int id : new int[]{R.id.ll_nav_home, R.id.ll_nav_friend, R.id.iv_nav_share, R.id.ll_nav_msg, R.id.ll_nav_me}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // the recommend feed lists the server's videos, newest first
        int count = server.videos.size();
        String[] titles = new String[count];
        String[] expected = new String[count];
        // Page i must show server video count-1-i. With three videos, page 0 shows videos.get(2)
        // and page 2 shows videos.get(0).
        for (int i = 0; i < count; i++) {
            HomeVideoAdapter.ViewHolder page = VideoPages.page(main.pageTableFragment.getCurrentFragment(), count, i);
            titles[i] = page.mTitle.getText().toString();
            expected[i] = server.videos.get(count - 1 - i).getString("videoTitle");
        }
        assertArrayEquals(expected, titles);

        // Tab clicks switch the pager synchronously, so getCurrentItem is read without settling
        // first.
        main.findViewById(R.id.ll_nav_me).performClick();
        assertEquals(3, pages.getCurrentItem());
        main.findViewById(R.id.ll_nav_friend).performClick();
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void guestTapOpensLoginOnce() throws Exception {
        MainActivity main = launch();
        // The second tap comes straight after the first and falls inside checkSpace's interval, so
        // it starts nothing.
        main.findViewById(R.id.iv_nav_share).performClick();
        main.findViewById(R.id.iv_nav_share).performClick();
        // getNextStartedActivity consumes the intent it returns, so the null on the next line
        // proves that LoginActivity was started only once.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        Thread.sleep(600); // MainActivity.checkSpace reads the wall clock
        // After the sleep, a third tap is accepted again and opens login a second time.
        main.findViewById(R.id.iv_nav_share).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeShowsUntilItsImageIsTapped() throws Exception {
        // Notice id 7, with its image served by the test server. Both the dialog and the stored id
        // below depend on these values.
        server.account.notice = new JSONObject().fluentPut("id", 7).fluentPut("url", server.url() + "notice.png");
        ActivityController<? extends Activity> c = StartApp.launch();
        started.add(c);
        // The notice arrives in the background, so the test polls until a showing dialog exists
        // instead of settling once.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        // closed: it comes back at the next resume
        notice.findViewById(R.id.tv_close).performClick();
        assertFalse(notice.isShowing());
        // Pausing and resuming replays onResume. That asks for the notice again and shows a new
        // dialog instance, not the closed one.
        c.pause().resume();
        until(() -> ShadowDialog.getLatestDialog() != notice && ShadowDialog.getLatestDialog().isShowing());
        // its image tapped: not again
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.iv_img).performClick();
        // Tapping the image stores the notice's id under _notice_id_key. The default of 0 would
        // fail the check if nothing had been stored.
        assertEquals(7, (int) SPManager.get("_notice_id_key", 0));
        c.pause().resume();
        // settle, not until, because the expected outcome is that no new dialog appears. The
        // latest dialog must still be the hidden one from before.
        settle();
        assertSame(again, ShadowDialog.getLatestDialog());
        assertFalse(again.isShowing());
    }

    /**
     * Waits until the latest dialog contains the view, then reads it from the latest dialog again.
     * Each call therefore follows a dialog that replaced an earlier one.
     */
    private static TextView inUpdateDialog(int id) {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void forcedUpdate() throws Exception {
        // With compelFlag true, the title is the version followed by a suffix: 2.6.0 becomes
        // "2.6.0(重要更新)". The optional case below shows the version alone.
        server.account.lastApp.fluentPut("downloadVersion", "2.6.0").fluentPut("compelFlag", true)
                .fluentPut("versionRemark", "修复问题").fluentPut("downloadUrl", server.url() + "app/xuan.apk");
        // Six bytes served as the apk. The install check later reads the file back and expects
        // exactly this length.
        server.account.apk = new byte[]{'P', 'K', 3, 4, 1, 2};
        // refused: the app closes
        MainActivity main = launch();
        assertEquals("2.6.0(重要更新)", inUpdateDialog(R.id.content_title).getText().toString());
        assertEquals("修复问题", inUpdateDialog(R.id.content_detail).getText().toString());
        // Refusing a forced update finishes the activity.
        inUpdateDialog(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());

        // taken: the installer gets the downloaded file, and the app closes
        MainActivity next = launch();
        inUpdateDialog(R.id.btn_upgrade).performClick();
        // The download runs in the background, and the activity finishes only once it is done.
        until(next::isFinishing);
        // The installer is started from the application context, not from the activity, so it is
        // read from the application's shadow.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A 16-byte buffer holds the whole six-byte file. A single read returning 6 shows that the
        // installer's URI resolves to exactly what the server served.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            byte[] file = new byte[16];
            assertEquals(server.account.apk.length, in.read(file));
        }
    }

    @Test
    public void optionalUpdateOfAHigherVersionIsOfferedAndDeclined() throws Exception {
        // 2.10.0 is newer than the app's 2.5.4, though it sorts before it as text
        server.account.lastApp.fluentPut("downloadVersion", "2.10.0").fluentPut("compelFlag", false);
        MainActivity main = launch();
        assertEquals("2.10.0", inUpdateDialog(R.id.content_title).getText().toString());
        // Declining an optional update only hides the dialog; the activity stays open.
        inUpdateDialog(R.id.btn_exit).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void logout() throws Exception {
        JSONObject me = TestSupport.loginAs("13800000031");
        // The token is captured before logout so the test can check afterwards that the server
        // dropped it.
        String token = UserManager.getUsers().getToken();
        MainActivity main = launch();
        main.findViewById(R.id.ll_nav_me).performClick();
        main.findViewById(R.id.btn_logout).performClick();
        // Idling the main looper lets the confirm dialog show before clickInDialog looks for its
        // button.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickInDialog("确定");
        until(UserManager::noLogin);
        // Logout must reach the server: the token is no longer in its table.
        assertFalse(server.tokens.containsKey(token));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
