/*
 * Connects a MyTaskPackageFragmentV2 to its inflated layout. The constructor looks up eleven views
 * by resource id in the given root view and stores each one in a field of the fragment. unbind
 * later clears those same fields, so the fragment stops holding the views. Between the two calls
 * the binding keeps the fragment in its own target field, and unbind may run only once per
 * binding.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTaskPackageFragmentV2_ViewBinding implements Unbinder {
  private MyTaskPackageFragmentV2 target;

  /**
   * Each lookup is a required one, so a layout that lacks any of these ids fails here with an
   * exception naming the field. tvEmpty and llRewardTask are stored as plain View with no type
   * check.
   */
  public MyTaskPackageFragmentV2_ViewBinding(MyTaskPackageFragmentV2 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.smart_fresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'smart_fresh_layout'", SmartRefreshLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.ivRewardTask = Utils.findRequiredViewAsType(source, R.id.ivRewardTask, "field 'ivRewardTask'", ImageView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tvTaskName, "field 'tvTaskName'", TextView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tvReceive, "field 'tvReceive'", TextView.class);
    target.tvRewardTaskMsg = Utils.findRequiredViewAsType(source, R.id.tvRewardTaskMsg, "field 'tvRewardTaskMsg'", TextView.class);
    target.llRewardTask = Utils.findRequiredView(source, R.id.llRewardTask, "field 'llRewardTask'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_pro_text = Utils.findRequiredViewAsType(source, R.id.tv_pro_text, "field 'tv_pro_text'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTaskPackageFragmentV2 target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes any later unbind call hit the check
    // above.
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
    target.smart_fresh_layout = null;
    target.llContent = null;
    target.ivRewardTask = null;
    target.tvTaskName = null;
    target.tvReceive = null;
    target.tvRewardTaskMsg = null;
    target.llRewardTask = null;
    target.progressBar = null;
    target.tv_pro_text = null;
  }
}
