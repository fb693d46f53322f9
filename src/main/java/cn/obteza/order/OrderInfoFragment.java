/*
 * Shows one order's details, offers the current user the actions that fit its status, and tells
 * the other party through a chat message after each change. Each resume fetches the order by id in
 * loadData, which stores it in info, works out whether the current user is the order's need
 * member, and redraws every view in refreshInfo. Paying and cancelling post to the server and then
 * reload with isSendMsg set, so the reload sends the new status as a chat message. The
 * phone-exchange actions send their own status codes directly. Most handlers read info, so they
 * rely on a completed load.
 */
package cn.obteza.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppHintDialog;
import cn.obteza.dialog.AppHintPopup;
import cn.obteza.entity.ObteZaChatBean;
import cn.obteza.entity.CreateOrderSuccessBean;
import cn.obteza.entity.OrderListBean;
import cn.obteza.fragment.video.HomeVideoFragment;
import cn.obteza.issue.photo.GlideUtils;
import cn.norterex.uiframe.IM.chat.C2CChatManagerKit;
import cn.norterex.uiframe.IM.chat.ChatFragment;
import cn.norterex.uiframe.dialog.PopupItem;
import cn.norterex.uiframe.eventbus.ERefreshChat;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jpay.wxpay.JPay;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.qinsong.lib.pay.PAY_TYPE;
import org.qinsong.lib.pay.PayAPI;
import org.qinsong.lib.pay.PayCallback;
import org.qinsong.lib.pay.PayInfo;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * Order detail page registered with the page framework; it expects its arguments to carry the
 * order id under key_id, as buildArguments produces.
 */
@Page
public class OrderInfoFragment extends ObteZaBaseFragment implements OrderConstant {

    @BindView(R.id.iv_end_user)
    ImageView iv_end_user;

    @BindView(R.id.iv_start_user)
    ImageView iv_start_user;

    @BindView(R.id.iv_video)
    ImageView iv_video;

    @BindView(R.id.tv_end_user)
    TextView tv_end_user;

    @BindView(R.id.tv_start_user)
    TextView tv_start_user;

    @BindView(R.id.tv_order_name)
    TextView tv_order_name;

    @BindView(R.id.tv_order_money)
    TextView tv_order_money;

    @BindView(R.id.tv_order_time)
    TextView tv_order_time;

    @BindView(R.id.tv_order_no)
    TextView tv_order_no;

    /**
     * Tapping it either calls the other party's phone or requests it, depending on the
     * phone-exchange state; see initUserPhone.
     */
    @BindView(R.id.tv_coll_phone)
    TextView tv_coll_phone;

    /**
     * Tapping it agrees to the other party's phone request, after a confirmation dialog.
     */
    @BindView(R.id.tv_apply_phone)
    TextView tv_apply_phone;

    @BindView(R.id.tv_order_clear_info)
    TextView tv_order_clear_info;

    @BindView(R.id.tv_order_status)
    TextView tv_order_status;

    @BindView(R.id.ll_coll_phone)
    LinearLayout ll_coll_phone;

    @BindView(R.id.ll_apply_phone)
    LinearLayout ll_apply_phone;

