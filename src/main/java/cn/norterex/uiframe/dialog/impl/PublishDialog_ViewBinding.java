/*
 * Connects PublishDialog to its views. The constructor looks up each required view and stores
 * tvUpload, tvShoot, ivClose and viewBg in the dialog's fields. It routes clicks on six views
 * (upload, shoot, close, live, play and play list) to the dialog's single onClick. Each clickable
 * view is also kept in a field here, so unbind can remove its listener and drop every reference.
 */
package cn.norterex.uiframe.dialog.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class PublishDialog_ViewBinding implements Unbinder {
  private PublishDialog target;

  /**
   * One field per clickable view, each holding the view whose listener unbind later removes.
   */
  private View view2131364384;

  private View view2131364364;

  private View view2131364351;

  private View view2131362486;

  private View view2131364333;

  private View view2131364350;

  public PublishDialog_ViewBinding(final PublishDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and castView throws when the view is not the
    // stated type; the description string names the field or method in that error.
    view = Utils.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onClick'");
    target.tvUpload = Utils.castView(view, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    view2131364384 = view;
    // Every listener calls the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShoot, "field 'tvShoot' and method 'onClick'");
    target.tvShoot = Utils.castView(view, R.id.tvShoot, "field 'tvShoot'", TextView.class);
    view2131364364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view2131362486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewBg is only bound as a field and gets no click listener.
    target.viewBg = Utils.findRequiredViewAsType(source, R.id.viewBg, "field 'viewBg'", LinearLayout.class);
    // tvLive, tvPlay and tvPlayList are kept only for their click listeners; the dialog has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.tvLive, "method 'onClick'");
    view2131364333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPlay, "method 'onClick'");
    view2131364350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPlayList, "method 'onClick'");
    view2131364351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpload = null;
    target.tvShoot = null;
    target.ivClose = null;
    target.viewBg = null;

    // Each saved view has its listener removed before the reference is dropped, so these views
    // stop calling into the dialog.
    view2131364384.setOnClickListener(null);
    view2131364384 = null;
    view2131364364.setOnClickListener(null);
    view2131364364 = null;
    view2131362486.setOnClickListener(null);
    view2131362486 = null;
    view2131364333.setOnClickListener(null);
    view2131364333 = null;
    view2131364350.setOnClickListener(null);
    view2131364350 = null;
    view2131364351.setOnClickListener(null);
    view2131364351 = null;
  }
}
