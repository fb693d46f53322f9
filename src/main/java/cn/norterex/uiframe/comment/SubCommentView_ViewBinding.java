/*
 * Connects SubCommentView's annotated fields to views in its inflated layout, routes clicks on
 * tvUp and tvMore to its onClick, and undoes all of this in unbind. Every lookup is required, so
 * the layout must already be inflated when the constructor runs.
 */
package cn.norterex.uiframe.comment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class SubCommentView_ViewBinding implements Unbinder {
    private SubCommentView target;

    private View tvUpClickTarget;
    private View tvMoreClickTarget;

    public SubCommentView_ViewBinding(SubCommentView target) {
        // The view serves as its own source, matching ButterKnife.bind(this, this).
        this(target, target);
    }

    public SubCommentView_ViewBinding(final SubCommentView target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvUp, "field 'tvUp' and method 'onClick'");
        target.tvUp = Utils.castView(view, R.id.tvUp, "field 'tvUp'", TextView.class);
        // Kept so unbind can remove the listener later.
        this.tvUpClickTarget = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not trigger
        // two page loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onClick'");
        target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
        this.tvMoreClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    }

    @Override
    public void unbind() {
        SubCommentView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvUp = null;
        target.tvMore = null;
        target.view_line2 = null;

        this.tvUpClickTarget.setOnClickListener(null);
        this.tvUpClickTarget = null;
        this.tvMoreClickTarget.setOnClickListener(null);
        this.tvMoreClickTarget = null;
    }
}
