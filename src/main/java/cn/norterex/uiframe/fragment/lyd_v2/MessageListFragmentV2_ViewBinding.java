/*
 * Binds MessageListFragmentV2's refresh layout, list and empty text from the inflated layout, and
 * clears them again on unbind; no click handlers are wired here.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageListFragmentV2_ViewBinding implements Unbinder {
  private MessageListFragmentV2 target;

  /**
   * Each view is required and type-checked, so a missing or mismatched view stops binding with an
   * error naming the field.
   */
  public MessageListFragmentV2_ViewBinding(MessageListFragmentV2 target, View source) {
    this.target = target;

    target.smartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'smartFreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListFragmentV2 target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartFreshLayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
