/*
 * Wires the back view of RuleViewFragment's layout to the fragment's onClick through a debouncing
 * listener, which drops rapid repeat taps. No fields are bound, so unbind only detaches that
 * listener and forgets the target.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class RuleViewFragment_ViewBinding implements Unbinder {
  private RuleViewFragment target;

  private View view2131361954;

  public RuleViewFragment_ViewBinding(final RuleViewFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no back view, so the fragment cannot open without one.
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
  public void unbind() {
    RuleViewFragment target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131361954.setOnClickListener(null);
    view2131361954 = null;
  }
}
