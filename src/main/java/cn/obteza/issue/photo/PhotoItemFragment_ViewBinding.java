/*
 * Finds rv_items in PhotoItemFragment's inflated view and clears it again in unbind. A second call
 * to unbind throws, because target is already null by then.
 */
package cn.obteza.issue.photo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class PhotoItemFragment_ViewBinding implements Unbinder {
    private PhotoItemFragment target;


    public PhotoItemFragment_ViewBinding(PhotoItemFragment target, View source) {
        this.target = target;

        // The lookup is required, so a layout without rv_items fails here instead of leaving the
        // field null.
        target.rv_items = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rv_items'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        PhotoItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_items = null;
    }
}
