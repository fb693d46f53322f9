/*
 * Connects a RenewFragment to its inflated layout. The constructor assigns the flow tag layout to
 * the fragment and gives the renew button a debounced click listener that calls the fragment's
 * no-argument onClick. unbind undoes both, and it can run only once.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public class RenewFragment_ViewBinding implements Unbinder {
  private RenewFragment target;

  /**
   * Holds the button view only so that unbind can remove the listener from that same view.
   */
  private View rightRenewView;

  public RenewFragment_ViewBinding(final RenewFragment target, View source) {
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowTagLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_renew, "method 'onClick'");
    rightRenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RenewFragment target = this.target;
    // unbind nulls target on its first call, so any second call fails here before it touches a
    // cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;

    rightRenewView.setOnClickListener(null);
    rightRenewView = null;
  }
}
