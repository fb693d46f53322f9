package cn.norterex.uiframe.IM.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A row of the chat's message list; rootView is the whole row.
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {

    protected View rootView;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /**
     * msg is null for the header row, and position counts that header.
     */
    public abstract void layoutViews(MessageInfo msg, int position);
}
