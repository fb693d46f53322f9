/*
 * Binds CreditItemFragment's view fields. The constructor looks up each required id in the source
 * view and assigns it with a type check, so a missing view or a wrong type fails during binding.
 * unbind clears those fields and the target.
 */
package cn.obteza.purse;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class CreditItemFragment_ViewBinding implements Unbinder {
  private CreditItemFragment target;

  public CreditItemFragment_ViewBinding(CreditItemFragment target, View source) {
    this.target = target;

    target.credit_view = Utils.findRequiredViewAsType(source, R.id.credit_view, "field 'credit_view'", CreditView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_num_title = Utils.findRequiredViewAsType(source, R.id.tv_num_title, "field 'tv_num_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_sum_title = Utils.findRequiredViewAsType(source, R.id.tv_sum_title, "field 'tv_sum_title'", TextView.class);
    target.tv_sum_text = Utils.findRequiredViewAsType(source, R.id.tv_sum_text, "field 'tv_sum_text'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditItemFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.credit_view = null;
    target.tv_num = null;
    target.tv_num_title = null;
    target.tv_time = null;
    target.tv_sum_title = null;
    target.tv_sum_text = null;
  }
}
