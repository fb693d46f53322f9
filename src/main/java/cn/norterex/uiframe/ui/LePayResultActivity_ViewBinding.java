/*
 * Wires the seven views of the pay-result screen into LePayResultActivity's fields and clears them
 * again. Each lookup goes through ButterKnife's findRequiredViewAsType, which throws if the id is
 * missing from the layout or the view has another type. A layout change therefore fails at bind
 * time instead of leaving a null field to fail later.
 */
package cn.norterex.uiframe.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class LePayResultActivity_ViewBinding implements Unbinder {
    private LePayResultActivity target;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set
     * when this runs.
     */
    public LePayResultActivity_ViewBinding(LePayResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LePayResultActivity_ViewBinding(LePayResultActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        LePayResultActivity target = this.target;
        // A second unbind fails loudly instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.tvAmount = null;
        target.tvName = null;
        target.tvClose = null;
        target.ivStatus = null;
        target.tvStatus = null;
    }
}
