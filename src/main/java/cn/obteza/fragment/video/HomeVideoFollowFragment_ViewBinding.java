/*
 * ButterKnife view binding for HomeVideoFollowFragment. The constructor looks up the required fl
 * view in the source and assigns it to the fragment, and unbind clears that field again.
 */
package cn.obteza.fragment.video;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class HomeVideoFollowFragment_ViewBinding implements Unbinder {
  private HomeVideoFollowFragment target;

  @UiThread
  public HomeVideoFollowFragment_ViewBinding(HomeVideoFollowFragment target, View source) {
    this.target = target;

    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoFollowFragment target = this.target;
    // A second unbind is an error: the first call nulls target, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;
  }
}
