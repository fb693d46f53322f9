/*
 * Binds ResetPswFragment1 to its inflated layout. It assigns the four EditText fields and the
 * countdown button. It gives the verify and next buttons debounced listeners that forward to
 * onViewClicked and stepNext, passing on the clicked view. unbind nulls those fields, detaches
 * both listeners and throws if it is called a second time.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.xuexiang.xui.widget.button.CountDownButton;

public class ResetPswFragment1_ViewBinding implements Unbinder {
  private ResetPswFragment1 target;

  private View btVerifyView;

  private View stepNextView;

  public ResetPswFragment1_ViewBinding(final ResetPswFragment1 target, View source) {
    this.target = target;

    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputVerify'", EditText.class);
    target.inputPswNew = Utils.findRequiredViewAsType(source, R.id.input_psw, "field 'inputPswNew'", EditText.class);
    target.inputPswNew2 = Utils.findRequiredViewAsType(source, R.id.input_psw_again, "field 'inputPswNew2'", EditText.class);
    View view;
    // The verify button is both a field and a click source. It is looked up once as a View, cast
    // for the field, and kept in btVerifyView so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.bt_verify, "field 'btVerify' and method 'onViewClicked'");
    target.btVerify = Utils.castView(view, R.id.bt_verify, "field 'btVerify'", CountDownButton.class);
    btVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // The next button has no field, so it is kept only in stepNextView.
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
    ResetPswFragment1 target = this.target;
    // Nulling target on the first call makes any later call throw instead of working on views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.inputVerify = null;
    target.inputPswNew = null;
    target.inputPswNew2 = null;
    target.btVerify = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the fragment.
    btVerifyView.setOnClickListener(null);
    btVerifyView = null;
    stepNextView.setOnClickListener(null);
    stepNextView = null;
  }
}
