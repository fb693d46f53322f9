/*
 * Connects a RealNameFragmentV2 to its layout. The two input fields and the step_next button are
 * looked up by id and stored in the fragment. A debounced click listener on the button forwards
 * clicks to the fragment's onClick. The button view is kept in stepNextView so unbind can remove
 * that listener while clearing the fields.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class RealNameFragmentV2_ViewBinding implements Unbinder {
  private RealNameFragmentV2 target;

  private View stepNextView;

  public RealNameFragmentV2_ViewBinding(final RealNameFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", EditText.class);
    // One lookup serves both the rightBind field and the click binding. castView then fails if
    // that view is not a TextView.
    view = Utils.findRequiredView(source, R.id.step_next, "field 'rightBind' and method 'onClick'");
    target.rightBind = Utils.castView(view, R.id.step_next, "field 'rightBind'", TextView.class);
    stepNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameFragmentV2 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputName = null;
    target.inputCode = null;
    target.rightBind = null;

    stepNextView.setOnClickListener(null);
    stepNextView = null;
  }
}
