/*
 * These Robolectric tests cover the task-package hub against a Backend started once for the class.
 * They cover balances, claiming, daily and permanent tasks, exchange, the reward package, coin
 * details and transfers, the watch-time ring, paid real-name verification, the ad SDK's landing
 * pages and the invite sheet. Before each test a verified user at level 0 is logged in, and the
 * server's wallet and task tables are emptied, so every test builds its own state. child, coin,
 * row and text find fragments, laid-out list rows and labels. click and the @After hook idle the
 * main loop, because clicks are taken only once per loop turn.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.mob.adsdk.activity.LandpageActivity;
import com.mob.adsdk.activity.RewardLandpageActivity;
import com.netease.nis.alivedetected.AliveDetector;
import com.netease.nis.alivedetected.util.AssetCopyThread;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.qinsong.lib.pay.PayAPI;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ads.sigmob.adapter.AdAdapter;
import backend.Backend;
import cn.ai.xuan.R;
import cn.norterex.uiframe.Screens;
import cn.norterex.uiframe.TestSupport;
import cn.norterex.uiframe.base.C;
import cn.norterex.uiframe.dialog.impl.GetTaskPwdDialog;
import cn.norterex.uiframe.dialog.impl.RealNameRewardDialog;
import cn.norterex.uiframe.dialog.impl.TransferPwdDialog;
import cn.norterex.uiframe.livedectet.LiveDetectActivity;
import cn.norterex.uiframe.manager.RingBarManager;
import cn.norterex.uiframe.ui.ShareActivity;
import cn.norterex.uiframe.ui.login.InputFrameView;
import cn.norterex.uiframe.ui.view.RingBar;
import d2.model.RewardInfo;

/** The task-package hub reached from a push (WA7-WA11), its invite sheet (SH3), the watch-time ring (WA12), paid real-name (ST6), the ad SDK's landing pages (AD4). */
@RunWith(RobolectricTestRunner.class)
public class TaskPackageTest {
    /**
     * The server is set once and used by every test through the static field.
     */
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

    @Before
    public void login() {
        // Every test starts as a verified user at level 0. The user's id is kept for server
        // lookups.
        uid = TestSupport.loginAs("13900000001").fluentPut("auth", true).fluentPut("memberLevel", 0).getIntValue("id");
        // The server outlives single tests, so its wallet and task tables are emptied here. Each
        // test then starts with no balances, passwords, tasks or watch time.
        server.wallet.balances.clear();
        server.wallet.logs.clear();
        server.wallet.secondaryPasswords.clear();
        server.task.myTasks.clear();
        server.task.claimed.clear();
        server.task.watched.clear();
        server.task.adsWatched.clear();
        // The field is static, so a value left by one test would carry over to the next.
        C.AD_TIME = 0;
    }

    @After
    public void unpaid() {
        // A payment answer set in one test, such as the real-name test's, must not carry over.
        PayAPI.testResult = null;
        // ButterKnife's re-enabling of clicks waits on the main loop
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The hub opened as a push of that type opens it. */
    private static XPageActivity hub(int type) {
        // The type picks what the hub opens on, as it would for a push: 4 opens on the exchange
        // page.
        return Screens.open(new PageOption(TaskPackageFragmentV2.class).putInt("type", type));
    }

    /**
     * Only the top-level fragments and one level of their children are searched. The first match
     * in list order is returned, and null if there is none.
     */
    private static <T extends Fragment> T child(FragmentActivity activity, Class<T> type) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        return null;
    }

