/*
 * Shows or collapses a list header row based on a loading flag set from outside. setLoadingStatus
 * must be called before the row is bound, because layoutViews reads the flag only when binding, to
 * size and show or hide the root view.
 */
package cn.norterex.uiframe.IM.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageHeaderHolder extends MessageBaseHolder {

    private boolean mLoading;

    public MessageHeaderHolder(View itemView) {
        super(itemView);
    }

    public void setLoadingStatus(boolean loading) {
        mLoading = loading;
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // While loading, the row wraps its content across the full width. Otherwise it is sized 0
        // by 0 and set to GONE, so it takes no space in the list.
        if (mLoading) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = 0;
            layoutParams.width = 0;
            rootView.setVisibility(View.GONE);
        }
        // The changed size takes effect only once the params are assigned back to the view.
        rootView.setLayoutParams(layoutParams);
    }

}
