/*
 * Draws the current item and two neighbours on each side, leaving rows past the ends blank unless
 * cyclic, and turns touches into a selection. Each full item height of drag moves one item, and a
 * release within a quarter item of the press moves to the tapped row. When the wheel is not
 * cyclic, moves stop at the first or last item.
 */
package com.xuexiang.xui.widget.picker.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.picker.wheelview.adapter.WheelAdapter;
import com.xuexiang.xui.widget.picker.wheelview.listener.OnItemSelectedListener;

/**
 * Stand-in for XUI's wheel: shows the current item between two lines with two items above and
 * below. A drag moves the selection by whole items, a tap on an item selects it; the listener hears
 * each new selection when the finger lifts. setCurrentItem does not call the listener.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    public OnItemSelectedListener onItemSelectedListener;
    protected int textColorCenter = 0xFF2A2A2A;
    protected int textColorOut = 0xFFA8A8A8;
    protected int dividerColor = 0xFFD5D5D5;
    protected float textSize = DensityUtils.dp2px(18);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight = DensityUtils.dp2px(40);
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic = true;
    private int selectedOnDown;
    private float downY;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * The item index the given number of steps away from the current one, -1 past either end.
     */
    private int indexAt(int steps) {
        int count = count();
        int index = currentItem + steps;
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            // With 10 items, steps that reach index -2 give ((-2 % 10) + 10) % 10 = 8, which wraps
            // to the far end.
            return ((index % count) + count) % count;
        }
        return index < 0 || index >= count ? -1 : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        paint.setTextSize(textSize);
        for (int steps = -VISIBLE_ITEMS / 2; steps <= VISIBLE_ITEMS / 2; steps++) {
            int index = indexAt(steps);
            if (index < 0) {
                continue;
            }
            paint.setColor(steps == 0 ? textColorCenter : textColorOut);
            float baseline = centerY + steps * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectedOnDown = currentItem;
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    moveBy(steps);
                    lastY -= steps * itemHeight;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < itemHeight / 4) {
                    moveBy(Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                }
                if (currentItem != selectedOnDown && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void moveBy(int steps) {
        int index = indexAt(steps);
        if (index < 0) {
            index = steps < 0 ? 0 : count() - 1;
        }
        currentItem = index;
        invalidate();
    }
}
