/*
 * Covers my follow and fan lists reached from my own profile, with the follow graph set up
 * directly on the shared test backend and the results read back from it. The first test follows a
 * fan back from the fan tab, then unfollows someone from the follow tab. The second checks that
 * the follow list loads a second page when scrolled to the end, and that a row there opens that
 * user's profile. The user is logged out after each test.
 */
package cn.obteza.fragment.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.manager.UserManager;

/** FR4: my follow and fan lists, opened from my profile: follow back, unfollow. */
@RunWith(RobolectricTestRunner.class)
public class LikeInCenterFragmentTest {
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

    @Test
    public void followBackAFanAndUnfollow() {
        int me = TestSupport.loginAs("13900000101").getIntValue("id");
        int idol = server.addUser("13900000102", "x").getIntValue("id");
        int fan = server.addUser("13900000103", "x").getIntValue("id");
        server.follow.follow(me, idol);
        server.follow.follow(fan, me);

        XPageActivity profile = Screens.open(PageOption.to(HomeMineFragment.class));
        TestSupport.settle();
        // The fan count opens the lists in a new activity, which Screens.next builds from the
        // intent that was started.
        profile.findViewById(R.id.tvFan).performClick();
        XPageActivity lists = Screens.next(profile);
        LikeInCenterFragment page = Screens.page(lists);
        View root = page.getRootView();
        // Waits for both the fan count and the follow-back button, since the list loads
        // asynchronously.
        TestSupport.until(() -> Screens.find(root, "粉丝 1") != null && Screens.find(root, "回关") != null);

        // the fan's row: follow back, and the list shows the two follow each other
        Screens.find(root, "回关").performClick();
        TestSupport.until(() -> Screens.find(root, "互相关注") != null);
        assertTrue(server.follow.following(me).contains(fan));

        // the follow tab: unfollow the idol, who leaves the list
        page.selectInit(0);
        View follows = page.fragmentConfigs.get(0).fragment.getView();
        TestSupport.until(() -> Screens.find(follows, "用户0102") != null);
        // The name's parent is the row, so the 已关注 button is looked for in that row only.
        View row = (View) Screens.find(follows, "用户0102").getParent();
        Screens.find(row, "已关注").performClick();
        TestSupport.until(() -> Screens.find(follows, "用户0102") == null);
        assertFalse(server.follow.following(me).contains(idol));
    }

    @Test
    public void rowOnTheSecondPageOfMyFollowsOpensThatUser() {
        int me = TestSupport.loginAs("13900000111").getIntValue("id");
        // 21 follows: the last one is alone on the second page of 20
        int last = 0;
        for (int i = 0; i < 21; i++) {
            // i runs from 0 to 20, giving phones ending 210 to 230, all of the same length, for 21
            // users.
            last = server.addUser("139000002" + (10 + i), "x").getIntValue("id");
            server.follow.follow(me, last);
        }

        XPageActivity follows = Screens.open(PageOption.to(MineAttentionFragment.class));
        RecyclerView rows = follows.findViewById(R.id.recyclerView);
        // The first page holds 20 rows.
        TestSupport.until(() -> rows.getAdapter().getItemCount() == 20);
        // scrolled to the end, the list loads the next page
        rows.scrollBy(0, 100000);
        TestSupport.until(() -> rows.getAdapter().getItemCount() == 21);
        // Brings position 20 on screen so that its view holder exists and can be clicked.
        rows.scrollToPosition(20);
        TestSupport.until(() -> rows.findViewHolderForAdapterPosition(20) != null);
        rows.findViewHolderForAdapterPosition(20).itemView.performClick();
        Intent profile = shadowOf(follows).getNextStartedActivity();
        assertEquals("HomeMineFragment", profile.getStringExtra(XPageActivity.KEY_PAGE));
        // The opened profile must be for the 21st user, and the user's id is passed in the bundle
        // under "id".
        assertEquals(last, profile.getBundleExtra(XPageActivity.KEY_BUNDLE).getInt("id"));
    }
}
