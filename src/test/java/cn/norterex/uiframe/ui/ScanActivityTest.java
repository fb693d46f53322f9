/*
 * Tests the scanner that the home page's scan button opens. Each test logs in a fresh phone number
 * and grants the camera and storage permissions. The helper scan then taps the button and starts
 * ScanActivity from the intent it produced, with the scanned text put in the content extra. Codes
 * from code carry ScanActivity.key_scan_start followed by Base64 JSON naming a user or a video.
 * The scanner looks these up on the server and opens ChatActivity, while plain text is shown in a
 * ShowHtmlFragment page. home, open, next, page, author and video come from VideoPages.
 */
package cn.norterex.uiframe.ui;

import static cn.norterex.uiframe.TestSupport.server;
import static cn.norterex.uiframe.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ai.xuan.R;
import cn.norterex.uiframe.IM.chat.ChatActivity;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.fragment.HomePageTabFragment;
import cn.norterex.uiframe.fragment.container.ShowHtmlFragment;
import cn.obteza.entity.ObteZaChatBean;
import cn.obteza.fragment.video.VideoPages;

/** SE3: a code scanned from the home page: a user's or a video's opens a chat, anything else is shown as text (WB1). */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest extends VideoPages {
    /**
     * The logged-in user, used to build a code that points at oneself.
     */
    private JSONObject me;

    @Before
    public void login() {
        me = TestSupport.loginAs("13800000041");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The scanner opened by the home page's scan button, once it read the content. */
    private static ScanActivity scan(String content) {
        Screens.clicksEnabled();
        HomePageTabFragment home = home();
        home.getView().findViewById(R.id.iv_to_scan).performClick();
        // The tap must have started ScanActivity. That same intent, with content added, then opens
        // it, so the scanner also sees any extras the home page set.
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        return open(ScanActivity.class, intent.putExtra("content", content));
    }

    private static String code(JSONObject ids) {
        // fluentPut changes the given object, adding type 1 next to the id. NO_WRAP keeps the
        // Base64 on one line, so the code has no line breaks after the prefix.
        return ScanActivity.key_scan_start + Base64.encodeToString(ids.fluentPut("type", 1).toJSONString().getBytes(), Base64.NO_WRAP);
    }

    /** The chat the scanner opened once its call answered. */
    private static ObteZaChatBean chat(ScanActivity scan) {
        // The chat starts only after the lookup call answers, and the scanner finishes itself;
        // waiting for that also waits for the start.
        until(scan::isFinishing);
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return (ObteZaChatBean) intent.getSerializableExtra("chatInfo");
    }

    /**
     * Depth-first search for the first WebView under the view, or null if there is none. The loop
     * condition checks the ViewGroup type before counting children, so a plain view skips the
     * loop.
     */
    private static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void userCodeOpensAChatAndOtherTextIsShown() {
        JSONObject other = author("13800000042").fluentPut("memberName", "Cy").fluentPut("memberHeadImg", "cy.jpg");
        ObteZaChatBean chat = chat(scan(code(new JSONObject().fluentPut("userId", other.getIntValue("id")))));
        // The chat id is "MEMBER:" followed by the member id. The name and avatar must match the
        // values put on the author's record above.
        assertEquals("MEMBER:" + other.getIntValue("id"), chat.getId());
        assertEquals("Cy", chat.getChatName());
        assertEquals("cy.jpg", chat.getAvatar());

        ScanActivity scan = scan("hello 123");
        // Plain text needs no server call, so the scanner has already finished when it is
        // returned.
        assertTrue(scan.isFinishing());
        XPageActivity shown = next(scan);
        ShowHtmlFragment page = page(shown, ShowHtmlFragment.class);
        // The text reaches the page as HTML loaded with loadDataWithBaseURL. The check uses
        // contains because the text is wrapped in markup.
        String html = shadowOf(web(page.getView())).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("hello 123"));
    }

    @Test
    public void videoCodeOpensAChatWithItsAuthorButNotWithMe() {
        JSONObject other = author("13800000043");
        JSONObject video = video(other, "扫码视频");
        ObteZaChatBean chat = chat(scan(code(new JSONObject().fluentPut("videoId", video.getIntValue("id")))));
        assertEquals("MEMBER:" + other.getIntValue("id"), chat.getId());
        assertEquals(video.getIntValue("id"), chat.getVideoBean().getId());

        // A code naming the logged-in user shows a toast and finishes without opening a chat.
        ScanActivity mine = scan(code(new JSONObject().fluentPut("userId", me.getIntValue("id"))));
        until(mine::isFinishing);
        assertEquals("不能与自己聊天 ！", Screens.toast());
    }

    @Test
    public void unknownVideoCodeHidesTheLoading() {
        // the server knows no such video: the loading goes and the scanner stays open
        ScanActivity scan = scan(code(new JSONObject().fluentPut("videoId", 999999)));
        until(() -> "视频不存在".equals(Screens.toast()));
        // After the error toast, the loading dialog must be hidden and the scanner left open for
        // another scan.
        assertFalse("loading still shown", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scan.isFinishing());
    }
}
