/*
 * Binds the fragment's six views by id and clears them on unbind; findRequiredViewAsType throws if
 * a view is missing or has another type.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class UpdateInfoFragmentV2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second call is detected.
   */
  private UpdateInfoFragmentV2 target;

  public UpdateInfoFragmentV2_ViewBinding(UpdateInfoFragmentV2 target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateInfoFragmentV2 target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field means the fragment no longer holds references to the unbound views.
    target.back = null;
    target.titleView = null;
    target.btnSave = null;
    target.etName = null;
    target.ivClear = null;
    target.tvNumber = null;
  }
}
