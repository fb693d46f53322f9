/*
 * Binds a SearchFragment to its inflated layout: the constructor looks up six views by id and
 * stores them in the fragment's fields, then wires clear_history to the fragment's no-argument
 * onClick. unbind reverses this once, nulling the fields and detaching the listener.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.searchview.MaterialSearchView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View clearHistoryView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time, naming the quoted field, if the id is missing or
    // the view has another type, so a layout change shows up here rather than as a later null.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.historySearch = Utils.findRequiredViewAsType(source, R.id.history_search, "field 'historySearch'", RecyclerView.class);
    target.tendencySearch = Utils.findRequiredViewAsType(source, R.id.tendency_search, "field 'tendencySearch'", RecyclerView.class);
    target.videoRecycler = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'videoRecycler'", EasyRecyclerView.class);
    target.videoSmartRefresh = Utils.findRequiredViewAsType(source, R.id.video_smart_refresh, "field 'videoSmartRefresh'", SmartRefreshLayout.class);
    target.searchLinear = Utils.findRequiredViewAsType(source, R.id.search_linear, "field 'searchLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_history, "field 'clearHistory' and method 'onClick'");
    target.clearHistory = Utils.castView(view, R.id.clear_history, "field 'clearHistory'", SuperTextView.class);
    clearHistoryView = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, since target was cleared on the first call. Clearing it before the
    // fields marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.historySearch = null;
    target.tendencySearch = null;
    target.videoRecycler = null;
    target.videoSmartRefresh = null;
    target.searchLinear = null;
    target.clearHistory = null;

    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
