/*
 * Binds ResetPswFragment2 to its inflated layout. It assigns the four EditText fields and the
 * countdown button. It gives the verify and next buttons debounced listeners that forward to
 * onViewClicked and stepNext with the clicked view. unbind nulls the fields, detaches both
 * listeners and throws on a second call.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.xuexiang.xui.widget.button.CountDownButton;

public class ResetPswFragment2_ViewBinding implements Unbinder {
  private ResetPswFragment2 target;

  private View btVerifyView;

  private View stepNextView;

  public ResetPswFragment2_ViewBinding(final ResetPswFragment2 target, View source) {
    this.target = target;

    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputVerify'", EditText.class);
    target.inputPswNew = Utils.findRequiredViewAsType(source, R.id.input_psw, "field 'inputPswNew'", EditText.class);
    target.inputPswNew2 = Utils.findRequiredViewAsType(source, R.id.input_psw_again, "field 'inputPswNew2'", EditText.class);
    View view;
    // Looked up once as a View because it serves both as the btVerify field and as the
    // onViewClicked click source. The cast below checks that it is a CountDownButton.
    view = Utils.findRequiredView(source, R.id.bt_verify, "field 'btVerify' and method 'onViewClicked'");
    target.btVerify = Utils.castView(view, R.id.bt_verify, "field 'btVerify'", CountDownButton.class);
    btVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 on lets onViewClicked pick its case by the view's id.
        target.onViewClicked(p0);
      }
    });
    // The next button is not a field, so only stepNextView keeps it, for unbind.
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
    ResetPswFragment2 target = this.target;
    // target is nulled on the first unbind, so calling it again fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.inputVerify = null;
    target.inputPswNew = null;
    target.inputPswNew2 = null;
    target.btVerify = null;

    // The listeners capture the fragment, so detaching them cuts the link from the views back to
    // it.
    btVerifyView.setOnClickListener(null);
    btVerifyView = null;
    stepNextView.setOnClickListener(null);
    stepNextView = null;
  }
}
