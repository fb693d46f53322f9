/*
 * Connects ShareFragment's view fields and click handlers to the inflated layout and undoes that
 * on unbind. The constructor looks up each view by id and throws if one is missing or has the
 * wrong type. It keeps the clickable views so their listeners can be cleared later. Both copy
 * views call onClick, and the save view calls onClick2.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class ShareFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ShareFragment target;

  private View ivCopyView;

  private View tvCopyView;

  private View ivSaveView;

  @UiThread
  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.flTitle, "field 'flTitle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onClick'");
    ivCopyView = view;
    // DebouncingOnClickListener suppresses a burst of repeated clicks, so a quick double tap
    // triggers one copy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick2'");
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.tvCode = null;
    target.ivCode = null;
    target.flTitle = null;

    // Each listener is removed so the views no longer hold the anonymous listeners that point back
    // to the fragment.
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
  }
}
