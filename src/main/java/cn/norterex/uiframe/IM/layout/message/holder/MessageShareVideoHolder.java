/*
 * Renders a chat message that carries a shared video. initVariableViews must run before
 * layoutVariableViews, because the title and image fields it looks up are the ones that
 * layoutVariableViews fills. Each bind parses the message's text element as JSON into a
 * ShareVideoBean, shows its title and cover image, and passes that bean to the listener given to
 * the constructor when the image is tapped.
 */
package cn.norterex.uiframe.IM.layout.message.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.obteza.entity.ShareVideoBean;
import cn.obteza.issue.photo.GlideUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageShareVideoHolder extends MessageContentHolder {
    private OrderItemClickListener listener;
    private TextView tv_msg_title;
    private  ImageView iv_image;
    public MessageShareVideoHolder(View itemView, OrderItemClickListener orderItemClickListener) {
        super(itemView);
        this.listener=orderItemClickListener;
    }

    @Override
    public void initVariableViews() {
        tv_msg_title=rootView.findViewById(R.id.tv_msg_title);
        iv_image=rootView.findViewById(R.id.iv_image);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        Log.i("hbm","开始渲染订单数据数据了"+msg);
        // 分享视频的数据以 JSON 形式存放在文本消息里
        if (msg.getTimMessage().getTextElem() == null) {
            return;
        }
        ShareVideoBean shareVideoBean = JSONObject.parseObject(msg.getTimMessage().getTextElem().getText(), ShareVideoBean.class);
        tv_msg_title.setText(shareVideoBean.getVideoTitle());
        GlideUtils.load(shareVideoBean.getImage(),iv_image);
        // Each bind replaces the image's click handler, so a reused view reports the bean of the
        // message it now shows.
        iv_image.setOnClickListener(v -> {
            listener.onClick(shareVideoBean);
        });
    }

    @Override
    public int getVariableLayout() {
     return    cn.ai.xuan.R.layout.message_adapter_content_share_video;

    }

    /**
     * 分享视频点击回调
     */
   public interface OrderItemClickListener{
        void onClick(ShareVideoBean bean);
    }

}
