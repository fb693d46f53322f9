/*
 * Checks the signed-in user's points page against data seeded straight into the backend: a
 * two-level invite tree and a points record with one promotion entry and one release entry. The
 * test then follows the page's two links. The first leads to the team tabs, where level-1 and
 * level-2 invitees sit in separate tabs. The second leads to the release records, and from their
 * title bar to a rules page shown in a web view. The server is shared by the class, and the user
 * is cleared after each test.
 */
package cn.norterex.uiframe.fragment.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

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

import backend.Backend;
import cn.ai.xuan.R;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.manager.UserManager;
import cn.obteza.extend.UsersTabFragment;
import cn.obteza.fragment.IntegralRecordFragment;

/** WA6, WB1: my promotion points and referral team; the release records and the rules. */
@RunWith(RobolectricTestRunner.class)
public class MineFriendsFragmentTest {
    /**
     * Handle returned by startServer, kept so the test can add users, invites and points directly
     * on the server.
     */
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

    private static String text(XPageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsTeamAndReleaseRecords() {
        int me = TestSupport.loginAs("13900000501").getIntValue("id");
        int a = server.addUser("13900000502", "x").getIntValue("id");
        int b = server.addUser("13900000503", "x").getIntValue("id");
        int c = server.addUser("13900000504", "x").getIntValue("id");
        // me invites a and b, and a invites c: two direct invitees and one second-level invitee,
        // three in all.
        server.profile.invite(me, a);
        server.profile.invite(me, b);
        server.profile.invite(a, c);
        server.profile.points.put(me, new JSONObject().fluentPut("yesterdayRelease", "1.5")
                .fluentPut("todayNum", "2").fluentPut("sumPoints", "100.256")
                .fluentPut("promotionList", new JSONArray().fluentAdd(new JSONObject()
                        .fluentPut("remake", "推广奖励").fluentPut("createTime", "2024-01-02 10:00:00").fluentPut("changeMoney", "5")))
                .fluentPut("releaseList", new JSONArray().fluentAdd(new JSONObject()
                        .fluentPut("createTime", "2024-01-03 00:00:00").fluentPut("balance", "10").fluentPut("changeBalance", "90"))));

        XPageActivity points = Screens.open(PageOption.to(MineFriendsFragment.class));
        // The total shows 3 because it counts both levels of the tree seeded above.
        TestSupport.until(() -> text(points, R.id.tv_my_num).equals("3"));
        // Values are shown with two decimals: 1.5 becomes 1.50, and 2 becomes 2.00 in the next
        // check.
        TestSupport.until(() -> text(points, R.id.tv_first_day_num).equals("1.50"));
        TestSupport.until(() -> text(points, R.id.tv_day_num).equals("2.00"));
        // 100.256 must show as 100.25, not 100.26, so the page cuts off the third decimal instead
        // of rounding it.
        TestSupport.until(() -> text(points, R.id.tv_all_num).equals("100.25"));
        assertEquals("2", text(points, R.id.tv_my_one_num));
        assertEquals("1", text(points, R.id.tv_my_two_num));
        // The promotion entry's remark has to appear inside the embedded fragment under
        // rl_fragment.
        TestSupport.until(() -> Screens.texts(points.findViewById(R.id.rl_fragment)).contains("推广奖励"));

        // the team: level 1 first, then level 2
        points.findViewById(R.id.tv_to_look_more_users).performClick();
        XPageActivity team = Screens.next(points);
        UsersTabFragment tabs = Screens.page(team);
        TestSupport.until(() -> Screens.texts(tabs.getView()).contains("用户0502"));
        assertTrue(Screens.texts(tabs.getView()).contains("用户0503"));
        // Switches to the second tab. Its view is read through fragmentConfigs because each tab
        // holds its own fragment.
        tabs.selectInit(1);
        View second = tabs.fragmentConfigs.get(1).fragment.getView();
        TestSupport.until(() -> Screens.texts(second).contains("用户0504"));
        // c exists only at level 2, and a, a level-1 invitee, must not appear in that tab.
        assertTrue(!Screens.texts(second).contains("用户0502"));

        // the release records, and the rules they link to
        points.findViewById(R.id.tv_to_note).performClick();
        XPageActivity records = Screens.next(points);
        IntegralRecordFragment recordPage = Screens.page(records);
        // The release entry's balance 10 and changeBalance 90 are shown under their labels with
        // two decimals.
        TestSupport.until(() -> Screens.texts(recordPage.getView()).contains("结算积分数：10.00"));
        assertTrue(Screens.texts(recordPage.getView()).contains("剩余积分数量：90.00"));
        // The first child of the title bar's right layout opens the rules. settle lets that page
        // start before next looks for it.
        recordPage.titleBar.mRightLayout.getChildAt(0).performClick();
        TestSupport.settle();
        XPageActivity rules = Screens.next(records);
        ShowHtmlFragment html = Screens.page(rules);
        assertEquals("积分释放说明", html.titleBar.getCenterText().getText().toString());
        // the X5 view shows the page in the system's web view
        String page = shadowOf((android.webkit.WebView) html.webView.getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(server.profile.pointRules));
    }
}
