/*
 * Connects the view fields of an OrderInfoFragment to views found by ID in a source view, and
 * sends clicks on six of those views to the fragment's single onClick method. The constructor does
 * all lookups and sets up all listeners at once. unbind reverses this exactly once: it nulls the
 * fragment's fields, then detaches each listener through the views kept in this object's own
 * fields.
 */
package cn.obteza.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class OrderInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private OrderInfoFragment target;

  /**
   * Each of these six click views is kept here only so unbind can still remove its listener after
   * the fragment's matching field has been nulled.
   */
  private View tvCollPhoneClick;

  private View tvApplyPhoneClick;

  private View btnAppealClick;

  private View btnToCommentClick;

  private View btnSubmitClick;

  private View btnClearClick;

  public OrderInfoFragment_ViewBinding(final OrderInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field if the ID is missing or
    // the view has another type, so the layout must contain every ID bound below.
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tv_order_money = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tv_order_money'", TextView.class);
    target.iv_start_user = Utils.findRequiredViewAsType(source, R.id.iv_start_user, "field 'iv_start_user'", ImageView.class);
    target.tv_start_user = Utils.findRequiredViewAsType(source, R.id.tv_start_user, "field 'tv_start_user'", TextView.class);
    target.iv_end_user = Utils.findRequiredViewAsType(source, R.id.iv_end_user, "field 'iv_end_user'", ImageView.class);
    target.tv_end_user = Utils.findRequiredViewAsType(source, R.id.tv_end_user, "field 'tv_end_user'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_clear_info = Utils.findRequiredViewAsType(source, R.id.tv_order_clear_info, "field 'tv_order_clear_info'", TextView.class);
    target.ll_coll_phone = Utils.findRequiredViewAsType(source, R.id.ll_coll_phone, "field 'll_coll_phone'", LinearLayout.class);
    // Looked up as a plain View first and cast afterwards, because the same view serves both as a
    // field and as a click source; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_coll_phone, "field 'tv_coll_phone' and method 'onClick'");
    target.tv_coll_phone = Utils.castView(view, R.id.tv_coll_phone, "field 'tv_coll_phone'", TextView.class);
    tvCollPhoneClick = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick once. All six click views forward to the same
    // onClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_apply_phone = Utils.findRequiredViewAsType(source, R.id.ll_apply_phone, "field 'll_apply_phone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_phone, "field 'tv_apply_phone' and method 'onClick'");
    target.tv_apply_phone = Utils.castView(view, R.id.tv_apply_phone, "field 'tv_apply_phone'", TextView.class);
    tvApplyPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a plain View with no cast, so a view of any type with this ID satisfies it.
    target.rl_bottom_btn = Utils.findRequiredView(source, R.id.rl_bottom_btn, "field 'rl_bottom_btn'");
    view = Utils.findRequiredView(source, R.id.btn_appeal, "field 'btn_appeal' and method 'onClick'");
    target.btn_appeal = Utils.castView(view, R.id.btn_appeal, "field 'btn_appeal'", Button.class);
    btnAppealClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_comment, "field 'btn_to_comment' and method 'onClick'");
    target.btn_to_comment = Utils.castView(view, R.id.btn_to_comment, "field 'btn_to_comment'", Button.class);
    btnToCommentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'onClick'");
    target.btn_clear = Utils.castView(view, R.id.btn_clear, "field 'btn_clear'", Button.class);
    btnClearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderInfoFragment target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video = null;
    target.tv_order_name = null;
    target.tv_order_money = null;
    target.iv_start_user = null;
    target.tv_start_user = null;
    target.iv_end_user = null;
    target.tv_end_user = null;
    target.tv_order_time = null;
    target.tv_order_no = null;
    target.tv_order_status = null;
    target.tv_order_clear_info = null;
    target.ll_coll_phone = null;
    target.tv_coll_phone = null;
    target.ll_apply_phone = null;
    target.tv_apply_phone = null;
    target.rl_bottom_btn = null;
    target.btn_appeal = null;
    target.btn_to_comment = null;
    target.btn_submit = null;
    target.btn_clear = null;

    // Removing the listeners drops the anonymous listeners that hold the fragment, so these views
    // no longer keep it reachable after unbind.
    tvCollPhoneClick.setOnClickListener(null);
    tvCollPhoneClick = null;
    tvApplyPhoneClick.setOnClickListener(null);
    tvApplyPhoneClick = null;
    btnAppealClick.setOnClickListener(null);
    btnAppealClick = null;
    btnToCommentClick.setOnClickListener(null);
    btnToCommentClick = null;
    btnSubmitClick.setOnClickListener(null);
    btnSubmitClick = null;
    btnClearClick.setOnClickListener(null);
    btnClearClick = null;
  }
}
