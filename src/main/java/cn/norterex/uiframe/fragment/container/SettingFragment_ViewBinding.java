/*
 * Binds a SettingFragment to its layout. The constructor fills nine view fields and attaches a
 * debounced click listener to each of six clickable views. Every listener forwards the clicked
 * view to the fragment's onClick, which dispatches on its id. The six clickable views are also
 * kept here, so unbind can detach their listeners after nulling the fragment's fields; unbind may
 * run only once.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.deadline.statebutton.StateButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * References to the clickable views, held only to clear their listeners in unbind. The fragment
   * has no field for llHead or tvSave, so these are the only handles to those two.
   */
  private View ivBackView;

  private View llPwdView;

  private View llPwd2View;

  private View logoutView;

  private View llHeadView;

  private View tvSaveView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click source, the view is found once, cast with a type
    // check for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the fragment's single onClick tell the six sources apart by id.
        target.onClick(v);
      }
    });
    target.radiusImage = Utils.findRequiredViewAsType(source, R.id.radiusImage, "field 'radiusImage'", RadiusImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llPwd, "field 'llPwd' and method 'onClick'");
    target.llPwd = Utils.castView(view, R.id.llPwd, "field 'llPwd'", LinearLayout.class);
    llPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPwd2, "field 'llPwd2' and method 'onClick'");
    target.llPwd2 = Utils.castView(view, R.id.llPwd2, "field 'llPwd2'", LinearLayout.class);
    llPwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", StateButton.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVer = Utils.findRequiredViewAsType(source, R.id.tvVer, "field 'tvVer'", TextView.class);
    target.tvTwoPwd = Utils.findRequiredViewAsType(source, R.id.tvTwoPwd, "field 'tvTwoPwd'", TextView.class);
    // llHead and tvSave are looked up only for their click listener; the fragment keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.llHead, "method 'onClick'");
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Fails on a second call. target is cleared before the fields, so the binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.radiusImage = null;
    target.etName = null;
    target.etInfo = null;
    target.llPwd = null;
    target.llPwd2 = null;
    target.logout = null;
    target.tvVer = null;
    target.tvTwoPwd = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which capture the
    // fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPwdView.setOnClickListener(null);
    llPwdView = null;
    llPwd2View.setOnClickListener(null);
    llPwd2View = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
