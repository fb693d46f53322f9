/*
 * Connects GetTaskPwdDialog to its views: the constructor fills the dialog's inputFrameView and
 * tvErrorMsg fields from the source view and routes close-icon clicks to its onClick. unbind
 * clears those references again.
 */
package cn.norterex.uiframe.dialog.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.norterex.uiframe.ui.login.InputFrameView;

public class GetTaskPwdDialog_ViewBinding implements Unbinder {
  private GetTaskPwdDialog target;

  /**
   * Kept so unbind can remove the click listener added below.
   */
  private View view2131362486;

  public GetTaskPwdDialog_ViewBinding(GetTaskPwdDialog target, View source) {
    this.target = target;

    View view;
    target.inputFrameView = Utils.findRequiredViewAsType(source, R.id.inputFrameView, "field 'inputFrameView'", InputFrameView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    view2131362486 = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetTaskPwdDialog target = this.target;
    // unbind may run only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputFrameView = null;
    target.tvErrorMsg = null;

    view2131362486.setOnClickListener(null);
    view2131362486 = null;
  }
}
