/*
 * Wires RegisterFragment's annotated fields and click handler to views found in an inflated
 * layout, and undoes that wiring on unbind. The constructor looks up each required view by id,
 * casts it to the field's type, and attaches debouncing click listeners that call target.onClick.
 * unbind clears the fields and listeners and may run only once.
 */
package cn.norterex.uiframe.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.xuexiang.xui.widget.button.CountDownButton;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View btVerifyView;
  private View btResetPswView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is not found under source; the string names the field in that error.
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'inputVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_verify, "field 'btVerify' and method 'onClick'");
    target.btVerify = Utils.castView(view, R.id.bt_verify, "field 'btVerify'", CountDownButton.class);
    btVerifyView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives in quick
    // succession, so a double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.inputPswNew = Utils.findRequiredViewAsType(source, R.id.input_psw_new, "field 'inputPswNew'", EditText.class);
    target.inputPswNew2 = Utils.findRequiredViewAsType(source, R.id.input_psw_new_again, "field 'inputPswNew2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_reset_psw, "method 'onClick'");
    btResetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.inputVerify = null;
    target.btVerify = null;
    target.inputPswNew = null;
    target.inputPswNew2 = null;

    btVerifyView.setOnClickListener(null);
    btVerifyView = null;
    btResetPswView.setOnClickListener(null);
    btResetPswView = null;
  }
}
