/*
 * Connects MineFriendsFragment to its inflated layout: the constructor looks up every required
 * view by id, stores it in the fragment's fields, and routes six clickable views to the fragment's
 * onClick. This object keeps references to those six views so that unbind can detach their
 * listeners. unbind then clears the fragment's fields and this object's target, and calling it a
 * second time throws.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class MineFriendsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a sign that it already
     * ran.
     */
    private MineFriendsFragment target;

    /**
     * These hold the click-wired views only so that unbind can remove their listeners; nothing
     * else reads them.
     */
    private View view2131362517;
    private View view2131364600;
    private View view2131364603;
    private View view2131364598;
    private View view2131364597;
    private View view2131363409;

    @androidx.annotation.UiThread
    public MineFriendsFragment_ViewBinding(MineFriendsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent from source, and casts the view to the given type.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_first_day_num = Utils.findRequiredViewAsType(source, R.id.tv_first_day_num, "field 'tv_first_day_num'", TextView.class);
        target.tv_day_num = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tv_day_num'", TextView.class);
        target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
        target.ll_to_users = Utils.findRequiredViewAsType(source, R.id.ll_to_users, "field 'll_to_users'", LinearLayout.class);
        target.tv_my_num = Utils.findRequiredViewAsType(source, R.id.tv_my_num, "field 'tv_my_num'", TextView.class);
        target.tv_my_one_num = Utils.findRequiredViewAsType(source, R.id.tv_my_one_num, "field 'tv_my_one_num'", TextView.class);
        target.tv_my_two_num = Utils.findRequiredViewAsType(source, R.id.tv_my_two_num, "field 'tv_my_two_num'", TextView.class);
        // Views used only for clicks are looked up without being assigned to any fragment field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131362517 = view;
        // Each debouncing listener passes the clicks it accepts to the same onClick, which
        // switches on the view id; rapid repeat clicks are filtered out before doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_note, "method 'onClick'");
        view2131364600 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_share, "method 'onClick'");
        view2131364603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_look_more_users, "method 'onClick'");
        view2131364598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_look_more_integral, "method 'onClick'");
        view2131364597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_last_num, "method 'onClick'");
        view2131363409 = view;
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
        MineFriendsFragment target = this.target;
        // Copying target to a local and nulling the field first makes a second unbind fail at once
        // instead of clearing an already cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields stay null until the layout is bound again.
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_first_day_num = null;
        target.tv_day_num = null;
        target.tv_all_num = null;
        target.ll_to_users = null;
        target.tv_my_num = null;
        target.tv_my_one_num = null;
        target.tv_my_two_num = null;

        // Removing each listener drops that view's reference back to this binding and, through it,
        // to the fragment.
        view2131362517.setOnClickListener(null);
        view2131362517 = null;
        view2131364600.setOnClickListener(null);
        view2131364600 = null;
        view2131364603.setOnClickListener(null);
        view2131364603 = null;
        view2131364598.setOnClickListener(null);
        view2131364598 = null;
        view2131364597.setOnClickListener(null);
        view2131364597 = null;
        view2131363409.setOnClickListener(null);
        view2131363409 = null;
    }
}
