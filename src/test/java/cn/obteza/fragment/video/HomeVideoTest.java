/*
 * Robolectric tests that drive the home video feeds, the friends' feed and the full-screen player
 * against the in-process `server` fixture from TestSupport. Each test logs in with
 * `TestSupport.loginAs` or clears the user, then seeds authors and videos and opens a page. It
 * waits with `until` or `settle`, because likes, follows, views and deletes reach the server
 * records asynchronously. Assertions read both the adapter's view holders and the server's
 * JSONObject records, which the client calls mutate directly.
 */
package cn.obteza.fragment.video;

import static cn.norterex.uiframe.TestSupport.server;
import static cn.norterex.uiframe.TestSupport.settle;
import static cn.norterex.uiframe.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.IssueApi;
import cn.ai.xuan.R;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.fragment.FriendVideoFragment;
import cn.norterex.uiframe.fragment.HomePageTabFragment;
import cn.norterex.uiframe.manager.UserManager;
import cn.obteza.dialog.AppShowImageDialog;
import cn.obteza.fragment.FriendSearchFragment;

/** The home feeds and the full-screen player: HV1-HV8, the friends' feed and sharing a video (SH1). */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoTest extends VideoPages {

    @Test
    public void recommendedFeedPlaysTheFirstAndCountsAView() {
        // Every test that logs in uses a different phone number, and seeded authors also use
        // distinct numbers, so follow links and likes from one test never match another test's
        // users.
        TestSupport.loginAs("13800000001");
        JSONObject newest = video(author("13900000001"), "最新");
        HomeVideoFragment feed = home().getCurrentFragment();
        // `page` gets `server.videos.size()` as the expected item count, so every seeded video
        // must appear in the recommended feed, and position 0 must hold the video created just
        // above.
        HomeVideoAdapter.ViewHolder first = page(feed, server.videos.size(), 0);
        assertEquals(newest.getString("videoTitle"), first.mTitle.getText().toString());
        assertEquals("@" + newest.getString("userName"), first.tvAuthor.getText().toString());

        // `playing` yields the player for that URL; the next assertion checks that this player was
        // attached inside the first card's container.
        BaseIjkVideoView player = playing(newest.getString("videoUrl"));
        assertTrue(first.mPlayerContainer.indexOfChild(player) >= 0);
        // a full play counts a view and plays the video again
        player.onCompletion();
        // The view count lands on the server's own record asynchronously, so the test polls it;
        // calling `playing` again then confirms the same URL restarted.
        until(() -> newest.getIntValue("videoViewNum") == 1);
        playing(newest.getString("videoUrl"));
    }

    @Test
    public void followFeedShowsFollowedAuthorsOnly() {
        JSONObject me = TestSupport.loginAs("13800000002");
        JSONObject other = author("13900000002");
        JSONObject followed = video(other, "关注的人的视频");
        server.follow.follow(me.getIntValue("id"), other.getIntValue("id"));

        HomePageTabFragment home = home();
        // Clicking `tv_sameCity` switches the tab, and the next assertion proves that the tab it
        // lands on is the follow feed.
        home.getView().findViewById(R.id.tv_sameCity).performClick();
        HomeVideoFragment feed = home.getCurrentFragment();
        assertEquals(cn.norterex.uiframe.eventbus.EHomeVideoType.follow, feed.thisType);
        // The expected count is 1 although other seeded videos exist: only the followed author's
        // video may be listed.
        HomeVideoAdapter.ViewHolder first = page(feed, 1, 0);
        assertEquals("关注的人的视频", first.mTitle.getText().toString());
        // no follow button in the follow feed
        assertEquals(View.INVISIBLE, first.ivAttention.getVisibility());
        playing(followed.getString("videoUrl"));
    }

    @Test
    public void friendFeedShowsFriendsVideosOnly() {
        JSONObject me = TestSupport.loginAs("13800000010");
        JSONObject friend = author("13900000010");
        JSONObject followed = author("13900000011");
        // Follows in both directions make `friend` a friend, while `followed` is only followed one
        // way, and its video must stay out of the friends' feed.
        server.follow.follow(me.getIntValue("id"), friend.getIntValue("id"));
        server.follow.follow(friend.getIntValue("id"), me.getIntValue("id"));
        server.follow.follow(me.getIntValue("id"), followed.getIntValue("id"));
        video(friend, "朋友的视频");
        video(followed, "关注的人的视频");

        XPageActivity host = open(XPageActivity.class, null);
        PageOption.to(FriendVideoFragment.class).open(host);
        // The feed is the HomeVideoFragment that FriendVideoFragment holds as a child in
        // `fl_main`.
        HomeVideoFragment feed = (HomeVideoFragment) page(host, FriendVideoFragment.class)
                .getChildFragmentManager().findFragmentById(R.id.fl_main);
        assertEquals("朋友的视频", page(feed, 1, 0).mTitle.getText().toString());
    }

    @Test
    public void likeUnlikeAndFollowTheAuthor() {
        JSONObject me = TestSupport.loginAs("13800000003");
        JSONObject other = author("13900000003");
        JSONObject video = video(other, "点赞");
        HomeVideoAdapter.ViewHolder first = page(home().getCurrentFragment(), server.videos.size(), 0);

        // The like count text is polled rather than read at once, and the server's `likes` map
        // must then hold my user id under the video id.
        first.likeButton.performClick();
        until(() -> "1".equals(first.tvLikes.getText().toString()));
        assertTrue(server.videoApi.likes.get(video.getIntValue("id")).contains(me.getIntValue("id")));
        assertEquals(1, video.getIntValue("videoLikeNum"));
        first.likeButton.performClick();
        until(() -> "0".equals(first.tvLikes.getText().toString()));
        assertFalse(server.videoApi.likes.get(video.getIntValue("id")).contains(me.getIntValue("id")));

        assertEquals(View.VISIBLE, first.ivAttention.getVisibility());
        first.ivAttention.performClick();
        until(() -> server.follow.following(me.getIntValue("id")).contains(other.getIntValue("id")));
        // After following, the test settles and fetches the holder again from the current
        // fragment, because the card may be rebound with fresh data.
        settle();
        assertEquals(View.INVISIBLE, page(home().getCurrentFragment(), server.videos.size(), 0).ivAttention.getVisibility());
    }

    public static class LoginAsked {
        int count;

        @Subscribe
        public void on(ENotLoginEvent event) {
            count++;
        }
    }

    @Test
    public void guestSeesTheGuestFeedAndMustLogInToLike() {
        // Clearing the user makes the feed load as a guest.
        UserManager.cleanUser();
        HomeVideoAdapter.ViewHolder first = page(home().getCurrentFragment(), server.videos.size(), 0);
        LoginAsked asked = new LoginAsked();
        EventBus.getDefault().register(asked);
        // The try/finally unregisters the counter even if the click throws, so the default bus
        // never keeps it for later tests.
        try {
            first.likeButton.performClick();
            settle();
        } finally {
            EventBus.getDefault().unregister(asked);
        }
        // Exactly one login prompt, an unchanged count of "0", and no like stored for any video;
        // getOrDefault covers videos that were never liked.
        assertEquals(1, asked.count);
        assertEquals("0", first.tvLikes.getText().toString());
        for (JSONObject v : server.videos) {
            assertTrue(server.videoApi.likes.getOrDefault(v.getIntValue("id"), java.util.Collections.emptySet()).isEmpty());
        }
    }

    @Test
    public void photoSetOpensItsImages() {
        TestSupport.loginAs("13800000004");
        // A photo set is a record whose `videoUrl` holds a JSON array of image URLs; the label
        // below carries the array's size, 2.
        IssueApi.video(server, author("13900000004"), 20).fluentPut("videoTitle", "图集")
                .fluentPut("videoUrl", "[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]").fluentPut("videoImage", "http://127.0.0.1/a.png");
        HomeVideoAdapter.ViewHolder first = page(home().getCurrentFragment(), server.videos.size(), 0);
        assertEquals(View.VISIBLE, first.tv_show_img.getVisibility());
        assertEquals("查看图集 | 2张", first.tv_show_img.getText().toString());
        first.tv_show_img.performClick();
        // ShadowDialog reports the most recently shown dialog, which must be the image viewer and
        // still be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppShowImageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playsOneVideoById() {
        TestSupport.loginAs("13800000005");
        JSONObject video = server.videos.get(0);
        // as OrderInfoFragment opens a service video
        HomeVideoFragment player = player(new PageOption(HomeVideoFragment.class)
                .putInt(HomeVideoFragment.key_id, video.getIntValue("id"))
                .putBoolean(HomeVideoFragment.key_is_show_item_tool_bar, false));
        HomeVideoAdapter.ViewHolder only = page(player, 1, 0);
        assertEquals(video.getString("videoTitle"), only.mTitle.getText().toString());
        assertEquals(View.GONE, only.ll_right_tool_bar.getVisibility());
        playing(video.getString("videoUrl"));
    }

    /** The list as MineVideoFragment hands my works to the player. */
    static PageOption listOption(List<JSONObject> videos, int position, boolean mine) {
        // Each video is copied into a new ordered JSONObject (fastjson's `true` flag), so the
        // added `removeAction` and `showPutAd` flags never touch the server's records.
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : videos) {
            list.add(new JSONObject(true).fluentPutAll(v).fluentPut("removeAction", mine).fluentPut("showPutAd", mine));
        }
        // The list and the start position are wrapped in one JSON string, stored under `key_data`,
        // which also names the list inside it.
        return new PageOption(HomeVideoFragment.class).putString(HomeVideoFragment.key_data,
                new JSONObject().fluentPut(HomeVideoFragment.key_data, list).fluentPut(HomeVideoFragment.key_position, position).toJSONString());
    }

    @Test
    public void playsTheGivenListFromItsPosition() {
        TestSupport.loginAs("13800000006");
        // Three videos with position 1 must give a pager of 3 whose second card shows
        // `server.videos.get(1)`.
        HomeVideoFragment player = player(listOption(server.videos.subList(0, 3), 1, false));
        HomeVideoAdapter.ViewHolder second = page(player, 3, 1);
        assertEquals(server.videos.get(1).getString("videoTitle"), second.mTitle.getText().toString());
        playing(server.videos.get(1).getString("videoUrl"));
    }

    @Test
    public void pinsAndDeletesMyVideo() {
        JSONObject me = TestSupport.loginAs("13800000007");
        JSONObject a = video(me, "我的一");
        JSONObject b = video(me, "我的二");
        // `mine` set to true gives each item `removeAction`, which the visible delete header
        // confirms.
        HomeVideoFragment player = player(listOption(java.util.Arrays.asList(a, b), 0, true));
        HomeVideoAdapter.ViewHolder first = page(player, 2, 0);
        assertEquals(View.VISIBLE, first.rl_head_del.getVisibility());

        // Pinning asks for confirmation, and the server record's `topFlag` turns true only after
        // the confirm.
        first.iv_to_top.performClick();
        Screens.clickInDialog("确定");
        until(() -> a.getBooleanValue("topFlag"));

        // The holder is fetched again because pinning may rebind the page.
        page(player, 2, 0).iv_del.performClick();
        Screens.clickInDialog("确定");
        // Once `a` is gone the pager holds 1 item, and `b` takes position 0 and plays.
        until(() -> !server.videos.contains(a));
        HomeVideoAdapter.ViewHolder left = page(player, 1, 0);
        assertEquals("我的二", left.mTitle.getText().toString());
        playing(b.getString("videoUrl"));

        // the share sheet's delete deletes the work and counts no share
        left.tvShare.performClick();
        Screens.clickInDialog("删除作品");
        ViewPager2 pager = player.getView().findViewById(R.id.vp2);
        // Deleting the last work empties the pager, and `b`'s share count must stay 0.
        until(() -> !server.videos.contains(b) && pager.getAdapter().getItemCount() == 0);
        assertEquals(0, b.getIntValue("videoShareNum"));
    }

    @Test
    public void shareToAFriendCountsTheShareAndOpensTheChat() {
        JSONObject me = TestSupport.loginAs("13800000008");
        JSONObject friend = author("13900000008");
        server.follow.follow(me.getIntValue("id"), friend.getIntValue("id"));
        server.follow.follow(friend.getIntValue("id"), me.getIntValue("id"));
        HomePageTabFragment home = home();
        HomeVideoAdapter.ViewHolder first = page(home.getCurrentFragment(), server.videos.size(), 0);
        // The first card is the last record in `server.videos`, which matches the newest-first
        // order the first test asserts.
        JSONObject video = server.videos.get(server.videos.size() - 1);

        first.tvShare.performClick();
        Screens.clickInDialog("站内好友");
        // Choosing in-app friends counts the share at once, before any friend is picked.
        until(() -> video.getIntValue("videoShareNum") == 1);

        // `next` returns the activity started from the home activity, which hosts the friend
        // picker.
        XPageActivity picker = next(home.getActivity());
        FriendSearchFragment friends = page(picker, FriendSearchFragment.class);
        RecyclerView rows = friends.getView().findViewById(R.id.rv_items);
        // The test waits for exactly one row, the only mutual friend, and for its holder to be
        // laid out before clicking it.
        until(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.clickInDialog("分享");

        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals("cn.norterex.uiframe.IM.chat.ChatActivity", chat.getComponent().getClassName());
        // `chatInfo` is serialized back through fastjson into a JSONObject, so the test reads its
        // fields without the chat class.
        JSONObject info = JSON.parseObject(JSON.toJSONString(chat.getSerializableExtra("chatInfo")));
        assertEquals("MEMBER:" + friend.getIntValue("id"), info.getString("id"));
        // `msgJson` is itself a JSON string, and its `videoId` must name the shared video.
        assertEquals(video.getIntValue("id"), JSON.parseObject(info.getString("msgJson")).getIntValue("videoId"));
    }

    @Test
    public void shareToWechatSendsTheCoverAsThumbnail() throws Exception {
        TestSupport.loginAs("13800000009");
        // WeChat is installed, signed as its SDK checks
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Reflection reads the signature string the WeChat SDK compares against, so the installed
        // package passes that check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // This page omits `key_is_show_item_tool_bar`, so the share button on the card is
        // available.
        HomeVideoFragment player = player(new PageOption(HomeVideoFragment.class)
                .putInt(HomeVideoFragment.key_id, server.videos.get(0).getIntValue("id")));

        page(player, 1, 0).tvShare.performClick();
        Screens.clickInDialog("微信");
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes each intent it returns.
        Intent[] sent = new Intent[1];
        until(() -> (sent[0] = shadowOf(player.getActivity()).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent[0].getComponent().getClassName());
        // The thumbnail bytes from the intent are decoded, and the image must be 200 pixels wide.
        byte[] thumb = sent[0].getByteArrayExtra("_wxobject_thumbdata");
        Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals(200, bitmap.getWidth());
        // the first seed's cover colour, through two JPEG encodings
        int pixel = bitmap.getPixel(100, 100);
        // A tolerance of 4 per channel absorbs the colour drift of the repeated JPEG encoding.
        assertArrayEquals(new float[]{0x4a, 0x90, 0xc2}, new float[]{Color.red(pixel), Color.green(pixel), Color.blue(pixel)}, 4);
    }
}
