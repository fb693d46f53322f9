/*
 * Butter Knife binding for HomeCommentFragment. The constructor finds each required view by id,
 * stores it in the fragment's field, and routes ll_speak clicks to onClick through a debouncing
 * listener. unbind reverses this once by nulling the fields and the click listener.
 */
package cn.obteza.fragment.video;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class HomeCommentFragment_ViewBinding implements Unbinder {
  private HomeCommentFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field is cleared.
   */
  private View llSpeakView;

  public HomeCommentFragment_ViewBinding(final HomeCommentFragment target, View source) {
    this.target = target;

    View view;
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    // The description text is used in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_speak, "field 'll_speak' and method 'onClick'");
    target.ll_speak = Utils.castView(view, R.id.ll_speak, "field 'll_speak'", RelativeLayout.class);
    llSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.ll_page_empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    HomeCommentFragment target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_content = null;
    target.ll_speak = null;
    target.recyclerView = null;
    target.emptyView = null;

    llSpeakView.setOnClickListener(null);
    llSpeakView = null;
  }
}
