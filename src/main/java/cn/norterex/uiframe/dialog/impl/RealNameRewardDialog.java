/*
 * Centered dialog that reports itself as not cancelable and offers a reward package after
 * real-name verification. Part of its message is coloured, and the receive button calls the
 * optional listener and then closes the dialog.
 */
package cn.norterex.uiframe.dialog.impl;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.CenterDialog;

public class RealNameRewardDialog extends CenterDialog {

    @Override
    protected boolean getCancelable() {
        return false;
    }

    @Override
    protected void initViews(View view) {
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        TextView tvReceive = view.findViewById(R.id.tvReceive);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("免费赠送农神任务包，请实名认证后领取任务包奖励。");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.tabPrimary));
        // Indices 11 to 15 cover the four characters 实名认证, which take the tabPrimary colour;
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right at the span's end would also be
        // coloured.
        stringBuilder.setSpan(colorSpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMsg.setText(stringBuilder);
        tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog closes after the click either way.
                if (onRealNameRewardClickListener != null)
                    onRealNameRewardClickListener.onClick(v);
                dismiss();
            }
        });

    }

    OnRealNameRewardClickListener onRealNameRewardClickListener;

    public interface OnRealNameRewardClickListener {
        void onClick(View view);
    }

    public void setOnRealNameRewardClickListener(OnRealNameRewardClickListener onRealNameRewardClickListener) {
        this.onRealNameRewardClickListener = onRealNameRewardClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wallet_real_name_reward;
    }
}
