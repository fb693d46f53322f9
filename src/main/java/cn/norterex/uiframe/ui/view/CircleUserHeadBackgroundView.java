/*
 * Draws a translucent black circle centered on the view's vertical midline. It is sized so its top
 * touches the top edge and its arc passes through both bottom corners.
 */
package cn.norterex.uiframe.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleUserHeadBackgroundView extends View {


    public CircleUserHeadBackgroundView(Context context) {
        super(context);
    }

    public CircleUserHeadBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleUserHeadBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CircleUserHeadBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        // The leading byte of this color is its alpha, so the fill is partly see-through black.
        paint.setColor(Color.parseColor("#53000000"));

        // Integer division drops the half pixel for odd widths.
        int mCircleX = getWidth() / 2;
        // cy = w²/(8h) + h/2 with radius = cy. For example, w=400 and h=100 give cy=250. The
        // half-chord at y=100 is then 200, which meets both corners. A height of 0 draws
        // nothing.
        if (getHeight() == 0) {
            return;
        }
        // All terms use int math, so each division truncates. Width squared overflows an int once
        // the width passes 46340 pixels.
        int mCircleY = getWidth() * getWidth() / (8 * getHeight()) + getHeight() / 2;
        int radius = mCircleY;
        canvas.drawCircle(mCircleX, mCircleY, radius, paint);

        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.save();
    }
}
