/*
 * View binder for TaskTipsDialog. It has no field bindings: it only finds the OK and close views,
 * sends their clicks to the dialog's onClick through a debouncing listener, and keeps the views so
 * that unbind can detach them.
 */
package cn.norterex.uiframe.dialog.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class TaskTipsDialog_ViewBinding implements Unbinder {
  private TaskTipsDialog target;

  private View tvOkView;
  private View ivCloseView;

  public TaskTipsDialog_ViewBinding(TaskTipsDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if tvOK is absent from the layout. The view is stored only for later
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tvOK, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing the target and both listeners releases the dialog from the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
