/*
 * Exercises the money wallet, withdrawals, Alipay binding and the score pages against the shared
 * test server. Each test puts money or score records straight into the server wallet, opens a page
 * with Screens or Robolectric, waits for loaded text, and checks both the screen and the wallet
 * state. The wallet's balances, logs, withdrawals, frozen amounts and Alipay bindings are emptied
 * before each test, and the main loop is idled after it so clicks held back by ButterKnife do not
 * leak into the next test. The withdrawal helper types an amount, submits it and confirms the hint
 * dialog, and the Alipay helper feeds an auth result into the page's own callback class.
 */
package cn.obteza.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.H5OpenAuthActivity;
import com.alipay.sdk.app.OpenAuthTask;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;

import backend.Backend;
import cn.ai.xuan.R;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.TestSupport;
import cn.obteza.dialog.AppHintDialog;
import cn.obteza.purse.get.GetMoneyFragment;

/** The money wallet (WA1-WA4) and the score pages (WA5). */
@RunWith(RobolectricTestRunner.class)
public class PurseTest {
    private static Backend server;
    private int uid;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    @After
    public void idle() {
        // ButterKnife's re-enabling of clicks waits on the main loop
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void login() {
        // The user id is kept because every wallet call and every check below is keyed by it.
        uid = TestSupport.loginAs("13800000001").getIntValue("id");
        // Emptying each wallet collection makes every test start at zero, so the totals below
        // follow only from what that test adds.
        server.wallet.balances.clear();
        server.wallet.logs.clear();
        server.wallet.withdrawals.clear();
        server.wallet.frozen.clear();
        server.wallet.alipayBound.clear();
    }

    /**
     * Counts the adapter's items rather than laid-out children, so it reports the full list even
     * for rows not yet bound.
     */
    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_items);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void walletShowsBalanceWithdrawnAndRecords() {
        server.wallet.add(uid, "CNY", new BigDecimal("100"), "订单收入");
        // 100 in and 20 out leave a balance of 80.00 and two records; nothing has been withdrawn,
        // so the withdrawn total is 0.00.
        server.wallet.pay(uid, "CNY", new BigDecimal("20"), "投放广告");

        XPageActivity wallet = Screens.open(PageOption.to(PuresMainFragment.class));
        TextView money = wallet.findViewById(R.id.tv_money);
        TextView total = wallet.findViewById(R.id.tv_total_get);
        TestSupport.until(() -> money.getText().length() > 0 && total.getText().length() > 0 && rows(wallet) == 2);
        assertEquals("80.00", money.getText().toString());
        assertEquals("0.00\n累计提现", total.getText().toString());

        // WA4: the detail page splits the records into income and expense
        wallet.findViewById(R.id.tv_to_more).performClick();
        XPageActivity detail = Screens.next(wallet);
        // The detail page opens on the income tab, which holds the single income record.
        TestSupport.until(() -> rows(detail) == 1);
        Screens.click(detail.getWindow().getDecorView(), "支出");
        TestSupport.until(() -> Screens.find(detail.getWindow().getDecorView(), "投放广告") != null);
        // The expense tab shows the ad payment as -20.00, followed by a line break in its text.
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("-20.00\n"));
    }

    @Test
    public void withdrawToWechatThenAlipayOnceBoundThenRecords() throws Exception {
        server.wallet.add(uid, "CNY", new BigDecimal("50"), "订单收入");
        XPageActivity page = Screens.open(PageOption.to(GetMoneyFragment.class));
        TextView all = page.findViewById(R.id.tv_all_money);
        TestSupport.until(() -> all.getText().toString().equals("50.00"));
        // not bound: Alipay is not offered and can't be chosen
        assertEquals(View.GONE, page.findViewById(R.id.iv_check_zfb).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_to_auto_ali).getVisibility());
        // The tap on the Alipay row must not select it, so the withdrawal below still goes to
        // WeChat.
        page.findViewById(R.id.ll_pay_zfb).performClick();
        withdraw(page, "30");
        TestSupport.until(() -> all.getText().toString().equals("20.00"));
        // The 30 withdrawn is frozen on the server while the available amount shown drops from
        // 50.00 to 20.00.
        assertEquals(new BigDecimal("30.00"), server.wallet.frozen.get(uid));
        assertEquals("提现到微信", server.wallet.withdrawals.get(uid).get(0).getString("remake"));

        // bound through Alipay's auth: no Alipay app here, so the SDK opens its own page (the boot
        // clock past its 3 s between auths, as on a phone), whose answer carries the auth code
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        page.findViewById(R.id.tv_to_auto_ali).performClick();
        // The first tap must start the SDK's own auth page.
        assertEquals(H5OpenAuthActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // a second tap within those 3 s: the SDK refuses it with no data, and the page says why
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_to_auto_ali).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3s 内重复支付", Screens.toast());
        // The auth code reaches the page through the callback it gave OpenAuthTask, which the
        // helper calls directly.
        alipayAnswers(Screens.page(page), "ali-code");
        View alipay = page.findViewById(R.id.iv_check_zfb);
        TestSupport.until(() -> alipay.getVisibility() == View.VISIBLE);
        // The page sends the code to the server, which records the binding, and the Alipay check
        // mark appears.
        assertTrue(server.wallet.alipayBound.contains(uid));

        // chosen, it takes the withdrawal
        page = Screens.open(PageOption.to(GetMoneyFragment.class));
        TextView left = page.findViewById(R.id.tv_all_money);
        View toAuth = page.findViewById(R.id.tv_to_auto_ali);
        TestSupport.until(() -> left.getText().toString().equals("20.00") && toAuth.getVisibility() == View.GONE);
        page.findViewById(R.id.ll_pay_zfb).performClick();
        withdraw(page, "5.5");
        // 20.00 less 5.5 leaves 14.50.
        TestSupport.until(() -> left.getText().toString().equals("14.50"));
        // Index 0 now holds the later withdrawal, made to Alipay.
        assertEquals("提现到支付宝", server.wallet.withdrawals.get(uid).get(0).getString("remake"));

        // WA3: the records, from the title bar
        GetMoneyFragment fragment = (GetMoneyFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The records page is opened from the first view in the title bar's right layout.
        fragment.titleBar.mRightLayout.getChildAt(0).performClick();
        XPageActivity records = Screens.next(page);
        // Two rows, one for each withdrawal.
        TestSupport.until(() -> rows(records) == 2);

        // the wallet counts the money withdrawn but not yet paid out
        XPageActivity wallet = Screens.open(PageOption.to(PuresMainFragment.class));
        TextView total = wallet.findViewById(R.id.tv_total_get);
        TextView money = wallet.findViewById(R.id.tv_money);
        // 30 + 5.5 gives 35.50 withdrawn, while the balance still shows 50.00 because the frozen
        // 35.50 is counted in it; 14.50 of it can still be withdrawn.
        TestSupport.until(() -> total.getText().toString().equals("35.50\n累计提现") && money.getText().length() > 0);
        assertEquals("50.00", money.getText().toString());
        assertEquals("14.50\n可提现", ((TextView) wallet.findViewById(R.id.tv_money_total)).getText().toString());
    }

    /** Alipay answers the callback that the wallet hands OpenAuthTask (an anonymous class of GetMoneyFragment). */
    private static void alipayAnswers(GetMoneyFragment page, String authCode) throws Exception {
        // Tries GetMoneyFragment$1, $2, and so on until one implements OpenAuthTask.Callback; if
        // none does, Class.forName throws once the numbering runs out.
        for (int i = 1; ; i++) {
            Class<?> callback = Class.forName(GetMoneyFragment.class.getName() + "$" + i);
            if (OpenAuthTask.Callback.class.isAssignableFrom(callback)) {
                // The anonymous class's only constructor takes the enclosing fragment, so the page
                // is passed to newInstance.
                Constructor<?> make = callback.getDeclaredConstructors()[0];
                make.setAccessible(true);
                Bundle data = new Bundle();
                // The result carries the auth code under auth_code with result code 9000 and an
                // empty memo, and the page reads the code from that bundle.
                data.putString("auth_code", authCode);
                ((OpenAuthTask.Callback) make.newInstance(page)).onResult(9000, "", data);
                return;
            }
        }
    }

    private static void withdraw(Activity page, String amount) {
        ((EditText) page.findViewById(R.id.et_get_money)).setText(amount);
        // ButterKnife takes one click per main-loop turn
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_submit).performClick();
        // Walks a copy of the shown dialogs, so a dialog that closes during the loop does not
        // change the list being walked; dismissed dialogs from earlier steps stay in that list and
        // are skipped by the isShowing check.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog instanceof AppHintDialog && dialog.isShowing()) {
                dialog.findViewById(R.id.btn_dialog_commit).performClick();
            }
        }
    }

    /** The withdrawal page, once it shows the balance the user holds. */
    private XPageActivity withdrawPage(String balance) {
        // The balance must be a whole-number string, since the wait compares the shown text with
        // balance + ".00".
        server.wallet.add(uid, "CNY", new BigDecimal(balance), "订单收入");
        XPageActivity page = Screens.open(PageOption.to(GetMoneyFragment.class));
        TextView all = page.findViewById(R.id.tv_all_money);
        TestSupport.until(() -> all.getText().toString().equals(balance + ".00"));
        return page;
    }

    @Test
    public void withdrawSendsTheAmountTypedAndNoneOnceTheFieldIsEmptied() {
        XPageActivity page = withdrawPage("50");
        withdraw(page, "19.99");
        // 50 less 19.99 leaves 30.01, and the server stores the amount as typed in changeMoney.
        TestSupport.until(() -> ((TextView) page.findViewById(R.id.tv_all_money)).getText().toString().equals("30.01"));
        assertEquals("19.99", server.wallet.withdrawals.get(uid).get(0).getString("changeMoney"));
        withdraw(page, "");
        assertTrue(toasted("请录入提现金额 ！"));
        // The emptied field only raises a toast; the single earlier withdrawal is still the only
        // one.
        assertEquals(1, server.wallet.withdrawals.get(uid).size());
    }

    private static boolean toasted(String text) {
        // Checking for a toast first keeps Screens.toast() from being read when no toast has been
        // shown.
        return ShadowToast.getLatestToast() != null && text.equals(Screens.toast());
    }

    @Test
    public void withdrawingMoreThanTheBalanceIsRefused() {
        XPageActivity page = withdrawPage("10");
        // Zero is refused the same way as an empty field.
        withdraw(page, "0");
        assertTrue(toasted("请录入提现金额 ！"));
        withdraw(page, "12");
        TestSupport.until(() -> toasted("余额不足"));
        assertEquals(new BigDecimal("10"), server.wallet.balance(uid, "CNY"));
        // 12 is more than the balance of 10: the server refuses it, the balance is unchanged and
        // no withdrawal list is even created for the user.
        assertFalse(server.wallet.withdrawals.containsKey(uid));
    }

    @Test
    public void creditPageShowsScoresRecordsAndRules() {
        // levelExp and memberLevel are set on the server user, then the login reloads the user so
        // the page sees them.
        server.users.get(uid).fluentPut("levelExp", 3).fluentPut("memberLevel", 7);
        TestSupport.loginAs("13800000001");
        server.wallet.add(uid, "服务分", new BigDecimal("3"), "订单好评");
        server.wallet.add(uid, "诚信分", new BigDecimal("2"), "按时履约");
        // The integrity score gets two records, +2 and -1, both listed on the second page.
        server.wallet.pay(uid, "诚信分", new BigDecimal("1"), "取消订单");

        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        TestSupport.until(() -> credit.findViewById(R.id.rv_items) != null && rows(credit) == 1);
        TextView num = credit.findViewById(R.id.tv_num);
        // The number shown follows the user's levelExp of 3, as the test with no score records
        // also shows.
        TestSupport.until(() -> num.getText().toString().equals("3"));
        // The click switches to the second page, which the fragment manager lists at index 1.
        credit.findViewById(R.id.ll_credit).performClick();
        // the second page's records: both of its score's
        RecyclerView second = (RecyclerView) ((CreditItemFragment) credit.getSupportFragmentManager()
                .getFragments().get(1)).getView().findViewById(R.id.rv_items);
        TestSupport.until(() -> second.getAdapter().getItemCount() == 2);

        credit.findViewById(R.id.tv_show_auto_hint).performClick();
        TestSupport.until(() -> ShadowDialog.getLatestDialog() != null);
        TextView rules = ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_agreement);
        // The rules dialog's text starts with the service score's section.
        assertTrue(rules.getText().toString().startsWith("服务分："));
    }

    @Test
    public void creditPageCountsTheRecordsNotTheirPages() {
        for (int i = 0; i < 7; i++) {
            server.wallet.add(uid, "服务分", BigDecimal.ONE, "订单好评");
        }
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        // The sum text must give the total of 7 records, not how many the list has loaded.
        TestSupport.until(() -> credit.findViewById(R.id.tv_sum_text) != null
                && ((TextView) credit.findViewById(R.id.tv_sum_text)).getText().toString().equals("共7个记录"));
    }

    @Test
    public void creditPageCountsUpAgainWithOneListWhenItsViewIsRecreated() {
        // No score records are added here, so the 3 shown can only come from levelExp.
        server.users.get(uid).fluentPut("levelExp", 3);
        TestSupport.loginAs("13800000001");
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        TextView num = credit.findViewById(R.id.tv_num);
        TestSupport.until(() -> num.getText().toString().equals("3"));
        // the view goes and comes back, as on a return from the back stack
        FragmentManager manager = credit.getSupportFragmentManager();
        Fragment page = manager.getFragments().get(0);
        // Detaching and attaching with commitNow destroys and rebuilds the fragment's view at
        // once, as a return from the back stack does.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        TextView again = page.getView().findViewById(R.id.tv_num);
        TestSupport.until(() -> again.getText().toString().equals("3"));
        // After the rebuild the container must hold one child, not a second list added on top of
        // the first.
        assertEquals(1, ((ViewGroup) page.getView().findViewById(R.id.fl_fragment)).getChildCount());
    }

    @Test
    public void creditPagesKeepTheirScoreAndRecordsWhenRecreated() {
        // One integrity record is added so the second page has exactly one record to keep across
        // recreation.
        server.users.get(uid).fluentPut("levelExp", 3).fluentPut("memberLevel", 7);
        TestSupport.loginAs("13800000001");
        server.wallet.add(uid, "诚信分", new BigDecimal("2"), "按时履约");
        ActivityController<CreditActivity> controller = Robolectric.buildActivity(CreditActivity.class).setup();
        // Waiting for the list means the pages were built before the activity is recreated.
        TestSupport.until(() -> controller.get().findViewById(R.id.rv_items) != null);
        // e.g. the screen rotated
        controller.recreate();
        CreditActivity credit = controller.get();
        credit.findViewById(R.id.ll_credit).performClick();
        View second = credit.getSupportFragmentManager().getFragments().get(1).getView();
        // After recreation the second page still shows the integrity score title.
        assertEquals("诚信分", ((TextView) second.findViewById(R.id.tv_num_title)).getText().toString());
        TextView sum = second.findViewById(R.id.tv_sum_text);
        TestSupport.until(() -> sum.getText().toString().equals("共1个记录"));
        // The restored page must hold a single list in its container, not one restored and one
        // new.
        assertEquals(1, ((ViewGroup) second.findViewById(R.id.fl_fragment)).getChildCount());
    }
}
