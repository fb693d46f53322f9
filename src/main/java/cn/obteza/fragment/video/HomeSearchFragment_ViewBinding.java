/*
 * Binds the results fragment's views: it finds the root layout, refresh layout, list and empty
 * view in the inflated source and stores them in the fragment's fields, throwing if any id is
 * missing. unbind nulls those fields once and throws on a repeated call.
 */
package cn.obteza.fragment.video;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.obteza.widget.AppRefreshLayout;

public class HomeSearchFragment_ViewBinding implements Unbinder {
  private HomeSearchFragment target;

  public HomeSearchFragment_ViewBinding(HomeSearchFragment target, View source) {
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", AppRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'recyclerView'", RecyclerView.class);
    // The empty view is kept as a plain View, since only its visibility is changed.
    target.emptyView = Utils.findRequiredView(source, R.id.ll_page_empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    HomeSearchFragment target = this.target;
    // A cleared target means bindings were already released, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
