/*
 * Binds IntegralRecordFragment's refresh layout, list and empty view from the inflated layout,
 * throwing at bind time if any required id is missing or has the wrong type. unbind clears the
 * three fields and throws if called a second time.
 */
package cn.obteza.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.obteza.widget.AppRefreshLayout;

public class IntegralRecordFragment_ViewBinding implements Unbinder {
  private IntegralRecordFragment target;

  public IntegralRecordFragment_ViewBinding(IntegralRecordFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", AppRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ll_page_empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    IntegralRecordFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
