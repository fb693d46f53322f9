/*
 * Binds ResetPswFragment3 to its inflated layout. It assigns the four EditText fields and the
 * countdown button. It gives the back icon and the next button debounced listeners that call
 * onClick and stepNext. unbind nulls the fields, detaches both listeners and throws on a second
 * call.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.xuexiang.xui.widget.button.CountDownButton;

public class ResetPswFragment3_ViewBinding implements Unbinder {
  private ResetPswFragment3 target;

  private View ivBackView;

  private View stepNextView;

  public ResetPswFragment3_ViewBinding(final ResetPswFragment3 target, View source) {
    this.target = target;

    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputVerify'", EditText.class);
    target.inputPswNew = Utils.findRequiredViewAsType(source, R.id.input_psw, "field 'inputPswNew'", EditText.class);
    target.inputPswNew2 = Utils.findRequiredViewAsType(source, R.id.input_psw_again, "field 'inputPswNew2'", EditText.class);
    // No click is bound to bt_verify on this screen, so it is looked up directly as a
    // CountDownButton and not kept for unbind.
    target.btVerify = Utils.findRequiredViewAsType(source, R.id.bt_verify, "field 'btVerify'", CountDownButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no arguments, so the clicked view is dropped.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.step_next, "method 'stepNext'");
    stepNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stepNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPswFragment3 target = this.target;
    // Clearing target on the first call makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.inputVerify = null;
    target.inputPswNew = null;
    target.inputPswNew2 = null;
    target.btVerify = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    stepNextView.setOnClickListener(null);
    stepNextView = null;
  }
}
