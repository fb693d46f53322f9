/*
 * Binds the fragment's recycler view, empty view and refresh layout from its inflated view,
 * failing with an error if a required view id is missing, and clears those fields again on unbind.
 */
package cn.norterex.uiframe.fragment.lyd_wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeTaskPackageFragment_ViewBinding implements Unbinder {
    private ExchangeTaskPackageFragment target;

    public ExchangeTaskPackageFragment_ViewBinding(ExchangeTaskPackageFragment target, View view) {
        this.target = target;
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredView(view, R.id.tvEmpty, "field 'tvEmpty'");
        target.smart_fresh_layout = (SmartRefreshLayout) Utils.findRequiredViewAsType(view, R.id.smart_fresh_layout, "field 'smart_fresh_layout'", SmartRefreshLayout.class);
    }

    /**
     * Can run only once: a second call throws. After it, the fragment's view fields are null,
     * which the list response callback checks for.
     */
    @Override
    public void unbind() {
        ExchangeTaskPackageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.smart_fresh_layout = null;
    }
}
