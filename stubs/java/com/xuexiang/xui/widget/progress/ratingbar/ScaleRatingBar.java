/*
 * Ignores touches when neither clickable nor scrollable; when not scrollable, move events are
 * consumed without effect.
 */
package com.xuexiang.xui.widget.progress.ratingbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Stand-in for XUI's star rating bar: a rating bar that takes taps while clickable and drags
 * while scrollable.
 */
public class ScaleRatingBar extends AppCompatRatingBar {
    private boolean scrollable = true;

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() && !scrollable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scrollable) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
