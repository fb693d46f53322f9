/*
 * Connects ExchangeTaskPackageFragmentV2's view fields to views in the inflated layout and clears
 * them again. The constructor looks up each view by id and fails when a required view is absent.
 * unbind nulls every field, and the list fragment's response callback checks that to drop late
 * results.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeTaskPackageFragmentV2_ViewBinding implements Unbinder {
    private ExchangeTaskPackageFragmentV2 target;

    public ExchangeTaskPackageFragmentV2_ViewBinding(ExchangeTaskPackageFragmentV2 target, View
            source) {
        this.target = target;

        // Each lookup is required, so a layout lacking any of these ids fails here at bind time
        // rather than later in the fragment.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field " +
                "'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
        target.smart_fresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout,
                "field 'smart_fresh_layout'", SmartRefreshLayout.class);
        target.llContent= Utils.findRequiredViewAsType(source, R.id.llContent,
                "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExchangeTaskPackageFragmentV2 target = this.target;
        // A binding can be cleared once. A second unbind throws because target was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvEmpty = null;
        target.smart_fresh_layout = null;
        target.llContent=null;
    }
}
