/*
 * Drives the message tab against a running backend. It signs a user in and seeds two system
 * messages for that user. It then opens the message tab in a fresh XPageActivity, follows the
 * tab's first row to the system message list, and follows the list's first row to a detail page.
 * The server starts once before the class and stops once after it, so every test here talks to the
 * same backend.
 */
package cn.norterex.uiframe.fragment;

import static cn.norterex.uiframe.Screens.next;
import static cn.norterex.uiframe.TestSupport.server;
import static cn.norterex.uiframe.TestSupport.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ai.xuan.R;
import cn.norterex.uiframe.TestSupport;

/** MS5: the message tab's row opens the system message list, a message opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    /**
     * Waits until the recycler view exists and has a bound holder at the given adapter position,
     * because clicking a row that is not yet laid out would fail on a null holder. Only then does
     * it click that row; it is used for both the tab page and the list page.
     */
    static void clickRow(XPageActivity activity, int position) {
        until(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position) != null);
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listAndDetail() {
        JSONObject me = TestSupport.loginAs("13800000001");
        server.im.message(me.getIntValue("id"), "系统通知", "欢迎使用");
        // The second message is kept because the list should show it first, and its stored content
        // is what the detail page must display.
        JSONObject latest = server.im.message(me.getIntValue("id"), "活动通知", "活动开始了");

        XPageActivity host = Robolectric.buildActivity(XPageActivity.class).setup().get();
        PageOption.to(MessageTabFragment.class).open(host);
        clickRow(host, 0);

        XPageActivity list = next(host);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Two messages were seeded, so a count of 2 means the list has finished loading from the
        // server.
        until(() -> rows.getAdapter().getItemCount() == 2);
        clickRow(list, 0);
        // Row 0 carries the title of the message seeded last, so the list puts the newest message
        // on top.
        assertEquals("活动通知", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMessageTitle)).getText().toString());

        XPageActivity detail = next(list);
        TextView content = detail.findViewById(R.id.tvContent);
        until(() -> content.getText().length() > 0);
        assertEquals(latest.getString("content"), content.getText().toString());
    }
}
