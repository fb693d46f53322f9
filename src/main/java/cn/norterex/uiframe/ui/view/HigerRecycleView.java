/*
 * A RecyclerView that turns off nested scrolling and measures its height without a fixed limit, so
 * it sizes itself to fit all of its items and leaves scrolling to an enclosing container.
 */
package cn.norterex.uiframe.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HigerRecycleView extends RecyclerView {
    public HigerRecycleView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public HigerRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HigerRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    // Measure with an effectively unlimited height so all items are laid out
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits the 30-bit size field of a measure spec, and Integer.MIN_VALUE
        // equals the AT_MOST mode bits, so the list may grow up to that size.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, Integer.MIN_VALUE));
    }
}
