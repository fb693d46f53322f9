/*
 * Binds PuresMainFragment's three text fields by id. Both action buttons are wired to the
 * fragment's onClick through debouncing listeners, and references to the buttons are kept so
 * unbind can detach them. Binding fails if any required view is missing. unbind clears the fields
 * and listeners, and a second call throws.
 */
package cn.obteza.purse;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class PuresMainFragment_ViewBinding implements Unbinder {
  private PuresMainFragment target;

  private View toGetMoneyView;

  private View toMoreView;

  public PuresMainFragment_ViewBinding(final PuresMainFragment target, View source) {
    this.target = target;

    View view;
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_total_get = Utils.findRequiredViewAsType(source, R.id.tv_total_get, "field 'tv_total_get'", TextView.class);
    target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_get_money, "method 'onClick'");
    toGetMoneyView = view;
    // The debouncing wrapper drops taps that come too close together, then forwards the clicked
    // view so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_more, "method 'onClick'");
    toMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PuresMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_total_get = null;
    target.tv_money_total = null;

    // Detaching the listeners stops the buttons from holding the fragment through the anonymous
    // classes that capture it.
    toGetMoneyView.setOnClickListener(null);
    toGetMoneyView = null;
    toMoreView.setOnClickListener(null);
    toMoreView = null;
  }
}
