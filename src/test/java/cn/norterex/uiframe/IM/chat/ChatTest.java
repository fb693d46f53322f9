/*
 * These Robolectric tests drive the chat screens against a test server started once for the class
 * and against the IM SDK's server-side helpers: a one-to-one chat, a reply, a shared video card, a
 * group's info page, a picked place and a group avatar upload. Each test starts activities through
 * open, which records their controllers so that close can destroy them and clear the user
 * afterwards. The login helper makes sure a user exists on the server with a given real-name flag
 * before logging in. conversations switches the IM login to a user and reads that user's
 * conversation list. message waits until the chat's list holds a given number of messages and
 * returns one row.
 */
package cn.norterex.uiframe.IM.chat;

import static cn.norterex.uiframe.TestSupport.server;
import static cn.norterex.uiframe.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.IssueApi;
import cn.ai.xuan.R;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.StartApp;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.ui.GroupEditInfoFragment;
import cn.norterex.uiframe.ui.GroupInfoActivity;
import cn.norterex.uiframe.ui.MainActivity;
import cn.obteza.entity.ObteZaChatBean;
import cn.obteza.fragment.FriendSearchFragment;

/** IM1 a chat with a user, IM3 a video shared into a friend's chat, IM4 a place in the chat, IM6 a group's info. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * JUnit makes a new ChatTest for each test, so this list only ever holds the controllers
     * opened by one test.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        // The server and the users it stores outlive single tests. That is why each test mostly
        // uses its own phone numbers, and login reuses a user who is already there.
        TestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    @After
    public void close() {
        // Each activity is driven through pause, stop and destroy in that order, which releases it
        // the way a real teardown would.
        for (ActivityController<? extends Activity> c : opened) {
            c.pause().stop().destroy();
        }
        // This runs after every opened activity is destroyed, so the next test starts from
        // UserManager's cleared state.
        UserManager.cleanUser();
    }

    /**
     * The activity class is loaded from the intent's explicit component, so the intent must name
     * one. The unchecked cast means the caller's T has to match that class, or the assignment at
     * the call site throws ClassCastException. setup takes the activity through create, start and
     * resume before it is returned.
     */
    private <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        opened.add(c);
        return c.setup().get();
    }

    /** A user of the server, real-name verified or not, logged in. */
    static JSONObject login(String phone, boolean auth) {
        // An existing user with this phone is reused. Otherwise a new user is added with the
        // password abc123.
        JSONObject u = server.findUser(phone) != null ? server.findUser(phone) : server.addUser(phone, "abc123");
        // The flag is set on the server's record before logging in, so the user data the app
        // receives at login carries it.
        u.put("auth", auth);
        return TestSupport.loginAs(phone);
    }

    /**
     * This callback ignores both outcomes. It serves IM calls whose result the tests never check.
     */
    static final V2TIMCallback NONE = new V2TIMCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String desc) {
        }
    };

    /** The user's conversations as the IM service holds them (the IM logs in as that user). */
    static List<V2TIMConversation> conversations(JSONObject user) {
        List<V2TIMConversation> list = new ArrayList<>();
        // The IM ID is "MEMBER:" plus the user's id, so id 7 becomes "MEMBER:7". This also changes
        // which user the IM is logged in as for the rest of the test.
        V2TIMManager.getInstance().login("MEMBER:" + user.getIntValue("id"), "sig", NONE);
        // Up to 100 conversations are read from index 0. The list is returned as soon as this call
        // returns, so the tests rely on the callback having filled it by then. An error leaves the
        // list empty.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                list.addAll(result.getConversationList());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return list;
    }

    /** The view of the chat's message at the position (0 is the loading header). */
    static RecyclerView.ViewHolder message(Activity chat, int count, int position) {
        // A one-element array lets the lambda hand the holder it found back out.
        RecyclerView.ViewHolder[] found = new RecyclerView.ViewHolder[1];
        until(() -> {
            RecyclerView rows = chat.findViewById(R.id.rv_messages);
            // The adapter counts the loading header too, so count 1 means two items, with the
            // message at position 1. The holder is only looked up once the count matches, and
            // until retries until it exists.
            return rows != null && rows.getAdapter().getItemCount() == count + 1
                    && (found[0] = rows.findViewHolderForAdapterPosition(position)) != null;
        });
        return found[0];
    }

    @Test
    public void chatFromAProfileNeedsRealNameThenSendsText() throws Exception {
        // This user is not real-name verified yet, which sends the first chat attempt to the gate.
        JSONObject me = login("13800000201", false);
        JSONObject peer = server.addUser("13900000201", "abc123");
        XPageActivity profile = Screens.open(PageOption.to(HomeMineFragment.class).putInt("id", peer.getIntValue("id")));
        // The profile has loaded once it shows the peer's name. Only then does the chat button
        // lead to the peer.
        until(() -> peer.getString("memberName").equals(((TextView) profile.findViewById(R.id.tvName)).getText().toString()));
        profile.findViewById(R.id.cd_to_im).performClick();
        // The intent is kept so that the same chat can be opened again after verification.
        Intent toChat = shadowOf(profile).getNextStartedActivity();

        // not verified: the IM logs in, then the real-name page opens instead of the chat
        ChatActivity gated = open(toChat);
        // The gated chat finishes itself instead of showing messages.
        until(gated::isFinishing);
        assertEquals("MEMBER:" + me.getIntValue("id"), V2TIMManager.getInstance().getLoginUser());
        // The next activity the gated chat starts is the real-name page.
        assertEquals("AuthenticationFragment", shadowOf(gated).getNextStartedActivity().getStringExtra(XPageActivity.KEY_PAGE));

        // verified since, and the app's copy of the user says so
        login(me.getString("phone"), true);
        // The same intent now opens the chat for real.
        ChatActivity chat = open(toChat);
        ((EditText) chat.findViewById(R.id.et_input)).setText("你好");
        chat.findViewById(R.id.tv_send).performClick();
        assertEquals("你好", ((TextView) message(chat, 1, 1).itemView.findViewById(R.id.msg_body_tv)).getText().toString());

        // Reading the peer's conversations logs the IM in as the peer. The checks below therefore
        // see the chat from the receiving side: sender, last text and one unread message.
        V2TIMConversation atPeer = conversations(peer).get(0);
        assertEquals("MEMBER:" + me.getIntValue("id"), atPeer.getUserID());
        assertEquals("你好", atPeer.getLastMessage().getTextElem().getText());
        assertEquals(1, atPeer.getUnreadCount());
    }

    @Test
    public void replyShowsInTheOpenChat() throws Exception {
        JSONObject me = login("13800000205", true);
        JSONObject peer = server.addUser("13900000205", "abc123");
        // The chat target is built directly instead of being reached through a profile.
        ObteZaChatBean user = new ObteZaChatBean();
        user.setType(1);
        user.setId("MEMBER:" + peer.getIntValue("id"));
        ChatActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", user));
        // Waiting for the list to hold only the header lets the history load finish before the
        // reply arrives.
        message(chat, 0, 0);
        // The peer sends to this user with no group, so the text should appear as the chat's first
        // message.
        V2TIMManager.serverSendMessage(user.getId(), "MEMBER:" + me.getIntValue("id"), null, "在的");
        assertEquals("在的", ((TextView) message(chat, 1, 1).itemView.findViewById(R.id.msg_body_tv)).getText().toString());
    }

    @Test
    public void videoSharedToAFriendArrivesAsACard() throws Exception {
        JSONObject me = login("13800000202", true);
        JSONObject friend = server.addUser("13900000202", "abc123");
        // Following each other both ways makes the two users friends. The picker then lists
        // exactly one row.
        server.follow.follow(me.getIntValue("id"), friend.getIntValue("id"));
        server.follow.follow(friend.getIntValue("id"), me.getIntValue("id"));
        JSONObject video = IssueApi.video(server, friend, 10).fluentPut("videoTitle", "分享的视频");
        // The video travels through JSON into the bean type the picker takes as its argument.
        XPageActivity picker = Screens.open(PageOption.to(FriendSearchFragment.class)
                .putSerializable(FriendSearchFragment.key_data, JSON.parseObject(video.toJSONString(), HomeVideoBean.class)));
        RecyclerView rows = picker.findViewById(R.id.rv_items);
        until(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The share is only sent once the dialog's 分享 button is confirmed.
        Screens.clickInDialog("分享");

        // The picker opens the friend's chat, where the video shows as a card.
        Activity chat = open(shadowOf(picker).getNextStartedActivity());
        RecyclerView.ViewHolder card = message(chat, 1, 1);
        assertEquals("分享的视频", ((TextView) card.itemView.findViewById(R.id.tv_msg_title)).getText().toString());
        // Tapping the card's image starts the player page.
        card.itemView.findViewById(R.id.iv_image).performClick();
        Intent player = shadowOf(chat).getNextStartedActivity();
        assertEquals("HomeVideoFragment", player.getStringExtra(XPageActivity.KEY_PAGE));

        V2TIMConversation atFriend = conversations(friend).get(0);
        // The message's text is JSON whose videoId points back to the shared video.
        assertEquals(video.getIntValue("id"), JSON.parseObject(atFriend.getLastMessage().getTextElem().getText()).getIntValue("videoId"));
    }

    @Test
    public void groupInfoFromTheGroupChat() throws Exception {
        // The member is added before the owner logs in, so the app stays logged in as the owner.
        JSONObject member = server.addUser("13900000203", "abc123");
        JSONObject me = login("13800000203", true);
        // The group g203 is created on the IM side with this user as owner and one other member.
        V2TIMManager.serverCreateGroup("g203", "老群名", "", "", "MEMBER:" + me.getIntValue("id"),
                Arrays.asList("MEMBER:" + member.getIntValue("id")));
        // the group's row on the Messages tab opens its chat
        ActivityController<? extends Activity> app = StartApp.launch();
        opened.add(app);
        app.get().findViewById(R.id.ll_nav_msg).performClick();
        RecyclerView rows = app.get().findViewById(R.id.fl_private_msg).findViewById(R.id.rv_items);
        until(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // Group rows are titled with the "[群组]" prefix followed by the group's name.
        assertEquals("[群组]老群名", ((TextView) row.findViewById(R.id.announcement_title)).getText().toString());
        row.findViewById(R.id.relativewLayout).performClick();
        Intent toChat = shadowOf(app.get()).getNextStartedActivity();
        ChatActivity chat = open(toChat);
        // The group chat shows 群信息 once it has loaded as a group.
        until(() -> Screens.find(chat.getWindow().getDecorView(), "群信息") != null);
        // a member's message shows in the open group chat
        V2TIMManager.serverSendMessage("MEMBER:" + member.getIntValue("id"), null, "g203", "大家好");
        assertEquals("大家好", ((TextView) message(chat, 1, 1).itemView.findViewById(R.id.msg_body_tv)).getText().toString());
        Screens.click(chat.getWindow().getDecorView(), "群信息");

        // the owner: the members and an add cell; edits the name; can't quit
        GroupInfoActivity info = open(shadowOf(chat).getNextStartedActivity());
        RecyclerView members = info.findViewById(R.id.rv_group_member);
        // Three items are expected: the owner, the member and the add cell.
        until(() -> members.getAdapter().getItemCount() == 3);
        // the list lies below the screen's end: its cells as the adapter holds them
        assertEquals(me.getString("memberName"), ((V2TIMGroupMemberFullInfo) ((BaseQuickAdapter<?, ?>) members.getAdapter()).getItem(0)).getNickName());
        info.findViewById(R.id.rl_edit_name).performClick();
        XPageActivity edit = Screens.next(info);
        EditText name = edit.findViewById(R.id.et_group_name);
        // Waiting for the old name to load keeps the later setText from being overwritten by it.
        until(() -> "老群名".contentEquals(name.getText()));
        name.setText("新群名");
        edit.findViewById(R.id.tv_save).performClick();
        // After saving, the info page shows the new name.
        until(() -> "新群名".contentEquals(((TextView) info.findViewById(R.id.tv_group_name)).getText()));
        info.findViewById(R.id.rl_quit_group).performClick();
        // The owner's quit is refused with a toast.
        assertEquals("群主不可退群", Screens.toast());

        // a member quits: the chat closes and the app goes back to its messages tab
        V2TIMManager.getInstance().logout(NONE);
        login(member.getString("phone"), true);
        ChatActivity memberChat = open(toChat);
        until(() -> Screens.find(memberChat.getWindow().getDecorView(), "群信息") != null);
        Screens.click(memberChat.getWindow().getDecorView(), "群信息");
        GroupInfoActivity memberInfo = open(shadowOf(memberChat).getNextStartedActivity());
        memberInfo.findViewById(R.id.rl_edit_name).performClick();
        // A member who is not the owner is refused the edit.
        assertEquals("只有群主可以编辑群信息", Screens.toast());
        memberInfo.findViewById(R.id.rl_quit_group).performClick();
        // Quitting finishes the chat. The info page then starts MainActivity on tab 3, and the
        // member is left with no conversations.
        until(memberChat::isFinishing);
        Intent home = shadowOf(memberInfo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("tab", 0));
        assertTrue(conversations(member).isEmpty());
    }

    @Test
    public void placePickedInTheChatIsSentAndShown() throws Exception {
        login("13800000204", true);
        JSONObject peer = server.addUser("13900000204", "abc123");
        // The location permissions are granted before the location button is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(QSPermissionUtil.LOCATION);
        ObteZaChatBean user = new ObteZaChatBean();
        user.setType(1);
        user.setId("MEMBER:" + peer.getIntValue("id"));
        ChatActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", user));
        until(() -> chat.findViewById(R.id.tv_location) != null);
        chat.findViewById(R.id.tv_location).performClick();

        // the map page sends the user back to its callback address with the place picked
        XPageActivity picker = Screens.next(chat);
        Screens.click(picker.getWindow().getDecorView(), "发送");
        // Sending before a place is picked only gives a toast.
        assertEquals("请选择地址 ！", Screens.toast());
        // The X5 WebView wraps a platform WebView. getView returns that inner view, whose
        // Robolectric shadow holds the page's client.
        WebView map = (WebView) ((com.tencent.smtt.sdk.WebView) picker.findViewById(R.id.web_view)).getView();
        // Loading the callback URL hands over the coordinates in latng and the encoded address in
        // addr, as the map page would.
        shadowOf(map).getWebViewClient().shouldOverrideUrlLoading(map, "http://callback?latng=22.5431,114.0579&addr=%E6%B7%B1%E5%8D%97%E5%A4%A7%E9%81%93");
        Screens.click(picker.getWindow().getDecorView(), "发送");

        View place = message(chat, 1, 1).itemView;
        assertEquals("深南大道", ((TextView) place.findViewById(R.id.tv_msg_title)).getText().toString());
        ((com.tencent.smtt.sdk.WebView) place.findViewById(R.id.web_view)).getView()
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent browse = shadowOf(chat).getNextStartedActivity();
        assertEquals("CheckLocationFragment", browse.getStringExtra(XPageActivity.KEY_PAGE));
    }

    @Test
    public void groupAvatarFromTheAlbumAddsNoGalleryRowsAndMayUploadAfterTheEditIsLeft() throws Exception {
        JSONObject me = login("13800000205", true);
        V2TIMManager.serverCreateGroup("g205", "头像群", "", "", "MEMBER:" + me.getIntValue("id"), new ArrayList<>());
        // This activity only serves to start the edit page as a new activity.
        XPageActivity from = Robolectric.buildActivity(XPageActivity.class).setup().get();
        PageOption.to(GroupEditInfoFragment.class).putString("groupId", "g205").setNewActivity(true).open(from);
        // The edit page is built from the intent the first activity started. It is kept as a
        // controller, because the test destroys it itself.
        ActivityController<XPageActivity> page = Robolectric.buildActivity(XPageActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        XPageActivity edit = page.get();
        edit.findViewById(R.id.riv_upload).performClick();
        // Item 1 of the chooser is the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The pick request is kept so that it can be answered later with a photo.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // choosing from the album puts no empty rows into the phone's gallery
        assertTrue(shadowOf(edit.getContentResolver()).getInsertStatements().isEmpty());
        // An 8x8 PNG written to the cache stands in as the picked photo.
        File photo = new File(edit.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The server's file count is taken before the photo is returned, to see exactly one more
        // upload.
        int uploaded = server.profile.files.size();
        // The album answers RESULT_OK with the photo's file URI, which starts the upload.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the edit is left before the upload answers
        page.pause().stop().destroy();
        // The upload still reaches the server after the edit page is destroyed.
        until(() -> server.profile.files.size() == uploaded + 1);
        // settle lets work still pending finish before the test ends.
        TestSupport.settle();
    }
}
