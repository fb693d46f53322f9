/*
 * Binds the fragment's four annotated view fields: the constructor looks each one up by ID in the
 * given root view and assigns it, and unbind clears them again. A second unbind throws because the
 * target reference is dropped on the first call.
 */
package cn.norterex.uiframe.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class GroupEditInfoFragment_ViewBinding implements Unbinder {
    private GroupEditInfoFragment target;

    public GroupEditInfoFragment_ViewBinding(GroupEditInfoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent from source or the view is not of the stated
        // type; the quoted field name goes into that error message.
        target.rivUpload = Utils.findRequiredViewAsType(source, R.id.riv_upload, "field 'rivUpload'", RadiusImageView.class);
        target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
        target.etGroupInfo = Utils.findRequiredViewAsType(source, R.id.et_group_info, "field 'etGroupInfo'", EditText.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupEditInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so any later unbind call hits the check above.
        this.target = null;

        target.rivUpload = null;
        target.etGroupName = null;
        target.etGroupInfo = null;
        target.tvSave = null;
    }
}
