/*
 * Each test logs in or stays signed out, shapes the server's records, opens a page and polls its
 * views until the server's figures appear. @After signs out, so no session carries over to the
 * next test. myPage() builds MainActivity directly and switches to the "me" tab, and grid() finds
 * a video grid among that tab's child fragments and lays it out by hand. Other users' profiles and
 * fan lists are opened through XPage with ids in the bundle.
 */
package cn.norterex.uiframe.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import backend.Backend;
import backend.IssueApi;
import cn.ai.xuan.R;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.fragment.container.FansAndFlowersFragment;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.ui.MainActivity;
import cn.norterex.uiframe.ui.login.LoginActivity;

/** FR1-FR3, HV9, LA10: my profile, another user's profile, the likes dialog, logging out. */
@RunWith(RobolectricTestRunner.class)
public class HomeMineFragmentTest {
    /**
     * The same server that TestSupport.server holds, kept from the value startServer returns.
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app's start, on its "me" tab. */
    private static MainActivity myPage() {
        Screens.clicksEnabled();
        // Built directly rather than through the launcher; settle() then gives the tab's calls
        // about 300 ms to answer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_nav_me).performClick();
        TestSupport.settle();
        return main;
    }

    @Test
    public void myProfileShowsServerCounts() {
        JSONObject me = TestSupport.loginAs("13900000001");
        // The server's record is renamed after loginAs stored the user, so "Ann" in the header can
        // only come from the profile call.
        me.put("memberName", "Ann");
        // 1234 fans are shown in thousands
        for (int i = 0; i < 1234; i++) {
            // Each fan gets its own phone, from 13800001000 up to 13800002233, and follows me,
            // which makes 1234 fans.
            server.follow.follow(server.addUser("1380000" + (1000 + i), "x").getIntValue("id"), me.getIntValue("id"));
        }
        server.follow.follow(me.getIntValue("id"), me.getIntValue("id") + 1);
        // 12.345 is expected to show with two decimals, as 12.34.
        server.profile.points.put(me.getIntValue("id"), new JSONObject().fluentPut("walletPoints", "12.345"));
        IssueApi.video(server, me, 10).put("videoLikeNum", 3);
        // The header's likes are the sum over my videos, 3 + 4 = 7, and the two videos give 作品 2.
        IssueApi.video(server, me, 10).put("videoLikeNum", 4);

        MainActivity activity = myPage();
        // each figure comes with its own call
        TestSupport.until(() -> text(activity, R.id.tv_integral_num).equals("12.34") && text(activity, R.id.tvName).equals("Ann")
                && text(activity, R.id.tvFlower).equals("关注 1") && text(activity, R.id.tvFan).equals("粉丝 1k")
                && text(activity, R.id.tvZan).equals("获赞 7") && text(activity, R.id.tvOneIndicator).equals("作品 2"));
        // the stored user now holds the server's profile
        assertEquals("Ann", UserManager.getUsers().getUserinfo().getMemberName());

        // FR3: the likes dialog repeats the header's count
        activity.findViewById(R.id.tvZan).performClick();
        // Reads the count from the latest dialog shown after the likes figure was clicked.
        assertEquals("累计获得 7个赞",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void otherProfileFollowAndUnfollow() {
        int me = TestSupport.loginAs("13900000011").getIntValue("id");
        JSONObject other = server.addUser("13900000012", "x");
        other.put("memberName", "Bob");
        int id = other.getIntValue("id");

        // Opening HomeMineFragment with another user's id makes it that user's profile rather than
        // mine.
        XPageActivity activity = Screens.open(PageOption.to(HomeMineFragment.class).putInt("id", id));
        TestSupport.until(() -> text(activity, R.id.tvName).equals("Bob"));
        // The follow label is checked only after the follow state loads; note that " + 关注" has a
        // leading space.
        TestSupport.until(() -> text(activity, R.id.tv_follow_text).equals(" + 关注"));

        activity.findViewById(R.id.cd_follow).performClick();
        TestSupport.until(() -> text(activity, R.id.tv_follow_text).equals("已关注"));
        // Each click changes the server's follow record as well as the label.
        assertTrue(server.follow.following(me).contains(id));

        activity.findViewById(R.id.cd_follow).performClick();
        TestSupport.until(() -> text(activity, R.id.tv_follow_text).equals(" + 关注"));
        assertFalse(server.follow.following(me).contains(id));
    }

    @Test
    public void otherUsersFanTappedWhileRefreshingOpensTheFan() {
        TestSupport.loginAs("13900000013");
        int other = server.addUser("13900000014", "x").getIntValue("id");
        int fan = server.addUser("13900000015", "x").getIntValue("id");
        server.follow.follow(fan, other);
        // the other user's fans, as their profile opens them
        XPageActivity fans = Screens.open(PageOption.to(FansAndFlowersFragment.class).putInt("type", 1).putInt("userId", other));
        RecyclerView rows = fans.findViewById(R.id.recyclerView);
        TestSupport.until(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);

        // pull to refresh, and tap the fan before the list comes back
        ((SmartRefreshLayout) fans.findViewById(R.id.smartFreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(fans).getNextStartedActivity();
        assertEquals("HomeMineFragment", profile.getStringExtra(XPageActivity.KEY_PAGE));
        // The tap made during the refresh still opens the fan's profile, so the bundle carries the
        // fan's id.
        assertEquals(fan, profile.getBundleExtra(XPageActivity.KEY_BUNDLE).getInt("id"));
        // the refresh answers here, not in the next test
        TestSupport.settle();
    }

    public static class LoginAsked {
        final List<ENotLoginEvent> events = new ArrayList<>();

        @Subscribe
        public void on(ENotLoginEvent event) {
            events.add(event);
        }
    }

    @Test
    public void signedOutPageAsksForLogin() {
        LoginAsked subscriber = new LoginAsked();
        // Registered before the page opens, so an event posted while the page starts is caught
        // too.
        EventBus.getDefault().register(subscriber);
        try {
            MainActivity activity = myPage();
            assertEquals("未登录", text(activity, R.id.tvName));
            assertEquals("粉丝 0", text(activity, R.id.tvFan));
            activity.findViewById(R.id.tvFan).performClick();
            TestSupport.settle();
            // the login page instead of the fan list
            assertEquals(1, subscriber.events.size());
            assertEquals(LoginActivity.class.getName(),
                    org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Unregistered even when an assertion fails, so later tests' events can't reach this
            // subscriber.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void logoutClearsTheSession() {
        TestSupport.loginAs("13900000021");
        String token = UserManager.getUsers().getToken();
        MainActivity activity = myPage();

        activity.findViewById(R.id.btn_logout).performClick();
        // The logout button asks for confirmation, and the dialog's "确定" button is pressed here.
        Screens.clickInDialog("确定");
        TestSupport.until(() -> !UserManager.isLogin());
        // After logout the server no longer holds the token, the IM SDK has no logged-in user, the
        // header reads 未登录 and the login page is started.
        assertFalse(server.tokens.containsKey(token));
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertEquals("未登录", text(activity, R.id.tvName));
        assertEquals(LoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The works (tab 0) or liked (tab 1) grid of my page, laid out once it holds count videos. */
    private static RecyclerView grid(MainActivity activity, int tab, int count) {
        // A one-element array, because the lambda below needs an effectively final variable while
        // the loop fills it.
        RecyclerView[] grid = new RecyclerView[1];
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeMineFragment) {
                for (Fragment f : page.getChildFragmentManager().getFragments()) {
                    // tabType picks the grid; if no fragment matches, grid[0] stays null and the
                    // wait below throws NullPointerException.
                    if (f instanceof MineVideoFragment && ((MineVideoFragment) f).tabType == tab) {
                        grid[0] = ((MineVideoFragment) f).recyclerView;
                    }
                }
            }
        }
        TestSupport.until(() -> grid[0].getAdapter().getItemCount() == count);
        // The grid is measured and laid out at exactly 1080×1920, so view holders exist for
        // findViewHolderForAdapterPosition.
        grid[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid[0].layout(0, 0, 1080, 1920);
        return grid[0];
    }

    private static TextView cell(RecyclerView grid, int position, int id) {
        // Throws NullPointerException if no holder is bound at position after grid() laid the grid
        // out.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void myWorksShowTheirReviewAndARejectedOneIsDeleted() {
        JSONObject me = TestSupport.loginAs("13900000031");
        JSONObject liked = IssueApi.video(server, server.addUser("13900000032", "x"), 10);
        // Adds my id to the likes of another user's video, so my liked grid holds one video.
        server.videoApi.likes.computeIfAbsent(liked.getIntValue("id"), k -> new HashSet<>()).add(me.getIntValue("id"));
        IssueApi.video(server, me, 10).put("videoLikeNum", 5);
        IssueApi.video(server, me, 10).put("videoStatus", 0);
        // My three videos are expected newest first: the rejected one (videoStatus -1) at 0, the
        // one under review (0) at 1 and the first one at 2.
        JSONObject rejected = IssueApi.video(server, me, 10).fluentPut("videoStatus", -1);

        MainActivity activity = myPage();
        RecyclerView works = grid(activity, 0, 3);
        assertEquals("审核不通过", cell(works, 0, R.id.tvStatus).getText().toString());
        assertEquals("审核中", cell(works, 1, R.id.tvStatus).getText().toString());
        // A video with no status set shows no status label, only its like count.
        assertEquals(View.GONE, cell(works, 2, R.id.tvStatus).getVisibility());
        assertEquals("5", cell(works, 2, R.id.tvZan).getText().toString());
        // one under review doesn't play
        works.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("视频正在审核中", Screens.toast());

        // Clicking the rejected video's status asks for confirmation, and confirming deletes the
        // video on the server.
        cell(works, 0, R.id.tvStatus).performClick();
        Screens.clickInDialog("确定");
        TestSupport.until(() -> !server.videos.contains(rejected));
        assertEquals("删除成功", Screens.toast());

        activity.findViewById(R.id.rl_tab_like).performClick();
        RecyclerView likes = grid(activity, 1, 1);
        // The liked cell shows 0 even though my id is in the server's likes set for that video.
        assertEquals("0", cell(likes, 0, R.id.tvZan).getText().toString());
    }
}
