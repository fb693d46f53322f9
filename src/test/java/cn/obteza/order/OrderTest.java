/*
 * Exercises the service order pages end to end against an in-process test server, from both the
 * customer's and the provider's side. Each test creates an order straight on the server with a
 * chosen orderStatus, opens a page as one user, taps through the UI, and then asserts on the same
 * order object, because the server writes its changes into that object. The server starts once per
 * class and is shared by every test, so @Before empties the wallet and @After turns off the
 * simulated WeChat success to keep tests apart. The wallet, the pending-payment map and the IM
 * fake are the shared state the tests read after the UI acts.
 */
package cn.obteza.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jpay.wxpay.JPay;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.progress.ratingbar.ScaleRatingBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.IssueApi;
import cn.ai.xuan.R;
import cn.norterex.uiframe.TestSupport;
import cn.obteza.Pages;
import cn.obteza.base.ObteZaBaseFragment;

/** The service orders, seen by the customer (who pays) and by the provider (who offers). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * One server for the whole class; orders and users built in earlier tests stay on it, so the
     * tests count orders relative to what is already there.
     */
    private static Backend server;
    private JSONObject provider;
    private JSONObject customer;
    private JSONObject video;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    @Before
    public void users() {
        // Both users are logged in here so both exist on the server; helpers log in again as
        // whichever side a page must be seen from.
        provider = TestSupport.loginAs("13900000001");
        customer = TestSupport.loginAs("13900000002");
        // Clearing balances makes every test start with no money, so a balance check after a
        // payment or a refund can be traced from zero.
        server.wallet.balances.clear();
        // The category name matters later: the create-order form fills its name field from it.
        video = IssueApi.video(server, provider, 10).fluentPut("categoryName", "保洁").fluentPut("videoImage", "");
    }

    @After
    public void unpaid() {
        // Left on, the next test's WeChat payment would succeed when it expects a cancelled one.
        JPay.testPaid = false;
    }

    private JSONObject order(int status) {
        // Every order is 50 from provider to customer on the shared video; the status is
        // overwritten after creation so a test can start mid-flow (0, 10, 20).
        return server.order.create(provider, customer, video, new BigDecimal(50)).fluentPut("orderStatus", status);
    }

    /** The order's detail page, opened as its list row opens it, for the user of the phone. */
    private static XPageActivity detail(JSONObject order, JSONObject as) throws Exception {
        // Logging in as the given user first decides which buttons the detail page offers, since
        // the provider and the customer see different actions on the same order.
        TestSupport.loginAs(as.getString("phone"));
        XPageActivity host = Pages.host();
        new PageOption(OrderInfoFragment.class).putInt(ObteZaBaseFragment.key_id, order.getIntValue("id"))
                .setNewActivity(true).open(host);
        XPageActivity detail = Pages.next(host);
        TextView status = detail.findViewById(R.id.tv_order_status);
        // An empty status text means the order has not loaded yet; waiting for any text keeps
        // assertions from reading the blank layout.
        TestSupport.until(() -> status.getText().length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myOrdersListedByStatusOpenTheirDetail() throws Exception {
        // Two orders of the customer's, with statuses 10 and 0; the first tab is expected to list
        // only the one with status 0.
        order(10);
        JSONObject unpaid = order(0);
        TestSupport.loginAs(customer.getString("phone"));
        XPageActivity host = Pages.host();
        new PageOption(OrderFragment.class).putBoolean(ObteZaBaseFragment.key_data, true).setNewActivity(true).open(host);
        XPageActivity list = Pages.next(host);
        OrderFragment tabs = Pages.page(list);
        RecyclerView rows = tabs.fragmentConfigs.get(0).fragment.getView().findViewById(R.id.rv_items);
        TestSupport.until(() -> rows.getChildCount() == 1);
        // The row's action button reads 去付定金 for the unpaid order, which confirms it is the
        // status-0 order that made it into this tab.
        assertEquals("去付定金", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_btn_status)).getText().toString());

        Pages.tap(rows.getChildAt(0));
        // Tapping a list row opens the detail in a new activity, taken as the next one started
        // from the list.
        XPageActivity detail = Pages.next(list);
        // The detail loads asynchronously, so the status text is awaited before the order number
        // and button are compared.
        TestSupport.until(() -> text(detail, R.id.tv_order_status).length() > 0);
        assertEquals("订单状态：待付定金", text(detail, R.id.tv_order_status));
        assertEquals(unpaid.getString("orderNo"), text(detail, R.id.tv_order_no));
        assertEquals("付定金", text(detail, R.id.btn_submit));
    }

    @Test
    public void myOrdersListedAgainWhenTheScreenIsRecreated() throws Exception {
        order(0);
        TestSupport.loginAs(customer.getString("phone"));
        XPageActivity host = Pages.host();
        new PageOption(OrderFragment.class).putBoolean(ObteZaBaseFragment.key_data, true).setNewActivity(true).open(host);
        // The list activity is built through a controller instead of Pages.next so the test can
        // call recreate() on it.
        ActivityController<XPageActivity> list = Robolectric.buildActivity(XPageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Lets the first load finish before recreating, so the rows read afterwards come from the
        // restored tabs.
        TestSupport.settle();
        // a rotation: the tabs are the ones the system restores, not new ones
        list.recreate();
        OrderFragment tabs = Pages.page(list.get());
        // After recreate the tab fragments are read from the child fragment manager, because those
        // are the instances the system restored and the ones that must load the rows.
        RecyclerView rows = tabs.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_items);
        TestSupport.until(() -> rows.getChildCount() == 1);
        assertEquals("去付定金", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_btn_status)).getText().toString());
    }

    @Test
    public void depositPaidOnlyWhenThePaymentIs() throws Exception {
        // Status 0 is an order whose deposit is unpaid, so the detail's submit button offers the
        // deposit payment.
        JSONObject order = order(0);
        XPageActivity detail = detail(order, customer);
        Pages.tap(detail.findViewById(R.id.btn_submit));
        Pages.click(Pages.dialog(), "微信");
        // With JPay.testPaid false the WeChat payment ends as cancelled and the status must stay
        // 0.
        TestSupport.until(() -> "取消了支付".equals(Pages.toast()));
        assertEquals(0, order.getIntValue("orderStatus"));
        // The failed WeChat attempt may leave a pending payment behind; clearing it lets the later
        // wait on pending see only the next attempt.
        server.order.pending.clear();

        // a balance too small is refused; enough of it pays at once
        Pages.tap(detail.findViewById(R.id.btn_submit));
        Pages.click(Pages.dialog(), "余额支付");
        // The balance starts at zero, so paying from the balance is refused first.
        TestSupport.until(() -> "余额不足".equals(Pages.toast()));
        // With 30 in the wallet, the deposit is paid: the balance drops to 10, so the deposit is
        // 20 of the 50, and the status moves to 10.
        server.wallet.add(customer.getIntValue("id"), "CNY", new BigDecimal(30), "充值");
        Pages.tap(detail.findViewById(R.id.btn_submit));
        Pages.click(Pages.dialog(), "余额支付");
        // The button turns to 付尾款 once the deposit is paid; waiting on it is how the test knows
        // the payment round trip ended.
        TestSupport.until(() -> "付尾款".equals(text(detail, R.id.btn_submit)));
        assertEquals(10, order.getIntValue("orderStatus"));
        assertEquals(new BigDecimal(10), server.wallet.balance(customer.getIntValue("id"), "CNY"));

        // WeChat pays the rest once the payment service confirms it
        JPay.testPaid = true;
        Pages.tap(detail.findViewById(R.id.btn_submit));
        Pages.click(Pages.dialog(), "微信");
        // The app only registers the payment on the server; the order changes when the server is
        // told it was paid, which the next line does for the first pending entry.
        TestSupport.until(() -> !server.order.pending.isEmpty());
        server.order.notifyPaid(server.order.pending.keySet().iterator().next());
        // The remaining 30 paid through WeChat moves the order from 10 to 20.
        assertEquals(20, order.getIntValue("orderStatus"));
    }

    @Test
    public void cancelledWithAReason() throws Exception {
        JSONObject offered = order(0);
        // Opened as the provider, an order with status 0 offers cancellation on its submit button.
        XPageActivity detail = detail(offered, provider);
        assertEquals("取消订单", text(detail, R.id.btn_submit));
        Pages.tap(detail.findViewById(R.id.btn_submit));
        // The cancel dialog loads its list of reasons; the test waits for one of them before
        // pressing confirm.
        TestSupport.until(() -> Pages.has(Pages.dialog(), "价格不合适"));
        Pages.click(Pages.dialog(), "确定");
        // Confirming with no reason chosen is refused with a toast and the dialog stays open, so
        // the same dialog is used again below.
        assertEquals("请选择取消原因", Pages.toast());
        Pages.click(Pages.dialog(), "价格不合适");
        Pages.click(Pages.dialog(), "确定");
        // the page reloads the order once it is cancelled, then tells the other side in the chat:
        // waited for, its answers can't land in the next test (whose toasts they would overwrite)
        TestSupport.until(() -> "订单状态：已取消".equals(text(detail, R.id.tv_order_status)));
        // The chosen reason is stored on the order as orderCancelInfo.
        assertEquals("价格不合适", offered.getString("orderCancelInfo"));

        // once the deposit is paid only the customer may cancel, and gets the deposit back
        JSONObject paid = order(10);
        XPageActivity mine = detail(paid, customer);
        Pages.tap(mine.findViewById(R.id.btn_clear));
        Pages.click(Pages.dialog(), "确定");
        TestSupport.until(() -> "订单状态：已取消".equals(text(mine, R.id.tv_order_status)));
        // The wallet was empty, so the 20 found here is the refunded deposit.
        assertEquals(new BigDecimal(20), server.wallet.balance(customer.getIntValue("id"), "CNY"));
    }

    @Test
    public void phonesExchangedOnceTheOtherSideAgrees() throws Exception {
        JSONObject order = order(0);
        XPageActivity detail = detail(order, customer);
        // The detail sends its chat message through the IM manager, so the customer is logged into
        // the IM fake first; the callbacks are left empty because the result is not checked.
        V2TIMManager.getInstance().login("MEMBER:" + customer.getIntValue("id"), "sig", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        Pages.tap(detail.findViewById(R.id.tv_coll_phone));
        Pages.click(Pages.dialog(), "是");
        // The button text changes to 申请中 once the request is saved, and the server records the
        // customer as the one who asked in checkUserId.
        TestSupport.until(() -> "申请中".equals(text(detail, R.id.tv_coll_phone)));
        assertEquals(customer.getIntValue("id"), order.getIntValue("checkUserId"));
        // the provider is told in the chat, by an order card
        List<V2TIMMessage> chat = new ArrayList<>();
        // Reads the C2C history with the provider, up to 20 messages, and collects them into chat.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("MEMBER:" + provider.getIntValue("id"), 20, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        chat.addAll(messages);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        // chat is read straight after the call, so this needs the history callback to have run by
        // then; the first message's text is JSON whose status field is expected to be 800.
        assertEquals(800, JSON.parseObject(chat.get(0).getTextElem().getText()).getIntValue("status"));

        XPageActivity other = detail(order, provider);
        // The provider's detail shows the pending request in ll_apply_phone, with a button to
        // answer it.
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_apply_phone).getVisibility());
        Pages.tap(other.findViewById(R.id.tv_apply_phone));
        Pages.click(Pages.dialog(), "同意");
        // Agreeing sets checkPhoneStatus to 20 on the server order; the test waits for it before
        // reopening as the customer.
        TestSupport.until(() -> order.getIntValue("checkPhoneStatus") == 20);

        XPageActivity again = detail(order, customer);
        Pages.tap(again.findViewById(R.id.tv_coll_phone));
        // Once agreed, the customer's phone dialog contains the provider's phone number.
        assertTrue(Pages.has(Pages.dialog(), provider.getString("phone")));
    }

    @Test
    public void appealedWithAPhoto() throws Exception {
        // Status 20 is the state the appeal button is tested from.
        JSONObject order = order(20);
        XPageActivity detail = detail(order, customer);
        Pages.tap(detail.findViewById(R.id.btn_appeal));
        XPageActivity appeal = Pages.next(detail);
        RecyclerView images = appeal.findViewById(R.id.feedback_images);
        // The image grid starts with a single cell, the one that adds a photo.
        TestSupport.until(() -> images.getChildCount() == 1);
        Pages.tap(images.getChildAt(0));
        // Item 1 of the chooser dialog leads to an ACTION_PICK intent, checked just below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(appeal).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 8x8 PNG is written so the page has an image file it can decode and upload.
        File photo = new File(appeal.getCacheDir(), "evidence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(appeal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The counter reaching 1/5 shows the picked photo was accepted into the grid.
        TestSupport.until(() -> "上传凭证 1/5".equals(text(appeal, R.id.tvCount)));

        ((EditText) appeal.findViewById(R.id.etInfo)).setText("没有上门服务");
        Pages.tap(appeal.findViewById(R.id.tvPost));
        Pages.click(Pages.dialog(), "确定");
        // the server thread writes the status, then the appeal
        TestSupport.until(() -> order.getIntValue("orderStatus") == -20 && order.get("appeal") != null);
        String image = order.getJSONObject("appeal").getJSONArray("images").getString(0);
        // The appeal stores the uploaded file name, and the server's file store must hold that
        // name, proving the image was sent before the appeal.
        assertTrue(server.profile.files.containsKey(image));
    }

    @Test
    public void ratedByTheCustomerThenSeenByTheProvider() throws Exception {
        // Status 20 lets the customer rate the order from the detail page.
        JSONObject order = order(20);
        XPageActivity detail = detail(order, customer);
        Pages.tap(detail.findViewById(R.id.btn_to_comment));
        XPageActivity rate = Pages.next(detail);
        View submit = rate.findViewById(R.id.btn_submit);
        // The submit button stays hidden until the rating page has loaded; tapping it earlier
        // would do nothing.
        TestSupport.until(() -> submit.getVisibility() == View.VISIBLE);
        ((ScaleRatingBar) rate.findViewById(R.id.rating_bar)).setRating(4.5f);
        Pages.tap(submit);
        // After a rating is sent the button is hidden again, which marks the end of the request.
        TestSupport.until(() -> submit.getVisibility() == View.GONE);
        assertEquals(30, order.getIntValue("orderStatus"));
        // Rating moves the order to status 30 and stores the 4.5 exactly, compared with a delta of
        // 0.
        assertEquals(4.5f, order.getFloatValue("orderScore"), 0);

        // the provider's ratings received, and one of them
        TestSupport.loginAs(provider.getString("phone"));
        XPageActivity host = Pages.host();
        // Opened as the provider, the list shows ratings received, so the customer's rating is its
        // only row.
        new PageOption(CommentItemFragment.class).setNewActivity(true).open(host);
        XPageActivity list = Pages.next(host);
        RecyclerView rows = list.findViewById(R.id.rv_items);
        TestSupport.until(() -> rows.getChildCount() == 1);
        assertEquals(customer.getString("memberName"), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        Pages.tap(rows.getChildAt(0));
        XPageActivity seen = Pages.next(list);
        ScaleRatingBar bar = seen.findViewById(R.id.rating_bar);
        TestSupport.until(() -> bar.getRating() == 4.5f);
        // Opened from the list, the rating page is read-only: the stored 4.5 shows and submit
        // stays hidden.
        assertEquals(View.GONE, seen.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void priceModifiedByTheProviderWhileUnpaid() throws Exception {
        JSONObject order = order(0);
        XPageActivity detail = detail(order, provider);
        // The edit action is found by its text in the whole window, not by an id.
        Pages.click(detail.getWindow().getDecorView(), "修改订单");
        XPageActivity edit = Pages.next(detail);
        EditText money = edit.findViewById(R.id.et_money);
        // The form is filled from the order's price, 50, shown as 50.0.
        assertEquals("50.0", money.getText().toString());
        money.setText("19");
        Pages.tap(edit.findViewById(R.id.btn_submit));
        // 19 is below the minimum of 20, so the page shows a toast and stays open.
        TestSupport.until(() -> "订单金额需满20".equals(Pages.toast()));
        money.setText("30");
        Pages.tap(edit.findViewById(R.id.btn_submit));
        TestSupport.until(edit::isFinishing);
        // 30 is accepted; the page closes and the order's price changes on the server.
        assertEquals(new BigDecimal(30), order.getBigDecimal("orderPrice"));
    }

    @Test
    public void orderCreatedFromAChat() throws Exception {
        TestSupport.loginAs(provider.getString("phone"));
        XPageActivity host = Pages.host();
        // The form is opened as a chat would open it, with the customer's id and name; the empty
        // middle argument is passed as it is.
        new PageOption(CreateOrderFragment.class).putSerializable(ObteZaBaseFragment.key_data,
                new CreateOrderFragment.BuildOrderInfo(customer.getIntValue("id"), "", customer.getString("memberName")))
                .setNewActivity(true).open(host);
        XPageActivity form = Pages.next(host);
        // The order name is taken from the provider's video category set in @Before; waiting on it
        // shows the form loaded.
        TestSupport.until(() -> "保洁".equals(text(form, R.id.et_order_name)));
        EditText money = form.findViewById(R.id.et_money);
        money.setText("19");
        Pages.tap(form.findViewById(R.id.btn_submit));
        assertEquals("订单金额需满20  ！", Pages.toast());
        // Orders are counted here, after the refused attempt, so the wait below can tell when
        // exactly one new order arrives.
        int orders = server.order.orders.size();
        // a price that is no whole number is asked for again, and no order is sent
        money.setText("20.5");
        Pages.tap(form.findViewById(R.id.btn_submit));
        assertEquals("请填写订单价格 ！", Pages.toast());
        money.setText("60");
        Pages.tap(form.findViewById(R.id.btn_submit));
        // The new order is appended, so its index is the count taken before it was sent.
        TestSupport.until(() -> server.order.orders.size() == orders + 1);
        JSONObject order = server.order.orders.get(orders);
        assertEquals(customer.getIntValue("id"), order.getIntValue("needMemberId"));
        assertEquals(video.getIntValue("id"), order.getIntValue("videoId"));
        assertEquals(new BigDecimal(60), order.getBigDecimal("orderPrice"));
        TestSupport.until(form::isFinishing);
        // After creating the order the form closes and opens the new order's detail page.
        assertTrue(Pages.page(Pages.next(form)) instanceof OrderInfoFragment);
    }
}