    /**
     * The coin ids are the display names the callers pass, such as 乐钻 or 燃料SPA.
     */
    private static Fragment coin(WalletMainFragment main, String coinId) {
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (coinId.equals(f.getArguments().getString("coinId"))) {
                return f;
            }
        }
        return null;
    }

    /** The list's row at the position, once the list has it and is laid out */
    private static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The row is only looked up once the adapter has more than position items.
        TestSupport.until(() -> list.getAdapter().getItemCount() > position);
        // The list is measured and laid out at 1080x1920. Without that the list has no holders,
        // and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // The view is looked up under the activity's content view.
        return text(activity.findViewById(android.R.id.content), id);
    }

    private static void click(View view) {
        // ButterKnife takes one click per main-loop turn
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static boolean toasted(String text) {
        // Returns false when no toast has been shown yet, without asking Screens.toast.
        return ShadowToast.getLatestToast() != null && text.equals(Screens.toast());
    }

    private void watchedToday(int seconds) {
        // The key is the uid, a colon and today's ISO date. The value is in seconds, so 600 means
        // ten minutes.
        server.task.watched.put(uid + ":" + LocalDate.now(), seconds);
    }

    private String balance(String coin) {
        // Trailing zeros are stripped and plain notation is kept: 0.40 reads "0.4", and 10.0000
        // reads "10", not "1E+1".
        return server.wallet.balance(uid, coin).stripTrailingZeros().toPlainString();
    }

    @Test
    public void hubShowsTheThreeBalancesAndClaimsAllAfterTheAd() {
        server.wallet.add(uid, "LZ", new BigDecimal("12.5"), "奖励");
        server.wallet.add(uid, "SPA", new BigDecimal("3"), "奖励");
        server.wallet.add(uid, "ACTIVE", new BigDecimal("1"), "兑换");
        // offer finds the package, and give hands it to this user.
        server.task.give(uid, server.task.offer("新手任务包"));
        watchedToday(600);

        XPageActivity hub = hub(3);
        // the three balances answer in any order
        TestSupport.until(() -> text(hub, R.id.tvHotNumber).equals("1.0000")
                && text(hub, R.id.tvStarsNumber).equals("12.5000") && text(hub, R.id.tvVitalityNumber).equals("3.0000"));
        // A verified user is not offered the real-name reward.
        assertNull(child(hub, RealNameRewardDialog.class));

        // the interstitial closes, then every task whose day is done pays
        click(hub.findViewById(R.id.viewGetAll));
        // LZ goes from 12.5 to 12.9, so the one finished package paid 0.4.
        TestSupport.until(() -> text(hub, R.id.tvStarsNumber).equals("12.9000"));
        assertTrue(toasted("已领取1个任务包的奖励"));
        // A second claim finds nothing left to pay.
        click(hub.findViewById(R.id.viewGetAll));
        TestSupport.until(() -> toasted("暂无可领取的奖励"));

        click(hub.findViewById(R.id.viewRule));
        // The rule button opens the 规则 page.
        assertEquals("规则", shadowOf(hub).getNextStartedActivity().getStringExtra(XPageActivity.KEY_PAGE));
    }

    @Test
    public void dailyTaskPaysOnceWatchedThenTheRewardVideoEarns() {
        server.task.give(uid, server.task.offer("新手任务包"));
        watchedToday(600);
        // the ring learns the time watched today, which the task row compares with its condition
        RingBarManager.instance().init();
        // 600 watched seconds make the ring's current value 10, whole minutes.
        TestSupport.until(() -> RingBarManager.instance().getCurrent() == 10);

        XPageActivity hub = hub(3);
        View mine = child(hub, MyTaskPackageFragmentV2.class).getView();
        // The counter reads 0 of 20 before anything is claimed.
        TestSupport.until(() -> text(mine, R.id.tv_pro_text).equals("今日完成任务0/20"));
        // the reward video needs today's task reward first
        click(mine.findViewById(R.id.tvReceive));
        TestSupport.until(() -> toasted("请先领取视频任务奖励"));

        View task = row(mine, 0);
        assertEquals("已观看10分钟", text(task, R.id.tvViewingTime));
        assertEquals("领取奖励", text(task, R.id.tvReceive));
        click(task.findViewById(R.id.tvReceive));
        // The task row pays 0.4 LZ, and the row then reads as claimed for today.
        TestSupport.until(() -> balance("LZ").equals("0.4"));
        TestSupport.until(() -> text(row(mine, 0), R.id.tvReceive).equals("今日已领取"));

        // a tap within half a second of the last one is ignored
        long later = System.currentTimeMillis() + 500;
        TestSupport.until(() -> System.currentTimeMillis() > later);
        click(mine.findViewById(R.id.tvReceive));
        // The reward video raises the counter to 1 of 20, pays 1 SPA and starts a cooldown.
        TestSupport.until(() -> text(mine, R.id.tv_pro_text).equals("今日完成任务1/20"));
        assertEquals("1", balance("SPA"));
        assertTrue(text(mine, R.id.tvReceive).startsWith("冷却中"));
        assertTrue(server.task.adOrders.isEmpty());
    }

    /** The reward landing page as the ad SDK starts it; the listener writes down what it hears */
    private static ActivityController<RewardLandpageActivity> rewardPage(int seconds, List<String> heard) {
        // The page is started the way the ad SDK starts it, with a URL and a countdown in seconds.
        // The listener records each callback in order.
        RewardLandpageActivity.start(RuntimeEnvironment.getApplication(), new RewardInfo("http://127.0.0.1/ad", seconds),
                new AdAdapter.RewardListener() {
                    @Override
                    public void onAdShow() {
                        heard.add("show");
                    }

                    @Override
                    public void onVideoComplete() {
                        heard.add("complete");
                    }

                    @Override
                    public void onReward(Object reward) {
                        heard.add("reward");
                    }

                    @Override
                    public void onAdClose() {
                        heard.add("close");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        heard.add("error");
                    }
                });
        // The start only records an intent on the application. The activity is then built from
        // that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(RewardLandpageActivity.class, started).setup();
    }

    /** The landing page's web page loads in full (Robolectric's web view reports no progress) */
    private static void pageLoaded(FragmentActivity page) {
        // The web page's fragment is the one registered under id 100000.
        WebView web = (WebView) page.getSupportFragmentManager().findFragmentById(100000).getView();
        // This view always reports progress 100. onPageFinished is handed it in place of the real
        // one, so the page counts as fully loaded.
        WebView loaded = new WebView(page) {
            @Override
            public int getProgress() {
                return 100;
            }
        };
        shadowOf(web).getWebViewClient().onPageFinished(loaded, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void adLandingPagesRecreatedKeepOneWebPageAndTheRewardPageStillRewards() {
        LandpageActivity.start(RuntimeEnvironment.getApplication(), "http://127.0.0.1/ad");
        ActivityController<LandpageActivity> land = Robolectric.buildActivity(LandpageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The plain landing page is recreated once and must still hold a single fragment.
        land.recreate();
        assertEquals(1, land.get().getSupportFragmentManager().getFragments().size());

        List<String> heard = new ArrayList<>();
        ActivityController<RewardLandpageActivity> reward = rewardPage(3, heard);
        pageLoaded(reward.get());
        // One second of the three-second countdown passes before the page is recreated.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // turned while counting down: the page counts again from its restored web page
        reward.recreate();
        assertEquals(1, reward.get().getSupportFragmentManager().getFragments().size());
        // The restored web page has to report loading again before its countdown runs.
        pageLoaded(reward.get());
        // Four seconds cover a full three-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        // the countdown ends in the reward and the close button
        assertEquals(1, Collections.frequency(heard, "reward"));
        assertEquals(View.VISIBLE, reward.get().closeButton.getVisibility());
    }

    @Test
    public void rewardPageWithoutCountdownRewardsAndClosesOnceLoaded() {
        List<String> heard = new ArrayList<>();
        ActivityController<RewardLandpageActivity> reward = rewardPage(0, heard);
        pageLoaded(reward.get());
        shadowOf(Looper.getMainLooper()).idle();
        // With no countdown, loading alone leads to show, complete and reward, in that order, with
        // no close yet.
        assertEquals(Arrays.asList("show", "complete", "reward"), heard);
        reward.get().closeButton.performClick();
        // The close button finishes the page.
        assertTrue(reward.get().isFinishing());
    }

    @Test
    public void permanentTaskPaysWhenMoreThanItsMinutesAreWatched() {
        // a permanent task of 10 minutes a day, with 15 watched
        server.task.give(uid, server.task.offer("新手任务包")).put("rewardFlag", true);
        // 900 seconds make 15 minutes, which is more than the task's 10.
        watchedToday(900);
        RingBarManager.instance().init();
        TestSupport.until(() -> RingBarManager.instance().getCurrent() == 15);

        XPageActivity hub = hub(3);
        View mine = child(hub, MyTaskPackageFragmentV2.class).getView();
        View task = row(mine, 0);
        assertEquals("永久", text(task, R.id.tv_pro_text));
        assertEquals("领取奖励", text(task, R.id.tvReceive));
        click(task.findViewById(R.id.tvReceive));
        TestSupport.until(() -> balance("LZ").equals("0.4"));
        // A permanent task reads 已完成 once paid, not as claimed for today.
        TestSupport.until(() -> text(row(mine, 0), R.id.tvReceive).equals("已完成"));
    }

    @Test
    public void exchangeTakesTheTradePasswordAndRefusesAWrongOne() {
        // The trade password is set to 123456 on the server.
        server.wallet.secondaryPasswords.put(uid, "123456");
        server.wallet.add(uid, "LZ", new BigDecimal("20"), "奖励");
        XPageActivity hub = hub(4);
        View exchange = child(hub, ExchangeTaskPackageFragmentV2.class).getView();
        // 农神 is the real-name reward, not for exchange
        View offer = row(exchange, 0);
        assertEquals("新手任务包", text(offer, R.id.tvRewardTaskName));
        // The package costs 10 LZ.
        assertEquals("兑换所需10乐钻", text(offer, R.id.tvDailyTaskPoint));

        click(offer.findViewById(R.id.tvReceive));
        password(hub, "111111");
        TestSupport.until(() -> toasted("二级密码错误"));
        // A wrong password leaves the balance at 20 and gives the user no task.
        assertEquals("20", balance("LZ"));
        assertFalse(server.task.myTasks.containsKey(uid));

        click(offer.findViewById(R.id.tvReceive));
        password(hub, "123456");
        TestSupport.until(() -> toasted("兑换成功"));
        // 20 minus the 10 paid leaves 10 LZ, and the exchange also adds 1 ACTIVE.
        assertEquals("10", balance("LZ"));
        assertEquals("1", balance("ACTIVE"));
        assertEquals("新手任务包", server.task.myTasks.get(uid).get(0).getString("taskName"));
        // The row's progress now reads 1/5.
        TestSupport.until(() -> text(row(exchange, 0), R.id.tv_pro_text).equals("1/5"));
        // the hub's balances follow
        TestSupport.until(() -> text(hub, R.id.tvStarsNumber).equals("10.0000"));
    }

    @Test
    public void pushOfType4ShowsTheExchangePage() {
        XPageActivity hub = hub(4);
        // The exchange page is the view pager's item 1.
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(child(hub, ExchangeTaskPackageFragmentV2.class).isResumed());
    }

    /** Types the password into the dialog that asks for it. */
    private static void password(FragmentActivity activity, String password) {
        // Both the dialog fragment and its Dialog must exist before the input can be found.
        TestSupport.until(() -> child(activity, GetTaskPwdDialog.class) != null
                && child(activity, GetTaskPwdDialog.class).getDialog() != null);
        InputFrameView input = child(activity, GetTaskPwdDialog.class).getDialog().findViewById(R.id.inputFrameView);
        // No button is pressed. Setting the full password in the input is what sets off the check.
        input.setText(password);
    }

    @Test
    public void rewardPackagePaysOnceTheLevelIsReached() {
        // Type 5 is what brings up the reward package button used here.
        XPageActivity hub = hub(5);
        click(hub.findViewById(R.id.llRewardTask));
        XPageActivity rewards = Screens.<XPageActivity>next(hub);
        View reward = row(rewards.findViewById(android.R.id.content), 0);
        // The reward pays 5 LZ once the user reaches V1.
        assertEquals("升级V1后奖励5乐钻", text(reward, R.id.tvRewardTaskMsg));
        assertEquals("未完成", text(reward, R.id.tvReceive));
        click(reward.findViewById(R.id.tvReceive));
        // At level 0 the claim is refused with a toast.
        TestSupport.until(() -> toasted("升级V1后才能领取"));

        // The level is raised on the server. Reopening the list then shows the reward as
        // claimable.
        server.users.get(uid).put("memberLevel", 1);
        click(hub.findViewById(R.id.llRewardTask));
        View root = Screens.<XPageActivity>next(hub).findViewById(android.R.id.content);
        assertEquals("领取", text(row(root, 0), R.id.tvReceive));
        click(row(root, 0).findViewById(R.id.tvReceive));
        TestSupport.until(() -> text(row(root, 0), R.id.tvReceive).equals("已完成"));
        // The reward pays 5 LZ.
        assertEquals("5", balance("LZ"));
    }

    @Test
    public void coinDetailAndTransferToAnotherUser() {
        int other = server.addUser("13900000002", "abc123").getIntValue("id");
        server.wallet.secondaryPasswords.put(uid, "123456");
        // 10 SPA and 1 LZ are given, each with its own log row.
        server.wallet.add(uid, "SPA", BigDecimal.TEN, "观看广告奖励");
        server.wallet.add(uid, "LZ", BigDecimal.ONE, "任务包奖励");
        XPageActivity hub = hub(3);
        click(hub.findViewById(R.id.llVitality));
        XPageActivity wallet = Screens.<XPageActivity>next(hub);
        WalletMainFragment main = child(wallet, WalletMainFragment.class);
        Fragment lzPage = coin(main, "乐钻");
        View lz = lzPage.getView();
        View spa = coin(main, "燃料SPA").getView();
        TestSupport.until(() -> text(spa, R.id.tv_fuel_number).equals("10.0000"));
        assertEquals("燃料明细", text(spa, R.id.tv_detail_title));
        // The SPA detail list shows the one log row.
        TestSupport.until(() -> ((RecyclerView) spa.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        // 乐钻 keeps its income and expense in two tabs
        assertEquals("乐钻明细", text(lz, R.id.tv_detail_title));
        // The first child fragment of the LZ page is its income tab.
        RecyclerView income = lzPage.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_items);
        TestSupport.until(() -> income.getAdapter().getItemCount() == 1);

        click(spa.findViewById(R.id.tvGive));
        XPageActivity give = Screens.<XPageActivity>next(wallet);
        ((EditText) give.findViewById(R.id.et_phone)).setText("13900000002");
        ((EditText) give.findViewById(R.id.et_number)).setText("4");
        click(give.findViewById(R.id.btn_submit));
        TestSupport.until(() -> child(give, TransferPwdDialog.class) != null);
        TransferPwdDialog dialog = child(give, TransferPwdDialog.class);
        InputFrameView input = dialog.getDialog().findViewById(R.id.inputFrameView);
        input.setText("654321");
        // A wrong password gives a toast and shows the error text, and the dialog stays open.
        TestSupport.until(() -> toasted("二级密码错误"));
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.tvErrorMsg).getVisibility());
        input.setText("123456");
        // The right password sends the transfer and finishes the page.
        TestSupport.until(give::isFinishing);
        assertTrue(toasted("转赠成功"));
        // 10 minus the 4 sent leaves 6 SPA.
        assertEquals("6", balance("SPA"));
        // BigDecimal.equals also compares scale, so this holds only if the stored amount is
        // exactly 4 with scale 0.
        assertEquals(new BigDecimal("4"), server.wallet.balance(other, "SPA"));
        // the detail page hears of it
        TestSupport.until(() -> text(spa, R.id.tv_fuel_number).equals("6.0000"));
    }

    @Test
    public void ringCountsTheDayWatchTimeAndReportsIt() {
        server.task.give(uid, server.task.offer("新手任务包"));
        // 150 seconds are watched today.
        watchedToday(150);
        XPageActivity host = Robolectric.buildActivity(XPageActivity.class).setup().get();
        RingBar ring = new RingBar(host);
        RingBarManager.instance().init();
        // the ring shows once the day's time is in
        TestSupport.until(() -> RingBarManager.instance().getCurrent() == 2);
        RingBarManager.instance().setRingBar(ring);
        // The ring shows 450 and becomes visible once it is attached.
        TestSupport.until(() -> ((TextView) ring.findViewById(R.id.text1)).getText().toString().equals("450"));
        assertEquals(View.VISIBLE, ring.getVisibility());

        RingBarManager.instance().startCount();
        // 30 seconds of the main loop are counted while counting runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        RingBarManager.instance().stopCount();
        // Stopping reports the count: the 150 seconds already watched plus the 30 counted make
        // 180.
        TestSupport.until(() -> server.task.watched.get(uid + ":" + LocalDate.now()) == 180);
    }

    /** The liveness check started for a result, if any */
    private static Intent detection(Activity page) {
        // Each call takes the next started-for-result intent off the queue. Intents before the
        // first liveness check are used up and lost, and null is returned when the queue runs out.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
            if (i.intent.getComponent().getClassName().equals(LiveDetectActivity.class.getName())) {
                return i.intent;
            }
        }
        return null;
    }

    @Test
    public void paidRealNameStaysUnverifiedUnpaidAndVerifiesAfterPaymentAndLiveness() {
        // The user is made unverified, so the hub offers the real-name reward.
        server.users.get(uid).put("auth", false);
        // The camera and the microphone are granted for the liveness check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        XPageActivity hub = hub(3);
        TestSupport.until(() -> child(hub, RealNameRewardDialog.class) != null);
        click(child(hub, RealNameRewardDialog.class).getDialog().findViewById(R.id.tvReceive));
        // Tapping the reward closes the hub and opens the real-name page.
        assertTrue(hub.isFinishing());
        // a stored id number without its name: the page shows it, and the name typed after that
        // (the page's answer would overwrite it before) is posted with it
        server.profile.idCards.put(uid, new JSONObject().fluentPut("idCard", "11010119900307451X"));
        XPageActivity page = Screens.<XPageActivity>next(hub);
        // The button asks for a 9.9 payment before the face check.
        TestSupport.until(() -> text(page, R.id.step_next).equals("支付9.9元完成人脸认证"));
        TestSupport.until(() -> text(page, R.id.input_code).equals("11010119900307451X"));
        ((EditText) page.findViewById(R.id.input_name)).setText("张三");

        // the payment answers cancelled: no liveness check, not verified
        click(page.findViewById(R.id.step_next));
        TestSupport.until(() -> toasted("支付取消"));
        // The typed name is posted even though the payment was cancelled.
        assertEquals("张三", server.profile.idCards.get(uid).getString("realName"));
        assertNull(detection(page));
        assertFalse(server.users.get(uid).getBooleanValue("auth"));

        // "9000" is the payment answer these tests treat as paid.
        PayAPI.testResult = "9000";
        click(page.findViewById(R.id.step_next));
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda hand the intent it found back out.
        TestSupport.until(() -> (started[0] = detection(page)) != null);
        Intent detect = started[0];
        LiveDetectActivity live = Robolectric.buildActivity(LiveDetectActivity.class, detect).setup().get();
        // The liveness activity finishes itself during setup, leaving a result code and intent
        // behind.
        assertTrue(live.isFinishing());
        // That result is handed back to the real-name page, as the system would.
        shadowOf(page).receiveResult(detect, shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
        TestSupport.until(() -> server.users.get(uid).getBooleanValue("auth"));
        // Once verified, the user has memberType 1 and the 农神 package.
        assertEquals(1, server.users.get(uid).getIntValue("memberType"));
        assertEquals("农神", server.task.myTasks.get(uid).get(0).getString("taskName"));
        TestSupport.until(() -> toasted("认证成功"));
    }

    @Test
    public void livenessDetectorIsReadyOnlyOnceItsFilesAreCopied() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The ready flag is cleared first, so only the copies below can set it.
        AliveDetector.getInstance().mIsReady = false;
        // the target folder is taken by a file, so nothing can be written into it
        File taken = new File(context.getCacheDir(), "models");
        assertTrue(taken.createNewFile());
        // run is called directly, so the copy finishes on this thread before the check.
        new AssetCopyThread(context, "province.json", taken + "/province.json").run();
        assertFalse(AliveDetector.getInstance().mIsReady);

        // A writable target lets the copy succeed, and the detector becomes ready.
        new AssetCopyThread(context, "province.json", context.getCacheDir() + "/province.json").run();
        assertTrue(AliveDetector.getInstance().mIsReady);
    }

    /** The invite sheet, opened from the hub's share button. */
    private static Dialog inviteSheet(XPageActivity hub) {
        click(hub.findViewById(R.id.viewShare));
        // settle lets the sheet show before the latest dialog is read.
        TestSupport.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void inviteSheetCopiesMyLinkSharesItToWechatAndOpensThePoster() {
        // The link ends in the user's memberCode, read from the server.
        String link = "http://h5.share.example/#/?memberCode=" + server.users.get(uid).getString("memberCode");
        XPageActivity hub = hub(3);
        inviteSheet(hub).findViewById(R.id.view_share_copylink).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the slogan, a newline and the link.
        assertEquals("哎选APP，乐享生活，看视频领奖励\n" + link, clip.getPrimaryClip().getItemAt(0).getText().toString());

        inviteSheet(hub).findViewById(R.id.view_share_wechat).performClick();
        Intent wechat = shadowOf(hub).getNextStartedActivity();
        // The share starts an activity in that package, with the link at the end of EXTRA_TEXT.
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertTrue(wechat.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        // A tap inside the sheet closes it, so the sheet is opened afresh for each check.
        Dialog sheet = inviteSheet(hub);
        sheet.findViewById(R.id.view_share_facetoface).performClick();
        // The face-to-face button closes the sheet and opens ShareActivity.
        assertFalse(sheet.isShowing());
        assertEquals(ShareActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
