/*
 * Binds the five views of the comment fragment by id when it is created. unbind nulls those fields
 * and the stored target, so the fragment no longer holds the views. No click listeners are set
 * here; the fragment wires its submit button itself after loading.
 */
package cn.obteza.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.xuexiang.xui.widget.progress.ratingbar.ScaleRatingBar;

public class OrderCommentFragment_ViewBinding implements Unbinder {
  private OrderCommentFragment target;

  public OrderCommentFragment_ViewBinding(OrderCommentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, naming the
    // field in the message.
    target.tv_start_name = Utils.findRequiredViewAsType(source, R.id.tv_start_name, "field 'tv_start_name'", TextView.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", ScaleRatingBar.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    OrderCommentFragment target = this.target;
    // A second call throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start_name = null;
    target.tv_order_name = null;
    target.tv_money = null;
    target.rating_bar = null;
    target.btn_submit = null;
  }
}
