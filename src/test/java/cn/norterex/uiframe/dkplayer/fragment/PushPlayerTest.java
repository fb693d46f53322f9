/*
 * These Robolectric tests cover the video player that a tapped interaction push opens, its comment
 * dialog, its download button and a tip dialog. openCommentPush records a comment notice on the
 * server, passes it to NotificationClickReceiver the way a tapped push would, and returns the
 * CommentDialog the player shows. send types text into that dialog and posts it. The server's
 * comment list is shared by all tests, so a test that adds comments directly removes them again.
 * Helpers such as author, video, open, next, page and playing come from VideoPages.
 */
package cn.norterex.uiframe.dkplayer.fragment;

import static cn.norterex.uiframe.TestSupport.server;
import static cn.norterex.uiframe.TestSupport.settle;
import static cn.norterex.uiframe.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import cn.ai.xuan.R;
import cn.norterex.uiframe.NotificationClickReceiver;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.comment.dialog.CommentDialog;
import cn.norterex.uiframe.dkplayer.widget.TipsDialog;
import cn.obteza.fragment.video.VideoPages;

/** The player a push opens (HV10) and the comments it shows (CO1: comment, reply, see and like the replies). */
@RunWith(RobolectricTestRunner.class)
public class PushPlayerTest extends VideoPages {

