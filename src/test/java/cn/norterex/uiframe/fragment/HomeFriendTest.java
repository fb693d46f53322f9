/*
 * Signs out, adds one author with two posts, a near one and then a newer far one, launches the app
 * and switches to the second tab. The test checks the place label, then waits until the list holds
 * as many rows as the server has videos. It then checks that the first row is the nearer post,
 * with its distance and author name. The server runs for the whole class, from @BeforeClass to
 * @AfterClass.
 */
package cn.norterex.uiframe.fragment;

import static cn.norterex.uiframe.TestSupport.server;
import static cn.norterex.uiframe.TestSupport.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.IssueApi;
import cn.ai.xuan.R;
import cn.norterex.uiframe.StartApp;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.manager.UserManager;

/** FR6: the second tab lists the people's posts around the user's place, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class HomeFriendTest {

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyPostsNearestFirst() throws Exception {
        // Clears any stored user, so the tab is expected to list posts with nobody logged in.
        UserManager.cleanUser();
        JSONObject author = server.addUser("13900000401", "abc123");
        // the location stand-in puts the user at 22.5431,114.0579 (深圳市 深南大道)
        IssueApi.video(server, author, 10).fluentPut("videoText", "附近的").fluentPut("lat", 22.5531).fluentPut("lge", 114.0579);
        // the newest is far away
        IssueApi.video(server, author, 10).fluentPut("videoText", "远处的").fluentPut("lat", 39.9042).fluentPut("lge", 116.4074);
        ActivityController<? extends Activity> app = StartApp.launch();
        Activity main = app.get();
        main.findViewById(R.id.ll_nav_friend).performClick();
        View tab = main.findViewById(R.id.fl_main);
        assertEquals("深圳市 . 深南大道", ((TextView) main.findViewById(R.id.tv_user_loc)).getText().toString());

        RecyclerView rows = tab.findViewById(R.id.rv_items);
        // Waits for both the full count and a laid-out first row, because the adapter can hold its
        // items before the holder at position 0 exists.
        until(() -> rows.getAdapter().getItemCount() == server.videos.size() && rows.findViewHolderForAdapterPosition(0) != null);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("附近的", text(first, R.id.tv_video_info));
        // The two points differ by 0.01° of latitude, about 1.11 km, which the row shows as 1.1km.
        assertEquals("距离我:1.1km", text(first, R.id.tv_distance));
        assertEquals(author.getString("memberName"), text(first, R.id.tv_name));
        // Takes the activity through the rest of its lifecycle, so it does not go on making calls
        // after the test.
        app.pause().stop().destroy();
    }
}
