/*
 * Binds IdCardInfoFragmentV2's two text fields to their views by id and nulls them on unbind.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class IdCardInfoFragmentV2_ViewBinding implements Unbinder {
    private IdCardInfoFragmentV2 target;

    public IdCardInfoFragmentV2_ViewBinding(IdCardInfoFragmentV2 target, View source) {
        this.target = target;
        // The field names and ids are crossed: tvIdCardName takes the input_code view and tvIdCard
        // takes input_name.
        target.tvIdCardName = Utils.findRequiredViewAsType(source, R.id.input_code, "field " +
                "'tvIdCardName'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.input_name, "field " +
                "'tvIdCard'", TextView.class);
    }

    @Override
    public void unbind() {
        IdCardInfoFragmentV2 target = this.target;
        // Unbinding twice throws, because target is released on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvIdCardName = null;
        target.tvIdCard = null;
    }
}
