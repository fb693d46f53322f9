/*
 * Connects CheckCategoryTypeFragment to its layout. The constructor looks up four required views
 * by id in source, assigns them to the fragment's fields, and routes clicks on the search button
 * through a debouncing listener to the fragment's onClick. unbind clears those fields and the
 * listener, and it may be called only once.
 */
package cn.obteza.issue.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.obteza.widget.AppRefreshLayout;

public class CheckCategoryTypeFragment_ViewBinding implements Unbinder {
  private CheckCategoryTypeFragment target;

  /**
   * Keeps the search button so unbind can remove its click listener.
   */
  private View view7f0a0ac4;

  public CheckCategoryTypeFragment_ViewBinding(final CheckCategoryTypeFragment target,
      View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", AppRefreshLayout.class);
    target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_page_empty, "field 'emptyView'", LinearLayout.class);
    // The search button is looked up but not stored in a fragment field; it is used only for the
    // click binding.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view7f0a0ac4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckCategoryTypeFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.mRefreshLayout = null;
    target.rv_items = null;
    target.emptyView = null;

    view7f0a0ac4.setOnClickListener(null);
    view7f0a0ac4 = null;
  }
}
