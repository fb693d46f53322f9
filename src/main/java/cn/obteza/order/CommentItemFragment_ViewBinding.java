/*
 * Connects CommentItemFragment's four view fields to the views with matching ids under the source
 * view, and clears them again on unbind. Each lookup is a required view cast to the field's type,
 * and unbind may run only once per binding.
 */
package cn.obteza.order;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.obteza.widget.AppRefreshLayout;

public class CommentItemFragment_ViewBinding implements Unbinder {
  private CommentItemFragment target;

  public CommentItemFragment_ViewBinding(CommentItemFragment target, View source) {
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", AppRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ll_page_empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    CommentItemFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
