/*
 * Renders a chat message whose text holds a JSON order as an order card. The card shows who
 * started the order, the order name, the price, a video thumbnail, and a status label followed by
 * a details link. layoutVariableViews parses the text into a CreateOrderSuccessBean and fills the
 * views that initVariableViews found once. Taps on the status label go to the listener with the
 * bean and whether the message is the user's own.
 */
package cn.norterex.uiframe.IM.layout.message.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.obteza.entity.CreateOrderSuccessBean;
import cn.obteza.entity.OrderListBean;
import cn.obteza.issue.photo.GlideUtils;
import cn.norterex.uiframe.manager.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageOrderHolder extends MessageContentHolder {
    private OrderItemClickListener listener;
    private TextView tv_msg_title;
    private TextView tv_msg_order_name;
    private TextView tv_msg_order_money;
    private TextView tv_to_pay;
    private ImageView iv_video;

    public MessageOrderHolder(View itemView, OrderItemClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    public interface OrderItemClickListener {
        void onClick(CreateOrderSuccessBean bean, boolean isSelfMsg);
    }

    @Override
    public void initVariableViews() {
        tv_to_pay = rootView.findViewById(R.id.tv_to_pay);
        iv_video = rootView.findViewById(R.id.iv_video);
        tv_msg_title = rootView.findViewById(R.id.tv_msg_title);
        tv_msg_order_name = rootView.findViewById(R.id.tv_msg_order_name);
        tv_msg_order_money = rootView.findViewById(R.id.tv_msg_order_money);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {

        // Messages lacking a text element are skipped, so recycled views keep their previous
        // content.
        if (msg.getTimMessage().getTextElem() == null) {
            return;
        }
        Log.i("hbm", "开始渲染订单数据数据了" + JSON.toJSONString(msg));
        V2TIMMessage message = msg.getTimMessage();
        //消息文本是 JSON 格式的订单数据
        CreateOrderSuccessBean bean = JSONObject.parseObject(message.getTextElem().getText(), CreateOrderSuccessBean.class);
        // For the user's own messages, the initiator is the logged-in member's name; otherwise it
        // is the sender's nickname. The format string appends the order wording after that name.
        tv_msg_title.setText(String.format("%s 发起的订单", message.isSelf() ? UserManager.getUsers().getUserInfoNotNull().getMemberName() : message.getNickName()));
        tv_msg_order_name.setText(bean.getOrderName());
        // The price is shown as the raw bean value with a yuan sign in front; no number formatting
        // is applied.
        tv_msg_order_money.setText("￥" + bean.getOrderPrice());
        GlideUtils.load(bean.getVideoUrl(), iv_video);
        // OrderListBean.getStatusTag turns the status into a tag. initStatusTag may then relabel
        // it before it is shown ahead of the details text.
        String statusTag = OrderListBean.getStatusTag(bean.getStatus());
        tv_to_pay.setText(String.format("%s   详情 >", initStatusTag(statusTag)));


        // Each bind replaces the click handler, so the callback carries this message's bean and
        // sender side.
        tv_to_pay.setOnClickListener(v -> {
            listener.onClick(bean, message.isSelf());
        });
    }

    /**
     * Relabels two tags to say what has already been paid: 待付尾款 becomes 已付定金, and 待确认 becomes
     * 已支付尾款. Any other tag is returned unchanged.
     */
    private String initStatusTag(String statusTag) {
        switch (statusTag) {
            case "待付尾款":
                return "已付定金";
            case "待确认":
                return "已支付尾款";
            default:
                return statusTag;
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_order;
    }
}
