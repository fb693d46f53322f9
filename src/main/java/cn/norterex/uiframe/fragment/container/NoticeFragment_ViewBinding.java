/*
 * Fills NoticeFragment's recycler view and refresh layout fields from its layout, with no click
 * handlers. unbind sets both fields back to null, and running it twice throws.
 */
package cn.norterex.uiframe.fragment.container;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeFragment_ViewBinding implements Unbinder {
    private NoticeFragment target;

    @androidx.annotation.UiThread
    public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
        this.target = target;

        // Both ids must be present in source, or the lookup throws.
        target.smartRecycler = Utils.findRequiredViewAsType(source, R.id.smart_recycler, "field 'smartRecycler'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        NoticeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.smartRecycler = null;
        target.smartRefresh = null;
    }
}
