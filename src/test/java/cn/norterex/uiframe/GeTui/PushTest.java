package cn.norterex.uiframe.GeTui;

import static cn.norterex.uiframe.TestSupport.server;
import static cn.norterex.uiframe.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ai.xuan.R;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.dkplayer.fragment.VideoPlayListFragment2;
import cn.norterex.uiframe.fragment.lyd_v2.TaskPackageFragmentV2;
import cn.norterex.uiframe.manager.SPManager;
import cn.obteza.fragment.video.VideoPages;

/** MS4: a push through GeTui becomes a notification; its tap opens the player (types 0-2) or the task page (3-5). */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends VideoPages {

    /** The notification the pushed message posted under the id. */
    private static Notification push(int type, String message, int id) {
        PushManager.getInstance().deliver(new JSONObject().fluentPut("type", type).fluentPut("message", message).toJSONString().getBytes());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /** Taps it: its broadcast reaches the receiver the manifest declares, which opens a page over the top one. */
    private static XPageActivity tap(Notification notification) throws Exception {
        XPageActivity top = XPageActivity.getTopActivity();
        notification.contentIntent.send();
        settle();
        return next(top);
    }

    @Test
    public void likePushOpensThePlayerAndTaskPushTheTaskPage() throws Exception {
        JSONObject me = TestSupport.loginAs("13800000051");
        JSONObject video = video(me, "推送视频");
        JSONObject notice = server.im.interact(author("13800000052"), me.getIntValue("id"), video, "视频点赞", "赞了你的作品");
        open(XPageActivity.class, null);
        // the client id GeTui handed out at the start is the server's address for my pushes
        TestSupport.until(() -> server.account.cids.containsKey(me.getIntValue("id")));
        assertEquals(SPManager.get("cid", ""), server.account.cids.get(me.getIntValue("id")));

        Notification like = push(0, notice.toJSONString(), 555);
        assertEquals("赞了你的作品", shadowOf(like).getContentText());
        page(tap(like), VideoPlayListFragment2.class);
        playing(video.getString("videoUrl"));

        Notification task = push(4, "任务包已到账", 561);
        assertEquals("任务包已到账", shadowOf(task).getContentText());
        XPageActivity hub = tap(task);
        page(hub, TaskPackageFragmentV2.class);
        assertTrue(hub.findViewById(R.id.tab1).isSelected());
    }

    @Test
    public void pushOfUnknownTypeIsIgnored() {
        TestSupport.loginAs("13800000053");
        open(XPageActivity.class, null);
        // a type outside 0-5 posts nothing, and the service doesn't throw
        assertNull(push(9, "新版本已上线", 557 + 9));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
