/*
 * Binds seven view fields of the withdrawal fragment. It gives five views a debouncing click
 * listener that forwards the clicked view to the fragment's onClick, which then switches on the
 * view id. Those five views are kept so that unbind can detach their listeners and drop every
 * reference.
 */
package cn.obteza.purse.get;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class GetMoneyFragment_ViewBinding implements Unbinder {
  private GetMoneyFragment target;

  /**
   * Kept only so that unbind can remove the click listeners from these views.
   */
  private View tvToAutoAliView;
  private View tvGetAllView;
  private View llPayZfbView;
  private View llPayWxView;
  private View btnSubmitView;

  public GetMoneyFragment_ViewBinding(final GetMoneyFragment target, View source) {
    this.target = target;

    View view;
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    target.et_get_money = Utils.findRequiredViewAsType(source, R.id.et_get_money, "field 'et_get_money'", EditText.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_get_me_money = Utils.findRequiredViewAsType(source, R.id.tv_get_me_money, "field 'tv_get_me_money'", TextView.class);
    target.iv_check_wx = Utils.findRequiredViewAsType(source, R.id.iv_check_wx, "field 'iv_check_wx'", ImageView.class);
    target.iv_check_zfb = Utils.findRequiredViewAsType(source, R.id.iv_check_zfb, "field 'iv_check_zfb'", ImageView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_to_auto_ali, "field 'tv_to_auto_ali' and method 'onClick'");
    target.tv_to_auto_ali = Utils.castView(view, R.id.tv_to_auto_ali, "field 'tv_to_auto_ali'", TextView.class);
    tvToAutoAliView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives right after one it
    // has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining four views only take clicks and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_get_all, "method 'onClick'");
    tvGetAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_zfb, "method 'onClick'");
    llPayZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_wx, "method 'onClick'");
    llPayWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GetMoneyFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_all_money = null;
    target.et_get_money = null;
    target.tv_rate = null;
    target.tv_get_me_money = null;
    target.iv_check_wx = null;
    target.iv_check_zfb = null;
    target.tv_to_auto_ali = null;

    // Detaching the listeners stops these views from calling back into the fragment after unbind.
    tvToAutoAliView.setOnClickListener(null);
    tvToAutoAliView = null;
    tvGetAllView.setOnClickListener(null);
    tvGetAllView = null;
    llPayZfbView.setOnClickListener(null);
    llPayZfbView = null;
    llPayWxView.setOnClickListener(null);
    llPayWxView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
