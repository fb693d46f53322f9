/*
 * Connects DraftFragment to its layout. The constructor looks up five required views by id in
 * source and assigns them to the fragment's fields. The delete button is both stored as btn_submit
 * and given a debouncing click listener that calls the fragment's onClick. unbind nulls every
 * bound field and removes that listener, and it may be called only once.
 */
package cn.obteza.issue.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class DraftFragment_ViewBinding implements Unbinder {
  private DraftFragment target;

  /**
   * Keeps the delete button so unbind can detach its click listener after the fragment's field is
   * cleared.
   */
  private View view7f0a00e9;

  public DraftFragment_ViewBinding(final DraftFragment target, View source) {
    this.target = target;

    View view;
    target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);
    target.ll_page_empty = Utils.findRequiredViewAsType(source, R.id.ll_page_empty, "field 'll_page_empty'", LinearLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.cb_check_all = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cb_check_all'", CheckBox.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a Button before assigning it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view7f0a00e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DraftFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_items = null;
    target.ll_page_empty = null;
    target.rl_bottom = null;
    target.cb_check_all = null;
    target.btn_submit = null;

    view7f0a00e9.setOnClickListener(null);
    view7f0a00e9 = null;
  }
}
