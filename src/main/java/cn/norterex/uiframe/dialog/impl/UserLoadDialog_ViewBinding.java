/*
 * Butter Knife binding for UserLoadDialog. The constructor finds each required view in the
 * inflated layout, stores it in the dialog's fields, and routes clicks on the four buttons to the
 * dialog's onClick through debouncing listeners. unbind undoes all of this exactly once.
 */
package cn.norterex.uiframe.dialog.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.deadline.statebutton.StateButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

public class UserLoadDialog_ViewBinding implements Unbinder {
  private UserLoadDialog target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the dialog's
   * fields have been nulled.
   */
  private View btFindView;
  private View rbLoadView;
  private View btRegisterView;
  private View btExitView;

  public UserLoadDialog_ViewBinding(final UserLoadDialog target, View source) {
    this.target = target;

    // A missing id or wrong view class fails with an exception naming the field, so layout and
    // field types must stay in sync.
    target.inputUser = Utils.findRequiredViewAsType(source, R.id.input_user, "field 'inputUser'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_find, "field 'btFind' and method 'onClick'");
    target.btFind = Utils.castView(view, R.id.bt_find, "field 'btFind'", TextView.class);
    btFindView = view;
    // The debouncing listener drops a click that arrives right after another, so fast double taps
    // on login send one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_load, "field 'rbLoad' and method 'onClick'");
    target.rbLoad = Utils.castView(view, R.id.rb_load, "field 'rbLoad'", StateButton.class);
    rbLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", StateButton.class);
    btRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exit, "field 'btExit' and method 'onClick'");
    target.btExit = Utils.castView(view, R.id.bt_exit, "field 'btExit'", XUIAlphaImageView.class);
    btExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserLoadDialog target = this.target;
    // target is nulled first, so a second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputUser = null;
    target.inputPassword = null;
    target.btFind = null;
    target.rbLoad = null;
    target.btRegister = null;
    target.btExit = null;

    // Clearing listeners stops the views from keeping the dialog reachable after unbind.
    btFindView.setOnClickListener(null);
    btFindView = null;
    rbLoadView.setOnClickListener(null);
    rbLoadView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    btExitView.setOnClickListener(null);
    btExitView = null;
  }
}