    /**
     * Its label is set by refreshInfo, and onClick decides what to do from that label.
     */
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.btn_clear)
    Button btn_clear;

    @BindView(R.id.btn_appeal)
    Button btn_appeal;

    @BindView(R.id.btn_to_comment)
    Button btn_to_comment;

    /**
     * Bottom bar that holds the action buttons; the last line of refreshInfo decides whether it
     * shows.
     */
    @BindView(R.id.rl_bottom_btn)
    View rl_bottom_btn;

    /**
     * Last order loaded from the server; null until the first load completes, and replaced whole
     * on every reload.
     */
    private OrderListBean info;
    /**
     * When true, the next successful load sends the order's fresh status to the other party;
     * orderStatusUpdate clears it after sending.
     */
    private boolean isSendMsg;

    /**
     * Text view of the edit-order title action, kept so refreshInfo can show it only to the other
     * side on an order at status 0.
     */
    private TextView headRightTv;
    /**
     * Order id from the arguments; used for the detail fetch and for the cancel and pay requests.
     */
    private int orderId;
    /**
     * True when the current user is the order's need member; recomputed on every load, it chooses
     * both the buttons shown and who receives status messages.
     */
    private boolean isMyOrder;


    /**
     * Builds the page arguments, holding the order id under key_id, which initViews reads back.
     */
    public static JSONObject buildArguments(boolean isMyOrder,int orderId){
        return new JSONObject().fluentPut(key_id,orderId);
    }

    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        // The edit action opens CreateOrderFragment filled from the loaded order, so the id,
        // video, name, price and both members' names and avatars carry over.
        TitleBar.TextAction textAction = new TitleBar.TextAction("修改订单") {
            @Override
            public void performAction(View view) {
                CreateOrderFragment.BuildOrderInfo buildOrderInfo = new CreateOrderFragment.BuildOrderInfo();
                buildOrderInfo.setOrderId(info.getId());
                buildOrderInfo.setVideoId(info.getVideoId());
                buildOrderInfo.setOrderName(info.getOrderName());
                buildOrderInfo.setOrderPrice(String.valueOf(info.getOrderPrice()));
                buildOrderInfo.setMemberId(info.getMemberId());
                buildOrderInfo.setStartName(info.getMemberName());
                buildOrderInfo.setStartAvatar(info.getMemberImage());

                buildOrderInfo.setNeedMemberId(info.getNeedMemberId());
                buildOrderInfo.setEndName(info.getNeedMemberName());
                buildOrderInfo.setEndAvatar(info.getNeedMemberImage());

                openNewPage(CreateOrderFragment.class,key_data,buildOrderInfo);

            }
        };
        // Added at index 0, so it is child 0 of the right layout and can be fetched back as
        // headRightTv; it starts hidden until refreshInfo decides.
        titleBar.addAction(textAction,0);
        headRightTv = (TextView) titleBar.mRightLayout.getChildAt(0);
        headRightTv.setTextColor(Color.parseColor("#333333"));
        headRightTv.setVisibility(View.GONE);
        return titleBar;
    }

    @Override
    protected void initViews() {
        setPageWhiteBg();
        titleBar.setTitle("订单详情");

        // Only a starting value; loadData overwrites isMyOrder from the fetched order.
        isMyOrder = getArguments().getBoolean(key_data);
        orderId = getArguments().getInt(key_id);

        // Taps before the first load finishes do nothing, since info is still null.
        iv_video.setOnClickListener(v -> {
            if(null!=info){
                new PageOption(HomeVideoFragment.class)
                        .putInt(HomeVideoFragment.key_id,info.getVideoId())
                        .putBoolean(HomeVideoFragment.key_is_show_item_tool_bar,false)
                        .setNewActivity(true)
                        .open((XPageActivity) getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        // Reloading on every resume means that returning from the edit, appeal, comment or payment
        // pages shows the server's latest state.
        super.onResume();
        loadData();
    }

    /**
     * Fetches the order by id into info and redraws. For example, if the order's need member id
     * equals the logged-in user's id, isMyOrder becomes true and the pay buttons are offered. If a
     * pay or cancel step set isSendMsg, the status is sent only after this load, so the message
     * carries the updated status.
     */
    private void loadData(){
        showLoading("加载中...");
        QSHttp.get("/client/api/order/orderInfo/")
                .path(orderId)
                .buildAndExecute(new KCallback<OrderListBean>() {
                    @Override
                    public void onComplete(OrderListBean bean) {
                        info = bean;
                        isMyOrder = info.getNeedMemberId() == UserManager.getUsers().getUserinfo().getId();
                        refreshInfo();
                        if(isSendMsg){
                            orderStatusUpdate(bean.getOrderStatus());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        // Without an order there is nothing to show, so the page closes.
                        OrderInfoFragment.this.popToBack();
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // Hides the indicator opened at the start of loadData.
                        hideLoading();
                    }
                });
    }

    /**
     * Routes taps by view id first. The submit and clear buttons are told apart by their text,
     * because btn_submit serves to pay the deposit, pay the balance or cancel, depending on the
     * label refreshInfo set.
     */
    @OnClick({R.id.tv_coll_phone,R.id.btn_submit,R.id.btn_appeal,R.id.btn_to_comment,R.id.btn_clear,R.id.tv_apply_phone})
    public void onClick(View view){
        if(view.getId() == R.id.tv_coll_phone){
            initUserPhone();
            return;
        }
        if(view.getId() == R.id.btn_appeal){
            openNewPage(OrderAppealFragment.class,key_id,info.getId());
            return;
        }
        if(view.getId() == R.id.tv_apply_phone){
            new AppHintDialog(getContext()){

                @Override
                public boolean onItemClick(View v,Boolean isPositive) {
                    if(isPositive) {
                        QSHttp.post("client/api/order/getOrderAgreePhone")
                                .path(info.getId())
                                .buildAndExecute(new KCallback<String>() {
                                    @Override
                                    public void onComplete(String o) {
                                        // Sends status 900 using the order as currently held, then
                                        // reloads to show the agreed exchange.
                                        orderStatusUpdate(900);
                                        loadData();
                                    }
                                });
                    }
                    return true;
                }
            }.setTitle("是否同意，交换联系方式 ？")
                    .setCommitBtn("同意")
                    .show();
            return;
        }
        if(view.getId() == R.id.btn_to_comment){
            openNewPage(OrderCommentFragment.class, OrderCommentFragment.buildArguments(isMyOrder,info.getId()));
            return;
        }
        // Example: for the need member on a status-0 order the text is 付定金 and the deposit
        // endpoint is used. At status 10 it is 付尾款 and the balance endpoint is used. For the other
        // side at status 0 it reads 取消订单 and opens the cancel dialog.
        String btnStr = ((TextView)view).getText().toString();
        if("付定金".equals(btnStr)){
            openPayPopup("client/api/pay/serviceOrder");
        }else if("付尾款".equals(btnStr)){
            openPayPopup("client/api/pay/payOrderRetainage");
        }else if("取消订单".equals(btnStr)){
            openClearDialog();
        }

    }

    /**
     * At status 10 the user gets a plain yes/no and the order is cancelled with an empty reason.
     * Every other status needs a reason picked from a list that is fetched once from the server
     * and kept in clearItemList.
     */
    private void openClearDialog() {
        if(info.getOrderStatus() == 10){
            new AppHintDialog(getContext()){
                @Override
                public boolean onItemClick(View v,Boolean isPositive) {
                    if(isPositive) {
                        submitOrderClear("");
                    }
                    return true;
                }
            }.setTitle("是否取消订单 ？")
                    .show();
        }else{
            // On the first call the reasons are fetched and this method calls itself again. A null
            // response becomes an empty list, so the second call goes straight to the dialog
            // instead of fetching again.
            if(clearItemList == null){
                showLoading("加载中...");
                QSHttp.get("client/api/order/cancelInfoList").buildAndExecute(new KCallback<List<JSONObject>>() {

                    @Override
                    public void onComplete(List<JSONObject> list) {

                        hideLoading();
                        clearItemList = list;
                        if(clearItemList == null){
                            clearItemList = new ArrayList<>();
                        }
                        openClearDialog();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        hideLoading();
                    }
                });
                return;
            }
            new AppHintDialog(getContext()){

                private JSONObject checkItem;
                @Override
                protected void initViews(View util) {
                    super.initViews(util);

                    // Gives the dialog's content area a fixed 240dp height with 6dp margins, so
                    // the reason list scrolls inside it.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_hint_msg_content.getLayoutParams();
                    layoutParams.height = PixelUtil.dp2px(240);
                    int margin = PixelUtil.dp2px(6);

                    layoutParams.setMargins(margin,margin,margin,margin);

                    RecyclerView recyclerView = new RecyclerView(getContext());
                    ll_hint_msg_content.addView(recyclerView);

                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    BaseQuickAdapter<JSONObject, BaseViewHolder> adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_check_category_layout, clearItemList) {
                        @Override
                        protected void convert(BaseViewHolder baseViewHolder, JSONObject s) {

                            TextView tvName = baseViewHolder.getView(R.id.tv_name);
                            tvName.setText(s.getString("cancelInfo"));
                            // The chosen reason is matched by object identity and drawn in the
                            // theme color; the other rows are drawn in black.
                            tvName.setTextColor(OrderInfoFragment.this.getResources().getColor(s == checkItem ? R.color.themeColor : R.color.black));
                        }
                    };
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            JSONObject data = clearItemList.get(position);
                            // Stores the tap and redraws every row, so only the new choice stays
                            // highlighted.
                            checkItem = data;
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public boolean onItemClick(View v,Boolean isPositive) {
                    if(isPositive) {
                        // Confirming with no reason picked shows a prompt and returns false
                        // without sending the cancel request.
                        if(null == checkItem){
                            ToastUtil.show("请选择取消原因");
                            return false;
                        }
                        submitOrderClear(checkItem.getString("cancelInfo"));
                    }
                    return true;
                }
            }.setTitle("取消订单").show();
        }
    }

    /**
     * Cancel reasons cached after the first fetch, each read through its cancelInfo string.
     * Nothing resets it, so later dialogs on this page reuse the same list.
     */
    private List<JSONObject> clearItemList;

    /**
     * Posts the cancel with the chosen reason text, which is empty at status 10. On success it
     * sets isSendMsg, so the reload that follows tells the other party the new status.
     */
    private void submitOrderClear(String value){
        QSHttp.postJSON("/client/api/order/cancelOrder/")
                .path(orderId)
                .param("value",value)
                .buildAndExecute(new KCallback<JSONObject>() {
                    @Override
                    public void onComplete(JSONObject object) {
                        ToastUtil.show("成功 ！");
                        isSendMsg=true;
                        loadData();
                    }
                });
    }

    /**
     * Acts on the phone-exchange state. At 20 it offers to call the stored number. At 0 it offers
     * to request the number and sends status 800 to the other party. Any other value only shows a
     * notice to wait.
     */
    private void initUserPhone(){

        if(info.getCheckPhoneStatus() == 20){
            new AppHintDialog(getContext()){

                @Override
                public boolean onItemClick(View v,Boolean isPositive) {
                    if(isPositive){
                        ChatFragment.collPhone(info.getPhone(),OrderInfoFragment.this.getActivity());
                    }
                    return true;
                }
            }.setTitle("确认拨打对方电话 ？")
                    .setContent(info.getPhone())
                    .show();

        }else if (info.getCheckPhoneStatus() == 0){
            new AppHintDialog(getContext()){

                @Override
                public boolean onItemClick(View v,Boolean isPositive) {
                    if(isPositive) {
                        QSHttp.post("/client/api/order/getOrderPhone/")
                                .path(info.getId())
                                .buildAndExecute(new KCallback<String>() {
                                    @Override
                                    public void onComplete(String o) {
                                        orderStatusUpdate(800);
                                        loadData();
                                    }
                                });
                    }
                    return true;
                }
            }.setTitle("是否请求，获取对方电话 ？")
                    .setCommitBtn("是")
                    .show();
        }else{
            ToastUtil.show("请等待，对方同意 ！");
        }
    }

    /**
     * Sends the given status code to the other side of the order as a chat message. Example: with
     * isMyOrder true the receiver is the order's member, so the chat id becomes MEMBER: followed
     * by the member id; with it false the need member is used.
     */
    private void orderStatusUpdate(int status){
        Log.i("hbm","发送消息时的订单状态");
        ObteZaChatBean obteZaChatBean = new ObteZaChatBean();
        obteZaChatBean.setType(1);
        int userId = isMyOrder ? info.getMemberId():info.getNeedMemberId();
        obteZaChatBean.setId("MEMBER:"+userId);
        obteZaChatBean.setUserId(userId);
        obteZaChatBean.setChatName(isMyOrder ? info.getMemberName():info.getNeedMemberName());
        obteZaChatBean.setAvatar(isMyOrder?info.getMemberImage():info.getNeedMemberImage());

        MessageInfo messageInfo = new MessageInfo();
        CreateOrderSuccessBean orderSuccessBean = new CreateOrderSuccessBean();
        orderSuccessBean.setOrderName(info.getOrderName());
        orderSuccessBean.setOrderId(info.getId());
        orderSuccessBean.setOrderPrice(info.getOrderPrice());
        orderSuccessBean.setStatus(status);
        orderSuccessBean.setVideoUrl(info.getVideoImage());

        // The order summary travels as the JSON text of a CreateOrderSuccessBean, carrying the
        // name, id, price, status and video image.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(JSON.toJSONString(orderSuccessBean));

        messageInfo.setExtra("服务订单");
        // The message time is in whole seconds rather than milliseconds.
        messageInfo.setMsgTime(System.currentTimeMillis() / 1000);
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(v2TIMMessage);
        messageInfo.setFromUser(V2TIMManager.getInstance().getLoginUser());
        messageInfo.setMsgType(128);



        sendOrderMsg(obteZaChatBean,messageInfo);
        // Cleared after each send, so a later reload with no change does not notify again.
        isSendMsg = false;
    }

    /**
     * Static, so other code can call it without this page. It points the shared C2CChatManagerKit
     * singleton at the receiver before sending, which changes the current chat target as a side
     * effect. The refresh event is posted as soon as the send starts, without waiting for its
     * callback.
     */
    public static void sendOrderMsg(ObteZaChatBean chatBean, MessageInfo messageInfo){
        final C2CChatManagerKit c2CChatManagerKit = C2CChatManagerKit.getInstance();
        c2CChatManagerKit.setCurrentChatInfo(chatBean);
        c2CChatManagerKit.sendMessage(messageInfo, true, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.show("已通知，对方 " );
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.show("通知对方，失败 ！ " );
            }
        });
        EventBus.getDefault().post(ERefreshChat.refresh);
    }

    /**
     * Lets the user pick WeChat (tag 10), Alipay (20) or balance (30), posts the pick as payMode
     * to the given endpoint, and hands the reply to the matching payment SDK. A balance payment
     * needs no SDK step, so it reloads with isSendMsg set straight away.
     */
    private void openPayPopup(String url){
        new AppHintPopup(getContext()){

            @Override
            public boolean onItemClick(View v, PopupItem item) {
                QSHttp.postJSON(url).path(orderId)
                        .param("payMode",item.tag)
                        .buildAndExecute(new KCallback<JSONObject>() {

                            @Override
                            public void onComplete(JSONObject object) {

                                if(item.tag == 20){
                                    //支付宝支付
                                    startZfbPay(object);
                                }else if(item.tag == 10){
                                    startWxPay(object);
                                }else{
                                    hideLoading();
                                    isSendMsg = true;
                                    loadData();
                                }
                            }
                        });
                return true;
            }

        }.buildItem(new PopupItem("微信",10,Color.BLACK))
                .buildItem(new PopupItem("支付宝",20,Color.BLACK))
                .buildItem(new PopupItem("余额支付",30,Color.BLACK))
                .show();
    }

    /**
     * Reads the WeChat pay fields from the server reply and starts the payment. Only success
     * reloads and notifies; error and cancel just close the loading indicator and show a message.
     */
    private void startWxPay(JSONObject jsonObject){
        Log.i("hbm","返回的json "+jsonObject.toJSONString());
        String appId = jsonObject.getString("appId");
        String partnerId = jsonObject.getString("partnerid");
        String prepayId = jsonObject.getString("prepayId");
        String nonceStr = jsonObject.getString("noncestr");
        String timestamp = jsonObject.getString("timestamp");
        String sign = jsonObject.getString("sign");
        showLoading("支付中 ...");
        JPay.getIntance(getActivity()).toWxPay(appId, partnerId, prepayId, nonceStr, timestamp, sign,
                new JPay.WxPayListener() {
                    @Override
                    public void onPaySuccess() {
                        ToastUtil.show("支付成功");
                        hideLoading();

                        isSendMsg = true;
                        loadData();
                    }

                    @Override
                    public void onPayError(int i, String s) {
                        hideLoading();
                        ToastUtil.show("支付失败 "+i+" "+s);
                    }

                    @Override
                    public void onPayCancel() {
                        hideLoading();
                        ToastUtil.show("取消了支付");
                    }
                });
    }

    private void startZfbPay(JSONObject json){
        // Without the sdkPay string there is nothing to pass to the Alipay SDK, so it stops before
        // showing the loading indicator.
        if(TextUtils.isEmpty(json.getString("sdkPay"))){
            ToastUtil.show("支付参数错误 ！");
            return;
        }
        showLoading("支付中 ...");

        PayAPI.get(getActivity(), PAY_TYPE.ALIPAY).pay(new PayInfo() {
            @Override
            public String payParam() {
                return json.getString("sdkPay");
            }
        }, new PayCallback() {
            @Override
            public void onComplete(PAY_TYPE pay_type, String s) {
                hideLoading();
                ToastUtil.show("支付成功");
                isSendMsg = true;
                loadData();
            }

            @Override
            public void onFail(PAY_TYPE pay_type, String s) {
                hideLoading();
                ToastUtil.show("支付失败："+s);
            }

            @Override
            public void onCancel(PAY_TYPE pay_type) {
                hideLoading();
                ToastUtil.show("取消支付");
            }
        });

    }

    @Override
    public void refreshInfo() {
        GlideUtils.load(info.getVideoImage(),iv_video);
        tv_order_name.setText(info.getOrderName());
        tv_order_money.setText("￥"+info.getOrderPrice());
        tv_end_user.setText(info.getNeedMemberName());
        GlideUtils.load(info.getNeedMemberImage(),iv_end_user);
        tv_start_user.setText(info.getMemberName());
        GlideUtils.load(info.getMemberImage(),iv_start_user);

        tv_order_time.setText(info.getCreateTime());
        tv_order_no.setText(info.getOrderNo());
        tv_order_status.setText(String.format("订单状态：%s", OrderListBean.getStatusTag(info.getOrderStatus())));
        // The cancel reason line appears only for status -10.
        tv_order_clear_info.setVisibility(info.getOrderStatus()==-10?View.VISIBLE:View.GONE);
        tv_order_clear_info.setText(info.getOrderCancelInfo());

        // The phone row shows only for order status 0 or 10.
        ll_coll_phone.setVisibility(info.getOrderStatus()==0||info.getOrderStatus()==10||info.getOrderStatus()==10?View.VISIBLE:View.GONE);

        // Dimmed to 0.4 while the phone-exchange state is 0 or 10, and fully opaque otherwise.
        tv_coll_phone.setAlpha(info.getCheckPhoneStatus() == 0 ||info.getCheckPhoneStatus() == 10 ?0.4f:1);
        tv_coll_phone.setText(OrderListBean.getCheckPhoneStatusTag(info.getCheckPhoneStatus(),info.getCheckUserId()));

        // The agree row shows only when the phone state is 10, the request was not made by the
        // current user, and the phone row above is visible.
        if(info.getCheckPhoneStatus() == 10 ){
            if(!OrderListBean.isMePhoneRequest(info.getCheckUserId())){
                ll_apply_phone.setVisibility(ll_coll_phone.getVisibility()==View.VISIBLE?View.VISIBLE:View.GONE);
            }else{
                ll_apply_phone.setVisibility(View.GONE);
            }

        }else{
            ll_apply_phone.setVisibility(View.GONE);
        }

        // Only the side that is not the need member may edit, and only while the order is at
        // status 0.
        if(!isMyOrder && info.getOrderStatus() == 0){
            headRightTv.setVisibility(View.VISIBLE);
        }else{
            headRightTv.setVisibility(View.GONE);
        }

        // Example: the need member on a status-10 order sees the cancel button and the submit
        // button labelled for the balance; at status 20 the appeal and comment buttons appear
        // instead.
        rl_bottom_btn.setVisibility(View.GONE);
        if(isMyOrder){
            rl_bottom_btn.setVisibility(View.VISIBLE);
            btn_appeal.setVisibility(info.getOrderStatus() == 20?View.VISIBLE:View.GONE);
            btn_to_comment.setVisibility(btn_appeal.getVisibility());
            btn_clear.setVisibility(info.getOrderStatus() == 0||info.getOrderStatus() ==10?View.VISIBLE:View.GONE);
            btn_submit.setVisibility(info.getOrderStatus() == 0||info.getOrderStatus() ==10?View.VISIBLE:View.GONE);
            if(info.getOrderStatus() == 0){
                btn_submit.setText("付定金");
            }
            if(info.getOrderStatus() == 10){
                btn_submit.setText("付尾款");
            }
        }else{
            btn_appeal.setVisibility(View.GONE);
            btn_to_comment.setVisibility(View.GONE);
            btn_clear.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            if(info.getOrderStatus() == 0){
                rl_bottom_btn.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                btn_submit.setText("取消订单");
            }
        }

        // This line sets the bar's visibility from the status alone, hiding it only at status 30,
        // whatever the branches above chose.
        rl_bottom_btn.setVisibility(info.getOrderStatus() != 30 ? View.VISIBLE:View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_info_layout;
    }
}
