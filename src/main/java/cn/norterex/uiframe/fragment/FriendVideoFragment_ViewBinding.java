/*
 * Connects the search bar in the friend screen to the fragment's onClick through a debouncing
 * listener. unbind detaches that listener and drops both references, and can run only once.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class FriendVideoFragment_ViewBinding implements Unbinder {
  private FriendVideoFragment target;

  private View llSearchView;

  public FriendVideoFragment_ViewBinding(final FriendVideoFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id. The message names the bound method.
    llSearchView = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    llSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
