/*
 * Renders a contact-exchange message by parsing its JSON text into a MessageRequestLink. The title
 * depends on whether the message is a request or an agreement, and the action label depends on who
 * sent it. A tap reaches the listener only for a request sent by the other party, passing that
 * sender's user id.
 */
package cn.norterex.uiframe.IM.layout.message.holder;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.obteza.entity.MessageRequestLink;
import cn.norterex.uiframe.IM.chat.ChatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageReqLinkHolder extends MessageContentHolder {
    private ReqLinkItemClickListener listener;
    private TextView tv_msg_title;
    private TextView tv_agree;

    public MessageReqLinkHolder(View itemView, ReqLinkItemClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    public interface ReqLinkItemClickListener {
        void onClick(int userId);
    }

    @Override
    public void initVariableViews() {
        tv_msg_title = rootView.findViewById(R.id.tv_msg_title);
        tv_agree = rootView.findViewById(R.id.tv_agree);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        if (msg.getTimMessage().getTextElem() == null) {
            return;
        }
        Log.i("hbm", "开始渲染交换联系方式" + JSON.toJSONString(msg));
        MessageRequestLink link = JSONObject.parseObject(msg.getTimMessage().getTextElem().getText(), MessageRequestLink.class);

        tv_msg_title.setText(link.isRequestLinkPhone() ? "申请交换联系方式" : "同意交换联系方式");
        // Only the user's own request is waiting on the peer; it gets a grey 待同意 label. Every
        // other case shows 同意 in pink.
        boolean isWaitAgree = link.isRequestLinkPhone() && msg.isSelf();
        tv_agree.setText(isWaitAgree ? "待同意" : "同意");
        tv_agree.setTextColor(Color.parseColor(isWaitAgree ? "#a5a5a5" : "#E3239A"));
        // A request link type of 2 replaces the label text with 已同意 but keeps the colour chosen
        // above.
        if (link.getRequestLinkType() == 2) {
            tv_agree.setText("已同意");
        }
        tv_agree.setOnClickListener(v -> {
            // Taps do nothing on the user's own request or on an agreement message.
            // ChatActivity.getUserId converts the sender id into the int the listener takes.
            if (link.isRequestLinkPhone() && !msg.isSelf()) {
                listener.onClick(ChatActivity.getUserId(msg.getFromUser()));
            }
        });
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_req_link;
    }
}
