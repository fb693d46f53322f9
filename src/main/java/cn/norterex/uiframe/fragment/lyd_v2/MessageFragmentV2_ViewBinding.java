/*
 * Binds MessageFragmentV2's views from the inflated layout and wires both message rows to its
 * onClick. The constructor fills the target's fields and keeps the two row views so that unbind
 * can detach their listeners. unbind clears everything and may run only once.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragmentV2_ViewBinding implements Unbinder {
  private MessageFragmentV2 target;

  private View rlMessageSystemView;

  private View rlMessageInterativeView;

  /**
   * Each lookup is required, so a missing id or a wrong view type stops binding with an error
   * naming the field. The dots are fetched as plain Views, so no cast is checked for them.
   */
  public MessageFragmentV2_ViewBinding(final MessageFragmentV2 target, View source) {
    this.target = target;

    target.smartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'smartFreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_message_system, "field 'rlMessageSystem' and method 'onClick'");
    target.rlMessageSystem = Utils.castView(view, R.id.rl_message_system, "field 'rlMessageSystem'", RelativeLayout.class);
    rlMessageSystemView = view;
    // A debouncing listener that forwards the tapped row to target.onClick, whose id switch tells
    // the two rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_interative, "field 'rlMessageInterative' and method 'onClick'");
    target.rlMessageInterative = Utils.castView(view, R.id.rl_message_interative, "field 'rlMessageInterative'", RelativeLayout.class);
    rlMessageInterativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_messgae_content = Utils.findRequiredViewAsType(source, R.id.tv_messgae_content, "field 'tv_messgae_content'", TextView.class);
    target.center_dot1 = Utils.findRequiredView(source, R.id.center_dot1, "field 'center_dot1'");
    target.center_dot2 = Utils.findRequiredView(source, R.id.center_dot2, "field 'center_dot2'");
  }

  @Override
  public void unbind() {
    MessageFragmentV2 target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartFreshLayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.rlMessageSystem = null;
    target.rlMessageInterative = null;
    target.tv_messgae_content = null;
    target.center_dot1 = null;
    target.center_dot2 = null;

    // Listeners are removed through the saved row views, which are still reachable after the
    // target's fields are set to null.
    rlMessageSystemView.setOnClickListener(null);
    rlMessageSystemView = null;
    rlMessageInterativeView.setOnClickListener(null);
    rlMessageInterativeView = null;
  }
}
