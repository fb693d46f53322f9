/*
 * Binds the appeal fragment's three views by id and routes clicks on the post view to its onClick
 * through a debouncing listener. unbind reverses all of this once.
 */
package cn.obteza.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class OrderAppealFragment_ViewBinding implements Unbinder {
  private OrderAppealFragment target;

  private View tvPostView;

  public OrderAppealFragment_ViewBinding(final OrderAppealFragment target, View source) {
    this.target = target;

    View view;
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.feedbackImages = Utils.findRequiredViewAsType(source, R.id.feedback_images, "field 'feedbackImages'", RecyclerView.class);
    // Kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tvPost, "method 'onClick'");
    tvPostView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderAppealFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInfo = null;
    target.tvCount = null;
    target.feedbackImages = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
