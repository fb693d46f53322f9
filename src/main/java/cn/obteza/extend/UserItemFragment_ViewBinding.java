/*
 * Binds UserItemFragment's refresh layout, list and empty view from the inflated view into its
 * package-visible fields; Butter Knife's findRequired calls throw if an id is missing or has the
 * wrong type. unbind nulls those fields and the target, and calling it a second time throws
 * IllegalStateException.
 */
package cn.obteza.extend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.obteza.widget.AppRefreshLayout;

public class UserItemFragment_ViewBinding implements Unbinder {
  private UserItemFragment target;

  @UiThread
  public UserItemFragment_ViewBinding(UserItemFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", AppRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ll_page_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
