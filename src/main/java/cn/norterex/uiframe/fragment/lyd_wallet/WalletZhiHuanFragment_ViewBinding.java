/*
 * Connects a WalletZhiHuanFragment to its layout: the constructor looks up views by resource id,
 * stores eight of them in the fragment's fields, and gives the submit button, back view and
 * ivExChange view a debouncing click listener that forwards to the fragment's onClick. unbind
 * reverses this and can run only once.
 */
package cn.norterex.uiframe.fragment.lyd_wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class WalletZhiHuanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws instead of clearing twice.
   */
  private WalletZhiHuanFragment target;

  /**
   * Kept only so unbind can detach the listeners; the back and ivExChange views are not stored on
   * the fragment.
   */
  private View view7f0a00d3;

  private View view7f0a00a2;

  private View view7f0a02bb;

  public WalletZhiHuanFragment_ViewBinding(final WalletZhiHuanFragment target, View source) {
    this.target = target;

    View view;
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.editNumber, "field 'editNumber'", EditText.class);
    target.tvHotNumber = Utils.findRequiredViewAsType(source, R.id.tvHotNumber, "field 'tvHotNumber'", TextView.class);
    // btnSubmit is found as a plain View first, so that one reference can be cast into the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view7f0a00d3 = view;
    // All three listeners call the same target.onClick, so that method has to tell the clicks
    // apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.leftNum = Utils.findRequiredViewAsType(source, R.id.leftNum, "field 'leftNum'", TextView.class);
    target.leftNumHint = Utils.findRequiredViewAsType(source, R.id.leftNumHint, "field 'leftNumHint'", TextView.class);
    target.rightNum = Utils.findRequiredViewAsType(source, R.id.rightNum, "field 'rightNum'", TextView.class);
    target.rightNumHint = Utils.findRequiredViewAsType(source, R.id.rightNumHint, "field 'rightNumHint'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f0a00a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExChange, "method 'onClick'");
    view7f0a02bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WalletZhiHuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNumber = null;
    target.tvHotNumber = null;
    target.btnSubmit = null;
    target.leftNum = null;
    target.leftNumHint = null;
    target.rightNum = null;
    target.rightNumHint = null;
    target.tvFee = null;

    // Detaching the listeners drops the anonymous classes that capture the final target, so the
    // views no longer keep the fragment reachable.
    view7f0a00d3.setOnClickListener(null);
    view7f0a00d3 = null;
    view7f0a00a2.setOnClickListener(null);
    view7f0a00a2 = null;
    view7f0a02bb.setOnClickListener(null);
    view7f0a02bb = null;
  }
}
