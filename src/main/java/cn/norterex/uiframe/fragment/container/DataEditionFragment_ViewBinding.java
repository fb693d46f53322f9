/*
 * Fills the photo, name and sex spinner fields of a DataEditionFragment from its layout by id, and
 * nulls them on unbind.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class DataEditionFragment_ViewBinding implements Unbinder {
  private DataEditionFragment target;

  public DataEditionFragment_ViewBinding(DataEditionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.spinnerUserSex = Utils.findRequiredViewAsType(source, R.id.spinner_user_sex, "field 'spinnerUserSex'", MaterialSpinner.class);
  }

  @Override
  public void unbind() {
    DataEditionFragment target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhoto = null;
    target.userName = null;
    target.spinnerUserSex = null;
  }
}
