/*
 * Binds HighSetupFragment's two MaterialSpinner fields to views found by id in the given root
 * view, and nulls them on unbind so the fragment no longer holds them.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class HighSetupFragment_ViewBinding implements Unbinder {
  private HighSetupFragment target;

  public HighSetupFragment_ViewBinding(HighSetupFragment target, View source) {
    this.target = target;

    target.playFormat = Utils.findRequiredViewAsType(source, R.id.play_format, "field 'playFormat'", MaterialSpinner.class);
    target.channelSelect = Utils.findRequiredViewAsType(source, R.id.channel_select, "field 'channelSelect'", MaterialSpinner.class);
  }

  @Override
  public void unbind() {
    HighSetupFragment target = this.target;
    // Because the target reference is cleared first, a second unbind fails here, so each binding
    // can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playFormat = null;
    target.channelSelect = null;
  }
}
