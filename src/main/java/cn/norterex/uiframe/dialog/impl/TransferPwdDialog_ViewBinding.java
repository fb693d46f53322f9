/*
 * View binder for TransferPwdDialog. The constructor fills the dialog's five view fields by id
 * with type checks and binds the close icon's clicks to the dialog's onClick through a debouncing
 * listener. unbind reverses this by clearing the fields and the listener.
 */
package cn.norterex.uiframe.dialog.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.norterex.uiframe.ui.login.InputFrameView;

public class TransferPwdDialog_ViewBinding implements Unbinder {
  private TransferPwdDialog target;

  private View ivCloseView;

  public TransferPwdDialog_ViewBinding(TransferPwdDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all five views.
    target.tvHotNumber = Utils.findRequiredViewAsType(source, R.id.tvHotNumber, "field 'tvHotNumber'", TextView.class);
    target.inputFrameView = Utils.findRequiredViewAsType(source, R.id.inputFrameView, "field 'inputFrameView'", InputFrameView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
    target.coinType = Utils.findRequiredViewAsType(source, R.id.coinType, "field 'coinType'", TextView.class);
    target.tvTransferCharge = Utils.findRequiredViewAsType(source, R.id.tv_transfer_charge, "field 'tvTransferCharge'", TextView.class);
    // Only the close icon gets a click binding. The password input reports through its own
    // listener, which is set in initViews.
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
    // The target is copied to a local and the field nulled first, so a second unbind fails the
    // null check and throws instead of clearing twice.
    TransferPwdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHotNumber = null;
    target.inputFrameView = null;
    target.tvErrorMsg = null;
    target.coinType = null;
    target.tvTransferCharge = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
