/*
 * Lays out every non-header message row. The constructor finds the shared views, inflates the
 * subclass's getVariableLayout into the content frame and calls initVariableViews. layoutViews
 * then sets the side, alignment and name before handing over to layoutVariableViews.
 */
package cn.norterex.uiframe.IM.layout.message.holder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ai.xuan.R;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A message row (message_adapter_item_content): the sender's avatar on the left, or one's own on
 * the right, the sender's name, and the content that the subclass lays out in msg_content_fl.
 */
public abstract class MessageContentHolder extends MessageBaseHolder {

    private final View leftIcon;
    private final View rightIcon;
    private final TextView nameView;
    private final LinearLayout contentLayout;

    public MessageContentHolder(View itemView) {
        super(itemView);
        leftIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightIcon = itemView.findViewById(R.id.right_user_icon_view);
        nameView = itemView.findViewById(R.id.user_name_tv);
        contentLayout = itemView.findViewById(R.id.msg_content_ll);
        FrameLayout content = itemView.findViewById(R.id.msg_content_fl);
        // getVariableLayout and initVariableViews run inside this constructor, before the
        // subclass's own field initializers. A field set in initVariableViews must therefore have
        // no initializer, or that initializer would overwrite it.
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), content, true);
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        // msg must be non-null here; only the header row is bound with null.
        boolean self = msg.isSelf();
        leftIcon.setVisibility(self ? View.GONE : View.VISIBLE);
        rightIcon.setVisibility(self ? View.VISIBLE : View.GONE);
        contentLayout.setGravity(self ? Gravity.END : Gravity.START);
        nameView.setText(msg.getTimMessage().getNickName());
        layoutVariableViews(msg, position);
    }
}
