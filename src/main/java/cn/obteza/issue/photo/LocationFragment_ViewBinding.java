/*
 * Binds LocationFragment's two views and its search-icon click by resource id, and releases them
 * again in unbind.
 */
package cn.obteza.issue.photo;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ai.xuan.R;

public class LocationFragment_ViewBinding implements Unbinder {
    private LocationFragment target;

    private View ivSearchView;

    public LocationFragment_ViewBinding(LocationFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout lacking one of these ids fails here rather than
        // leaving the field null.
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // Search icon clicks pass through a debouncing listener and call onClick, the same method
        // the keyboard search action uses.
        ivSearchView =  Utils.findRequiredView(source, R.id.ivSearch, "method 'onClick'");
        ivSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        LocationFragment target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAddress = null;
        target.recyclerView = null;

        ivSearchView.setOnClickListener(null);
        ivSearchView = null;

    }
}
