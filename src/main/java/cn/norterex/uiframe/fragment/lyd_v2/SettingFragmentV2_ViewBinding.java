/*
 * Binds SettingFragmentV2's layout. The password row and the version text are stored in the
 * fragment's fields. The password, feedback and about rows each get a debouncing click listener
 * that forwards to the fragment's onClick, whose switch on the view id picks the page to open.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class SettingFragmentV2_ViewBinding implements Unbinder {
  private SettingFragmentV2 target;

  private View view2131363746;

  private View view2131363740;

  private View view2131363736;

  public SettingFragmentV2_ViewBinding(final SettingFragmentV2 target, View source) {
    this.target = target;

    View view;
    // The password row is both a bound field and a click source. It is looked up once and then
    // cast to RelativeLayout, which throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.rlPwd, "field 'rlPwd' and method 'onClick'");
    target.rlPwd = Utils.castView(view, R.id.rlPwd, "field 'rlPwd'", RelativeLayout.class);
    view2131363746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version text is only bound as a field and gets no click listener.
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tvVersionNumber, "field 'tvVersionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlFeedback, "method 'onClick'");
    view2131363740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAbout, "method 'onClick'");
    view2131363736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPwd = null;
    target.tvVersionNumber = null;

    view2131363746.setOnClickListener(null);
    view2131363746 = null;
    view2131363740.setOnClickListener(null);
    view2131363740 = null;
    view2131363736.setOnClickListener(null);
    view2131363736 = null;
  }
}
