/*
 * Wires LoginActivity to its layout in the ButterKnife manner. The constructor looks up each
 * required view and stores it in the activity's fields. It then gives the nine click views a
 * debouncing listener that forwards to target.onClick. unbind may run only once; it nulls those
 * fields, removes the listeners and drops the views, so the binding no longer keeps the activity's
 * views reachable.
 */
package cn.norterex.uiframe.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

/**
 * Binds LoginActivity's views and its onClick targets, and clears them again in unbind().
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Ids routed to onClick; clickViews keeps each one's view at the same index so unbind can
     * remove its listener. Several of them are also bound as fields, so one view can be both a
     * field and a click target.
     */
    private static final int[] CLICKS = {R.id.ivClose, R.id.tvXieyi, R.id.tvYinsi, R.id.tvForget, R.id.tv_submit,
            R.id.iv_zfb, R.id.iv_wechat, R.id.tv_to_register, R.id.tv_switch_login_mode};

    /**
     * Null once unbind has run; a second unbind is caught by this.
     */
    private LoginActivity target;
    private final View[] clickViews = new View[CLICKS.length];

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Binding against the decor view means any id in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
        // layout or its view has another type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
        target.tvForget = Utils.findRequiredViewAsType(source, R.id.tvForget, "field 'tvForget'", TextView.class);
        target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tvXieyi, "field 'tvXieyi'", TextView.class);
        target.tvYinsi = Utils.findRequiredViewAsType(source, R.id.tvYinsi, "field 'tvYinsi'", TextView.class);
        target.cbXieyi = Utils.findRequiredViewAsType(source, R.id.cbXieyi, "field 'cbXieyi'", CheckBox.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        target.ll_quick_login = Utils.findRequiredViewAsType(source, R.id.ll_quick_login, "field 'll_quick_login'", LinearLayout.class);
        target.ll_input_login = Utils.findRequiredViewAsType(source, R.id.ll_input_login, "field 'll_input_login'", LinearLayout.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.tv_switch_login_mode = Utils.findRequiredViewAsType(source, R.id.tv_switch_login_mode, "field 'tv_switch_login_mode'", TextView.class);
        target.rl_other_login = Utils.findRequiredViewAsType(source, R.id.rl_other_login, "field 'rl_other_login'", RelativeLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.tv_switch_code_login = Utils.findRequiredViewAsType(source, R.id.tv_switch_code_login, "field 'tv_switch_code_login'", TextView.class);
        target.tv_quick_submit = Utils.findRequiredViewAsType(source, R.id.tv_quick_submit, "field 'tv_quick_submit'", TextView.class);
        target.tv_quick_title = Utils.findRequiredViewAsType(source, R.id.tv_quick_title, "field 'tv_quick_title'", TextView.class);
        for (int i = 0; i < CLICKS.length; i++) {
            // Also a required lookup: a missing id fails with "method 'onClick'" in the message.
            clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
            // ButterKnife's debouncing listener ignores a click that comes before the previous one
            // has been handled, so a double tap runs onClick once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The tapped view is passed on, so the activity's single onClick can tell the
                    // nine ids apart.
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPwd = null;
        target.tvForget = null;
        target.tvXieyi = null;
        target.tvYinsi = null;
        target.cbXieyi = null;
        target.ivWechat = null;
        target.ll_quick_login = null;
        target.ll_input_login = null;
        target.tv_submit = null;
        target.tv_switch_login_mode = null;
        target.rl_other_login = null;
        target.ivClose = null;
        target.tv_switch_code_login = null;
        target.tv_quick_submit = null;
        target.tv_quick_title = null;
        // Each listener is removed before the view reference is dropped; every entry was filled by
        // a required lookup, so none is null here.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
