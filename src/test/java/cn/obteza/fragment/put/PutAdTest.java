/*
 * Promotes one of my videos in a community through PutAdFragment and checks the placements the
 * server records. The first payment goes through WeChat and is cancelled, which leaves an unpaid
 * placement. After the wallet is credited, paying from the balance adds a paid placement and
 * empties the wallet. The records page lists both placements. The server is shared by the class.
 */
package cn.obteza.fragment.put;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import backend.Backend;
import backend.IssueApi;
import cn.ai.xuan.R;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.obteza.Pages;
import cn.obteza.base.ObteZaBaseFragment;

/** Promoting my video in a community, and the records of it. */
@RunWith(RobolectricTestRunner.class)
public class PutAdTest {
    private static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    @Test
    public void myVideoPlacedOncePaidThenListed() throws Exception {
        JSONObject me = TestSupport.loginAs("13900000011");
        JSONObject video = IssueApi.video(server, me, 10).fluentPut("videoTitle", "上门保洁");
        XPageActivity host = Pages.host();
        // The video's JSON is parsed into a HomeVideoBean and passed as serializable page data to
        // a new activity.
        new PageOption(PutAdFragment.class).setNewActivity(true)
                .putSerializable(ObteZaBaseFragment.key_data, JSON.parseObject(video.toJSONString(), HomeVideoBean.class))
                .open(host);
        XPageActivity page = Pages.next(host);

        Pages.tap(page.findViewById(R.id.cv_address));
        TestSupport.until(() -> Pages.has(Pages.dialog(), "科技园社区"));
        Pages.click(Pages.dialog(), "科技园社区");
        // Confirming the chosen community makes the screen show its two time periods and the
        // price.
        Pages.tap(Pages.dialog().findViewById(R.id.tv_check));
        ViewGroup periods = page.findViewById(R.id.ll_time_tags);
        TestSupport.until(() -> periods.getChildCount() == 2);
        assertEquals("￥240.0", ((TextView) page.findViewById(R.id.tv_pay_money)).getText().toString());

        // WeChat, the default, answers cancelled: the placement stays unpaid
        Pages.tap(page.findViewById(R.id.tv_submit));
        Pages.click(Pages.dialog(), "确定");
        TestSupport.until(() -> "取消了支付".equals(Pages.toast()));
        // The server's live list: each submitted placement is appended, so index 0 is the
        // cancelled one and index 1 the paid one.
        List<JSONObject> banners = server.ad.banners;
        assertEquals(0, banners.get(0).getIntValue("status"));

        // Exactly the price of 240 is credited, so paying leaves the balance at zero.
        server.wallet.add(me.getIntValue("id"), "CNY", new BigDecimal(240), "充值");
        // Switches the payment method from the default to the wallet balance.
        Pages.tap(page.findViewById(R.id.ll_pay_ye));
        Pages.tap(page.findViewById(R.id.tv_submit));
        Pages.click(Pages.dialog(), "确定");
        TestSupport.until(page::isFinishing);
        assertEquals("科技园社区", banners.get(1).getString("communityName"));
        assertEquals(1, banners.get(1).getIntValue("status"));
        // BigDecimal.equals also compares scale, so this passes only if the remaining balance has
        // scale 0, as 240 minus 240 does.
        assertEquals(BigDecimal.ZERO, server.wallet.balance(me.getIntValue("id"), "CNY"));

        // After paying, the page started the records screen before finishing.
        XPageActivity records = Pages.next(page);
        RecyclerView rows = records.findViewById(R.id.rv_items);
        // Two rows: the paid placement first, then the unpaid one.
        TestSupport.until(() -> rows.getChildCount() == 2);
        assertEquals("投放中", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_put_status)).getText().toString());
        assertEquals("待支付", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_put_status)).getText().toString());
    }
}
