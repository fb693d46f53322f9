/*
 * Fills GetTruePhonePwdDialog's inputFrameView, tvErrorMsg and tvTitle from the source view and
 * sends ivClose clicks to its onClick. unbind nulls those fields and removes the listener.
 */
package cn.norterex.uiframe.dialog.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.norterex.uiframe.ui.login.InputFrameView;

public class GetTruePhonePwdDialog_ViewBinding implements Unbinder {
  private GetTruePhonePwdDialog target;

  private View view2131362486;

  public GetTruePhonePwdDialog_ViewBinding(GetTruePhonePwdDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source view or the view has
    // another type.
    target.inputFrameView = Utils.findRequiredViewAsType(source, R.id.inputFrameView, "field 'inputFrameView'", InputFrameView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    view2131362486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetTruePhonePwdDialog target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputFrameView = null;
    target.tvErrorMsg = null;
    target.tvTitle = null;

    view2131362486.setOnClickListener(null);
    view2131362486 = null;
  }
}
