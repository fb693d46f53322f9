/*
 * Binds MyWalletFragment's view fields from its layout and sends clicks on the transfer text and
 * the back button to the fragment's onClick. unbind clears those fields and listeners, and it
 * throws if called twice.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class MyWalletFragment_ViewBinding implements Unbinder {
    private MyWalletFragment target;

    /**
     * These are kept only so that unbind can remove the two click listeners.
     */
    private View view2131364379;
    private View view2131361954;

    @androidx.annotation.UiThread
    public MyWalletFragment_ViewBinding(final MyWalletFragment target, View source) {
        this.target = target;

        View view;
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvCoinName = Utils.findRequiredViewAsType(source, R.id.tvCoinName, "field 'tvCoinName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // The transfer view is both a field and a click target, so one lookup serves both;
        // castView checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tvTransfer, "field 'tvTransfer' and method 'onClick'");
        target.tvTransfer = Utils.castView(view, R.id.tvTransfer, "field 'tvTransfer'", TextView.class);
        view2131364379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view has no field on the fragment; it is only wired to onClick.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131361954 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        MyWalletFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvNumber = null;
        target.rlCard = null;
        target.recyclerView = null;
        target.tvCoinName = null;
        target.tvTitle = null;
        target.tvTransfer = null;

        // Clearing the listeners stops the views from referencing the fragment through this
        // binding.
        view2131364379.setOnClickListener(null);
        view2131364379 = null;
        view2131361954.setOnClickListener(null);
        view2131361954 = null;
    }
}
