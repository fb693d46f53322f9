/*
 * Connects a FriendSearchFragment to its inflated layout. The constructor looks up each required
 * view in the source view, casts it and stores it on the fragment's fields, then wires the back
 * and search buttons to the fragment's onClick. unbind reverses this and may be called only once
 * per binding.
 */
package cn.obteza.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;
import cn.obteza.widget.AppRefreshLayout;

public class FriendSearchFragment_ViewBinding implements Unbinder {
  private FriendSearchFragment target;

  /**
   * Kept so unbind can detach the click listener from the back button; view841 does the same for
   * the search button.
   */
  private View view1918;

  private View view841;

  public FriendSearchFragment_ViewBinding(final FriendSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here at bind time rather than later.
    target.et_search_name = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'et_search_name'", EditText.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_share_hint_text = Utils.findRequiredViewAsType(source, R.id.tv_share_hint_text, "field 'tv_share_hint_text'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", AppRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ll_page_empty, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view1918 = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FriendSearchFragment target = this.target;
    // target is nulled by the first unbind, so a second call finds it null and throws, which makes
    // double unbinding a visible error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search_name = null;
    target.tv_total = null;
    target.tv_share_hint_text = null;
    target.ll_main = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;

    view1918.setOnClickListener(null);
    view1918 = null;
    view841.setOnClickListener(null);
    view841 = null;
  }
}
