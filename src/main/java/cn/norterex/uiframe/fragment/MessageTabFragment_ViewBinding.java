/*
 * Wires the five views of MessageTabFragment's layout into its fields and later clears them. The
 * constructor fills the fields from the given root view, and unbind may then run just once.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageTabFragment_ViewBinding implements Unbinder {
  private MessageTabFragment target;

  public MessageTabFragment_ViewBinding(MessageTabFragment target, View source) {
    this.target = target;

    // Looks the view up by id under source and casts it to the given class; ButterKnife throws,
    // naming the field in its message, if the view is absent or of another type.
    target.smartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'smartFreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageTabFragment target = this.target;
    // A second unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any later call sees the cleared state.
    this.target = null;

    target.smartFreshLayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.back = null;
    target.title = null;
  }
}
