package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for XUI's tag layout: its children are the tags, one of which is selected by a tap;
 * getSelectedItem() gives the selected tag's text, null when none is selected.
 */
public class FlowTagLayout extends LinearLayout {
    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(getChildAt(i) == v);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> T getSelectedItem() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.isSelected() && child instanceof TextView) {
                return (T) ((TextView) child).getText().toString();
            }
        }
        return null;
    }
}
