/*
 * Binds the ranking fragment's refresh layout, list and empty view from the inflated source into
 * its fields, throwing if any id is missing. unbind nulls those three fields and can run only
 * once; a second call throws.
 */
package cn.obteza.fragment.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.obteza.widget.AppRefreshLayout;

public class HomeSearchHotItemFragment_ViewBinding implements Unbinder {
  private HomeSearchHotItemFragment target;

  public HomeSearchHotItemFragment_ViewBinding(HomeSearchHotItemFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", AppRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ll_page_empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    HomeSearchHotItemFragment target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
