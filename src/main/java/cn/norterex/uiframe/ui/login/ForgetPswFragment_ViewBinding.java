/*
 * Connects the fragment's annotated fields to views found in the inflated layout and routes both
 * button clicks to onViewClicked. The constructor does the lookup and wiring once; unbind reverses
 * it by nulling the fragment's fields and removing both click listeners. Each binding is meant to
 * be cleared once.
 */
package cn.norterex.uiframe.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.xuexiang.xui.widget.button.CountDownButton;

public class ForgetPswFragment_ViewBinding implements Unbinder {
  private ForgetPswFragment target;

  /**
   * Both clickable views are kept here so unbind can detach their listeners.
   */
  private View btVerifyView;
  private View resetPswView;

  public ForgetPswFragment_ViewBinding(final ForgetPswFragment target, View source) {
    this.target = target;

    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'inputVerify'", EditText.class);
    View view;
    // The bt_verify view is both a field and a click source, so it is found once, then cast to
    // CountDownButton and given a listener.
    view = Utils.findRequiredView(source, R.id.bt_verify, "field 'btVerify' and method 'onViewClicked'");
    target.btVerify = Utils.castView(view, R.id.bt_verify, "field 'btVerify'", CountDownButton.class);
    btVerifyView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap from sending a
    // request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inputPswNew = Utils.findRequiredViewAsType(source, R.id.input_psw_new, "field 'inputPswNew'", EditText.class);
    target.inputPswNew2 = Utils.findRequiredViewAsType(source, R.id.input_psw_new_again, "field 'inputPswNew2'", EditText.class);
    // bt_reset_psw has no field in the fragment. It is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.bt_reset_psw, "method 'onViewClicked'");
    resetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPswFragment target = this.target;
    // A second unbind call throws here instead of failing later on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.inputVerify = null;
    target.btVerify = null;
    target.inputPswNew = null;
    target.inputPswNew2 = null;

    btVerifyView.setOnClickListener(null);
    btVerifyView = null;
    resetPswView.setOnClickListener(null);
    resetPswView = null;
  }
}