    /** Someone comments on my new video; its push is tapped: the player opens with its comments. */
    static CommentDialog openCommentPush(JSONObject me, JSONObject video) {
        JSONObject fan = author("13900000021");
        // The server records a comment notice from the fan to this user about the video. The
        // notice's JSON then becomes the push's payload.
        JSONObject notice = server.im.interact(fan, me.getIntValue("id"), video, "视频评论", "好看");
        // A screen on top gives the receiver's started activity somewhere to be read from.
        XPageActivity top = open(XPageActivity.class, null);
        // Type 1 together with the notice's JSON string is what the receiver reads from the push's
        // intent.
        new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("type", 1).putExtra("InterativeMsgBean", notice.toJSONString()));
        VideoPlayListFragment2 player = page(next(top), VideoPlayListFragment2.class);
        playing(video.getString("videoUrl"));
        CommentDialog dialog = null;
        // The dialog is looked up among the player's child fragments. The last match is kept, and
        // null is returned when none is showing.
        for (Fragment f : player.getChildFragmentManager().getFragments()) {
            if (f instanceof CommentDialog) {
                dialog = (CommentDialog) f;
            }
        }
        return dialog;
    }

    static void send(CommentDialog dialog, String text) {
        // Tapping the bar opens the input. Only then are the text set and sent.
        dialog.getView().findViewById(R.id.tv_context).performClick();
        ((TextView) dialog.getView().findViewById(R.id.et_context)).setText(text);
        dialog.getView().findViewById(R.id.tv_send).performClick();
        // settle lets the request and the list update finish before the caller checks them.
        settle();
    }

    @Test
    public void commentPushPlaysTheVideoAndTakesACommentAndAReply() {
        JSONObject me = TestSupport.loginAs("13800000021");
        JSONObject video = video(me, "我的视频");
        CommentDialog dialog = openCommentPush(me, video);
        TextView count = dialog.getView().findViewById(R.id.all_comment);
        // The count starts at zero, because this video has no comments yet.
        until(() -> "0条评论".contentEquals(count.getText()));

        send(dialog, "第一条");
        until(() -> "1条评论".contentEquals(count.getText()));
        // Index 0 is this comment only because the list is empty when the test starts.
        JSONObject comment = server.videoApi.comments.get(0);
        assertEquals("第一条", comment.getString("content"));
        assertEquals(video.getIntValue("id"), comment.getIntValue("videoId"));

        RecyclerView rows = dialog.getView().findViewById(R.id.recyclerViewCommit);
        until(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // tapping the comment answers it
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The hint names the comment's author, which here is this same user.
        assertEquals("回复 " + me.getString("memberName"), ((TextView) dialog.getView().findViewById(R.id.et_context)).getHint().toString());
        ((TextView) dialog.getView().findViewById(R.id.et_context)).setText("回复一下");
        dialog.getView().findViewById(R.id.tv_send).performClick();
        until(() -> server.videoApi.comments.size() == 2);
        // The reply is linked to the comment through parentId.
        assertEquals(comment.getIntValue("id"), server.videoApi.comments.get(1).getIntValue("parentId"));
        // The video's count on the server includes both the comment and the reply.
        assertEquals(2, video.getIntValue("videoCommentNum"));
        // the reply shows under its comment
        until(() -> rows.findViewHolderForAdapterPosition(0) != null
                && rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subCommentView).getVisibility() == View.VISIBLE);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Screens.find(row, "回复一下") != null);
        // and a like of the reply (its row comes first in the comment's row)
        row.findViewById(R.id.ll_zan).performClick();
        until(() -> "1".contentEquals(((TextView) row.findViewById(R.id.tvZanNum)).getText()));
        // commentLikes maps a comment id to the ids of the users who liked it.
        assertTrue(server.videoApi.commentLikes.get(server.videoApi.comments.get(1).getIntValue("id")).contains(me.getIntValue("id")));
    }

    @Test
    public void moreShowsEachPageOfRepliesAndUpHidesTheLast() {
        JSONObject me = TestSupport.loginAs("13800000023");
        JSONObject video = video(me, "多条回复");
        // a comment with 25 replies, "第1条" to "第25条" (the ids go on from the last one)
        List<JSONObject> all = server.videoApi.comments;
        // Ids go on after the last one, or start at 1. If the last id is 7, then top is 8: "楼主"
        // gets 8 and the replies get 9 to 33.
        int top = all.isEmpty() ? 1 : all.get(all.size() - 1).getIntValue("id") + 1;
        // i runs from 0 to 25, which gives 26 rows. Row 0 is the parent, and rows 1 to 25 point to
        // it through parentId top.
        for (int i = 0; i <= 25; i++) {
            all.add(new JSONObject(true).fluentPut("id", top + i).fluentPut("videoId", video.getIntValue("id"))
                    .fluentPut("userId", me.getIntValue("id")).fluentPut("content", i == 0 ? "楼主" : "第" + i + "条")
                    .fluentPut("createTime", Backend.now()).fluentPut("parentId", i == 0 ? 0 : top).fluentPut("byUserId", 0));
        }
        try {
            RecyclerView rows = openCommentPush(me, video).getView().findViewById(R.id.recyclerViewCommit);
            // The first reply shows under the comment before any more are asked for.
            until(() -> rows.findViewHolderForAdapterPosition(0) != null
                    && Screens.find(rows.findViewHolderForAdapterPosition(0).itemView, "第1条") != null);
            View sub = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subCommentView);
            RecyclerView replies = sub.findViewById(R.id.recyclerView);
            Screens.click(sub, "展开更多回复");
            // The first 展开更多回复 brings the list to 20 replies, and the second brings it to all 25.
            until(() -> replies.getAdapter().getItemCount() == 20);
            Screens.click(sub, "展开更多回复");
            until(() -> replies.getAdapter().getItemCount() == 25);
            // 收起 takes the second page away, and 展开更多回复 brings it back after the first
            Screens.click(sub, "收起");
            // 收起 drops the second page at once, without waiting on the server.
            assertEquals(20, replies.getAdapter().getItemCount());
            Screens.click(sub, "展开更多回复");
            until(() -> replies.getAdapter().getItemCount() == 25);
            // Scrolling gives position 20 a holder. Replies are listed from 第1条, so that position
            // holds 第21条.
            replies.scrollToPosition(20);
            settle();
            assertTrue(Screens.find(replies.findViewHolderForAdapterPosition(20).itemView, "第21条") != null);
        } finally {
            // the other cases count the comments from none
            all.removeIf(m -> m.getIntValue("videoId") == video.getIntValue("id"));
        }
    }

    @Test
    public void anEmptyCommentIsRefused() {
        JSONObject me = TestSupport.loginAs("13800000022");
        JSONObject video = video(me, "空评论");
        CommentDialog dialog = openCommentPush(me, video);
        // Text of only spaces counts as empty.
        send(dialog, "  ");
        assertTrue(server.videoApi.comments.stream().noneMatch(m -> m.getIntValue("videoId") == video.getIntValue("id")));
        // The video's comment count stays at zero.
        assertEquals(0, video.getIntValue("videoCommentNum"));
        // the input stays open with what was typed
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.bottomView).getVisibility());
    }

    @Test
    public void aFailedDownloadIsReported() {
        JSONObject me = TestSupport.loginAs("13800000024");
        // The URL points at a path the server does not have, so the download ends in a 404.
        JSONObject video = video(me, "下载的视频").fluentPut("videoUrl", server.url() + "oss/none.mp4");
        CommentDialog dialog = openCommentPush(me, video);
        // The player is the dialog's parent fragment. Dismissing the dialog makes the download
        // button reachable.
        VideoPlayListFragment2 player = (VideoPlayListFragment2) dialog.getParentFragment();
        dialog.dismiss();
        // The write permission is granted so that the download is not stopped for lack of it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View download = player.getView().findViewById(R.id.tv_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        // The start toast comes right away. The failure toast follows once the server answers.
        assertEquals("开始下载", Screens.toast());
        until(() -> "服务器异常(404)".equals(Screens.toast()));
    }

    @Test
    public void tipClosesAfterItsScreenWentToTheBackgroundOrAway() {
        ActivityController<XPageActivity> background = Robolectric.buildActivity(XPageActivity.class).setup();
        ActivityController<XPageActivity> left = Robolectric.buildActivity(XPageActivity.class).setup();
        TipsDialog tip = new TipsDialog();
        // Both tips use the same tag, each in its own activity's fragment manager.
        tip.show(background.get().getSupportFragmentManager(), "upTips");
        new TipsDialog().show(left.get().getSupportFragmentManager(), "upTips");
        // settle makes both tips show before their screens go away.
        settle();
        // within the tip's two seconds one screen goes to the background, the other is left
        background.pause().stop();
        left.pause().stop().destroy();
        // Three seconds pass while the screens are away, more than the tip's two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        background.start().resume();
        settle();
        // Back in front, the tip that outlived its time is no longer attached.
        assertFalse(tip.isAdded());
        background.pause().stop().destroy();
    }
}
