package cn.obteza.fragment.video;

import static cn.norterex.uiframe.TestSupport.server;
import static cn.norterex.uiframe.TestSupport.settle;
import static cn.norterex.uiframe.TestSupport.until;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.IssueApi;
import cn.ai.xuan.R;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.fragment.HomePageTabFragment;

/** Opening the video screens as the app does, and what they show and play; the server per class. */
public abstract class VideoPages {

    /**
     * One server for the whole class, so every test in it shares its users and videos.
     */
    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    /** The activities a test opened, closed after it so that their players and subscribers go. */
    static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Pause, stop, then destroy, in lifecycle order, so each activity's player and subscribers are
     * released before the next test; the list is then emptied for it.
     */
    @After
    public void close() {
        for (ActivityController<? extends Activity> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // Listed before setup, so an activity is still closed after the test even if its setup
        // throws.
        opened.add(c);
        return c.setup().get();
    }

    /** The page activity that the given one started last. */
    public static XPageActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return open(XPageActivity.class, intent);
    }

    /** The activity's page of the type (Glide adds fragments of its own). */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        // Pending work runs first so the page's fragment is attached. The first fragment of the
        // type is taken, not simply the first fragment, since Glide's may come before it.
        settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The home page as MainActivity's first tab shows it, on its recommend feed. */
    public static HomePageTabFragment home() {
        // A bare page activity with no intent, to open the home page in as a tab would.
        XPageActivity host = open(XPageActivity.class, null);
        PageOption.to(HomePageTabFragment.class).open(host);
        return page(host, HomePageTabFragment.class);
    }

    /** The holder of the feed's page at the position, once the feed holds count videos. */
    public static HomeVideoAdapter.ViewHolder page(HomeVideoFragment feed, int count, int position) {
        ViewPager2 pager = feed.getView().findViewById(R.id.vp2);
        // ViewPager2 keeps its pages in an inner RecyclerView, its only child.
        RecyclerView rows = (RecyclerView) pager.getChildAt(0);
        // Both the count and a bound holder are waited for, since the count alone can arrive
        // before layout.
        until(() -> pager.getAdapter().getItemCount() == count && rows.findViewHolderForAdapterPosition(position) != null);
        return (HomeVideoAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(position);
    }

    public static BaseIjkVideoView playing(String url) {
        // The video with this url must be the current player and actually playing, not merely set.
        until(() -> VideoViewManager.instance().getCurrentVideoPlayer() != null
                && url.equals(VideoViewManager.instance().getCurrentVideoPlayer().getUrl())
                && VideoViewManager.instance().getCurrentVideoPlayer().isPlaying());
        return VideoViewManager.instance().getCurrentVideoPlayer();
    }

    /** A new video of the user with the title, and a url of its own. */
    public static JSONObject video(JSONObject user, String title) {
        JSONObject v = IssueApi.video(server, user, 10).fluentPut("videoTitle", title);
        // The url is built from the video's id, so each video has its own and playing(url) can
        // tell which one plays.
        return v.fluentPut("videoUrl", "http://127.0.0.1/" + v.getIntValue("id") + ".mp4");
    }

    public static JSONObject author(String phone) {
        // Users are reused by phone because the server outlives each test, so the same phone is
        // never added twice.
        JSONObject u = server.findUser(phone);
        return u != null ? u : server.addUser(phone, "abc123");
    }

    /** The player opened in a new activity as the given screen opens it (PageOption with setNewActivity). */
    public static HomeVideoFragment player(PageOption option) {
        XPageActivity from = open(XPageActivity.class, null);
        // With setNewActivity the page starts an activity, which next() then opens.
        option.setNewActivity(true).open(from);
        return page(next(from), HomeVideoFragment.class);
    }

}
