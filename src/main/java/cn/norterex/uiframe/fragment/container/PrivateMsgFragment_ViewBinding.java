/*
 * Looks up PrivateMsgFragment's refresh layout, item list and empty-state view by id in the
 * inflated source and assigns them to its fields. It registers no listeners, so unbind only clears
 * those three fields.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.obteza.widget.AppRefreshLayout;

public class PrivateMsgFragment_ViewBinding implements Unbinder {
  private PrivateMsgFragment target;

  public PrivateMsgFragment_ViewBinding(PrivateMsgFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", AppRefreshLayout.class);
    target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
    // Assigned as a plain View, so no type cast is checked.
    target.emptyView = Utils.findRequiredView(source, R.id.ll_page_empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    PrivateMsgFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rv_items = null;
    target.emptyView = null;
  }
}
