/*
 * View binder for SelectPhoneDialog. The constructor looks up the upload text, shoot text and
 * close image, stores them in the dialog's fields, and routes clicks on each of them to the
 * dialog's onClick. It keeps its own references to those views so that unbind can later detach the
 * listeners and clear both sides.
 */
package cn.norterex.uiframe.dialog.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class SelectPhoneDialog_ViewBinding implements Unbinder {
  private SelectPhoneDialog target;

  private View tvUploadView;
  private View tvShootView;
  private View ivCloseView;

  public SelectPhoneDialog_ViewBinding(SelectPhoneDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a TextView; the quoted text names the member in that error.
    view = Utils.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onClick'");
    target.tvUpload = Utils.castView(view, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    // This reference is kept only so that unbind can remove the listener later.
    tvUploadView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShoot, "field 'tvShoot' and method 'onClick'");
    target.tvShoot = Utils.castView(view, R.id.tvShoot, "field 'tvShoot'", TextView.class);
    tvShootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbind may run only once, and a second call throws. It nulls the target first and then
    // clears its fields and listeners, so views that outlive the dialog no longer point back to
    // it.
    SelectPhoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpload = null;
    target.tvShoot = null;
    target.ivClose = null;

    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvShootView.setOnClickListener(null);
    tvShootView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
