/*
 * Wires CreateOrderFragment's view fields to the views with matching ids under the source view,
 * and routes clicks on the submit button to the fragment's onClick. Each id is looked up as a
 * required view of the field's type. unbind clears the fields, detaches the click listener and may
 * be called only once per binding.
 */
package cn.obteza.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class CreateOrderFragment_ViewBinding implements Unbinder {
  private CreateOrderFragment target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View btnSubmitView;

  public CreateOrderFragment_ViewBinding(final CreateOrderFragment target, View source) {
    this.target = target;

    target.et_order_name = Utils.findRequiredViewAsType(source, R.id.et_order_name, "field 'et_order_name'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
    target.iv_start_user = Utils.findRequiredViewAsType(source, R.id.iv_start_user, "field 'iv_start_user'", ImageView.class);
    target.tv_start_user = Utils.findRequiredViewAsType(source, R.id.tv_start_user, "field 'tv_start_user'", TextView.class);
    target.iv_end_user = Utils.findRequiredViewAsType(source, R.id.iv_end_user, "field 'iv_end_user'", ImageView.class);
    target.tv_end_user = Utils.findRequiredViewAsType(source, R.id.tv_end_user, "field 'tv_end_user'", TextView.class);
    View view;
    // The same view fills btn_submit and also carries the listener, so the description names both
    // uses in case the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    btnSubmitView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives right after one it has
    // just handled, which cuts down repeated submit calls from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrderFragment target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_order_name = null;
    target.et_money = null;
    target.tv_empty = null;
    target.rv_items = null;
    target.iv_start_user = null;
    target.tv_start_user = null;
    target.iv_end_user = null;
    target.tv_end_user = null;
    target.btn_submit = null;

    // Removing the listener drops its reference to the fragment before the button field is
    // forgotten.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
