/*
 * Binds the fragment's refresh layout, list and empty view from the inflated layout, and nulls the
 * same three fields again on unbind.
 */
package cn.obteza.purse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.obteza.widget.AppRefreshLayout;

public class PurseDetailedItemFragment_ViewBinding implements Unbinder {
  private PurseDetailedItemFragment target;

  public PurseDetailedItemFragment_ViewBinding(PurseDetailedItemFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, so the layout must contain all three views.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", AppRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ll_page_empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    PurseDetailedItemFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
