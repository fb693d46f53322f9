package com.xuexiang.xui.widget.button.roundbutton;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for XUI's round-cornered background: a GradientDrawable with a fill, a stroke, and
 * optionally corners of half its height.
 */
public class RoundDrawable extends GradientDrawable {
    private boolean radiusAdjustBounds;

    public void setBgData(ColorStateList colors) {
        setColor(colors);
    }

    public void setStrokeData(int width, ColorStateList colors) {
        setStroke(width, colors);
    }

    public void setIsRadiusAdjustBounds(boolean isRadiusAdjustBounds) {
        radiusAdjustBounds = isRadiusAdjustBounds;
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        if (radiusAdjustBounds) {
            setCornerRadius(Math.min(r.width(), r.height()) / 2f);
        }
    }
}
