/*
 * Each test logs in or signs up on the server, sends IM messages or creates server records, then
 * opens the Messages tab or the message centre page and polls the views until the server's data
 * appears. messages() launches the app through StartApp and finds the tab's fragment. row() waits
 * for a given row count and a laid-out holder before it returns a row. Every activity a test
 * starts goes into started, and close() ends them and signs out after each test.
 */
package cn.norterex.uiframe.fragment;

import static cn.norterex.uiframe.TestSupport.server;
import static cn.norterex.uiframe.TestSupport.until;
import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.IssueApi;
import cn.ai.xuan.R;
import cn.norterex.uiframe.IM.chat.ChatActivity;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.StartApp;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.fragment.lyd_v2.MessageFragmentV2;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.ui.MainActivity;
import cn.obteza.entity.ObteZaChatBean;

/**
 * The Messages tab: IM2 the conversations and the tab's badge, MS1 notices, MS2 ratings, FR5 new followers;
 * FR8 the message centre's recommended members.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMessageTest {
    /**
     * Holds every activity a test starts, including ones built by hand such as the chat page, so
     * close() can end them.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    @After
    public void close() {
        // Ends each activity in the order it was started.
        for (ActivityController<? extends Activity> c : started) {
            c.pause().stop().destroy();
        }
        // The next test then starts with no stored user and logs in again through
        // TestSupport.loginAs.
        UserManager.cleanUser();
    }

    /** The app started, on its Messages tab. */
    private HomeMessageFragment messages() throws Exception {
        // Launches the app the way Android does, through the manifest's launcher activity.
        ActivityController<? extends Activity> c = StartApp.launch();
        started.add(c);
        c.get().findViewById(R.id.ll_nav_msg).performClick();
        // Finds the tab's fragment by type among the main activity's fragments and fails with "no
        // Messages tab" if none is there.
        for (Fragment f : ((MainActivity) c.get()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMessageFragment) {
                return (HomeMessageFragment) f;
            }
        }
        throw new AssertionError("no Messages tab");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rows, int count, int position) {
        // Waits until the list holds exactly count items and the holder at position is laid out;
        // until fails with "timed out" after 30 s.
        until(() -> rows.getAdapter().getItemCount() == count && rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void conversationWithItsUnreadCountOpensAndIsDeleted() throws Exception {
        // Adds the user with auth set before logging in, so loginAs finds this record by phone
        // instead of creating a new one.
        server.addUser("13800000301", "abc123").put("auth", true);
        JSONObject me = TestSupport.loginAs("13800000301");
        JSONObject other = server.addUser("13900000301", "abc123");
        // IM ids are MEMBER: followed by the member id, for example MEMBER:12 for member 12.
        String from = "MEMBER:" + other.getIntValue("id");
        // Two messages from one sender make a single conversation whose latest text is the second
        // message and whose unread count is 2.
        V2TIMManager.serverSendMessage(from, "MEMBER:" + me.getIntValue("id"), null, "在吗");
        V2TIMManager.serverSendMessage(from, "MEMBER:" + me.getIntValue("id"), null, "有空吗");
        HomeMessageFragment tab = messages();
        MainActivity main = (MainActivity) tab.getActivity();
        // The conversation rows sit inside the fl_private_msg container of the tab.
        RecyclerView rows = tab.getView().findViewById(R.id.fl_private_msg).findViewById(R.id.rv_items);
        View row = row(rows, 1, 0);
        assertEquals("有空吗", text(row, R.id.announcementContent));
        assertEquals("2", text(row, R.id.message_number_view));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_tips).getVisibility());
        // text() takes a view, so the badge is looked up from the decor view.
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.view_tips));

        // one more while the list is shown
        V2TIMManager.serverSendMessage(from, "MEMBER:" + me.getIntValue("id"), null, "好的");
        // row() is called again on each pass, so the check reads the holder bound at position 0
        // now, not a view captured before the update.
        until(() -> "3".equals(text(row(rows, 1, 0), R.id.message_number_view)));
        until(() -> "3".equals(text(main.getWindow().getDecorView(), R.id.view_tips)));

        row(rows, 1, 0).findViewById(R.id.relativewLayout).performClick();
        // Robolectric records the started activity instead of running it; the intent is checked
        // here and the chat page is built by hand below.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(from, ((ObteZaChatBean) chat.getSerializableExtra("chatInfo")).getId());
        // read: the counts go
        started.add(Robolectric.buildActivity(ChatActivity.class, chat).setup());
        // Opening the chat marks the messages read, and the badge turns INVISIBLE rather than
        // GONE.
        until(() -> main.findViewById(R.id.view_tips).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, row(rows, 1, 0).findViewById(R.id.message_number_view).getVisibility());

        // Deleting the only conversation leaves the list empty.
        row(rows, 1, 0).findViewById(R.id.btnDelete).performClick();
        until(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void noticesRatingsAndNewFollowers() throws Exception {
        // Makes a fan who follows me and sends two notices, a follow notice and then a like on my
        // video. It also creates an order between us with orderStatus 30 and orderScore 4. The
        // test then opens three pages from the tab: notices, new followers and ratings.
        JSONObject me = TestSupport.loginAs("13800000302");
        JSONObject fan = server.addUser("13900000302", "abc123");
        server.follow.follow(fan.getIntValue("id"), me.getIntValue("id"));
        server.im.interact(fan, me.getIntValue("id"), null, "用户关注", "");
        JSONObject video = IssueApi.video(server, me, 10);
        server.im.interact(fan, me.getIntValue("id"), video, "视频点赞", "");
        server.order.create(me, fan, video, BigDecimal.TEN).fluentPut("orderStatus", 30).fluentPut("orderScore", 4);
        HomeMessageFragment tab = messages();
        MainActivity main = (MainActivity) tab.getActivity();

        // MS1: newest first; a follow notice opens the follower's profile
        tab.getView().findViewById(R.id.rl_like).performClick();
        XPageActivity notices = Screens.next(main);
        RecyclerView rows = notices.findViewById(R.id.recyclerView);
        // The like notice was sent after the follow notice, so it is row 0 and the follow notice
        // is row 1.
        assertEquals("视频点赞", text(row(rows, 2, 0), R.id.announcementContent));
        assertEquals(fan.getString("memberName"), text(row(rows, 2, 1), R.id.announcement_title));
        row(rows, 2, 1).performClick();
        // Tapping the follow notice starts an XPage activity for HomeMineFragment, with the fan's
        // id in its bundle.
        Intent profile = shadowOf(notices).getNextStartedActivity();
        assertEquals("HomeMineFragment", profile.getStringExtra(XPageActivity.KEY_PAGE));
        assertEquals(fan.getIntValue("id"), profile.getBundleExtra(XPageActivity.KEY_BUNDLE).getInt("id"));

        // FR5: the fans
        Screens.clicksEnabled();
        tab.getView().findViewById(R.id.ll_new_follow).performClick();
        XPageActivity fans = Screens.next(main);
        assertEquals(fan.getString("memberName"), text(row(fans.findViewById(R.id.recyclerView), 1, 0), R.id.userName));

        // MS2: the "评论" row lists the ratings received
        Screens.clicksEnabled();
        tab.getView().findViewById(R.id.ll_comment).performClick();
        XPageActivity ratings = Screens.next(main);
        // The rating from the fan's order appears as one row titled with the fan's name.
        assertEquals(fan.getString("memberName"), text(row(ratings.findViewById(R.id.rv_items), 1, 0), R.id.tv_title));
    }

    @Test
    public void recommendedMemberFollowedOnFirstTap() throws Exception {
        JSONObject me = TestSupport.loginAs("13800000303");
        JSONObject other = server.addUser("13900000303", "abc123");
        XPageActivity centre = Screens.open(PageOption.to(MessageFragmentV2.class));
        RecyclerView rows = centre.findViewById(R.id.recyclerView);
        // the newest user is the last one recommended
        until(() -> rows.getAdapter().getItemCount() > 0);
        // The holder for the last row exists only after that row is scrolled into view, so the
        // list is scrolled before row() waits for it.
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        // For example, 5 items give last = 4, so row() waits for a count of 5 and for the holder
        // at position 4.
        View row = row(rows, last + 1, last);
        assertEquals(other.getString("memberName"), text(row, R.id.announcement_title));

        // the button's word decides follow or unfollow
        row.findViewById(R.id.tv_attention).performClick();
        // The follow is checked in the server's follow records, polled until it appears.
        until(() -> server.follow.following(me.getIntValue("id")).contains(other.getIntValue("id")));
    }

    @Test
    public void recommendedMemberTappedWhileRefreshingOpensTheirPage() throws Exception {
        TestSupport.loginAs("13800000304");
        // The first user in server.users' iteration order is the one expected as row 0.
        JSONObject first = server.users.values().iterator().next();
        XPageActivity centre = Screens.open(PageOption.to(MessageFragmentV2.class));
        RecyclerView rows = centre.findViewById(R.id.recyclerView);
        // The list is expected to hold one fewer row than the server has users; for example, 4
        // users give 3 rows.
        assertEquals(first.getString("memberName"), text(row(rows, server.users.size() - 1, 0), R.id.announcement_title));

        // pull to refresh, and tap the first member before the list comes back
        ((SmartRefreshLayout) centre.findViewById(R.id.smartFreshLayout)).autoRefresh();
        // Idling the looper once starts the refresh without waiting for its answer, so the tap
        // below lands while the old rows are still bound.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(centre).getNextStartedActivity();
        assertEquals("HomeMineFragment", profile.getStringExtra(XPageActivity.KEY_PAGE));
        assertEquals(first.getIntValue("id"), profile.getBundleExtra(XPageActivity.KEY_BUNDLE).getInt("id"));
        // the refresh answers here, not in the next test
        TestSupport.settle();
    }
}
