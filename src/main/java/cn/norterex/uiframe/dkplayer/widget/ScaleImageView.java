/*
 * Measures an ImageView so that its height follows a fixed aspect ratio, scaled to the width it is
 * offered. setInitSize stores that ratio and requests a new layout, so the next onMeasure uses it.
 * Until both stored sizes are positive, it measures like a plain ImageView.
 */
package cn.norterex.uiframe.dkplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
    private int initWidth;
    private int initHeight;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitSize(int width, int height) {
        initWidth = width;
        initHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (initWidth <= 0 || initHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int height;
            // The ratio is height over width. For example, an initial size of 1920x1080 and a spec
            // width of 720 give 720 * 0.5625 = 405. The spec mode is ignored, and a width of 0
            // falls back to the spec height.
            float scale = (float) initHeight / (float) initWidth;
            if (widthSize > 0)
                height = (int) ((float) widthSize * scale);
            else
                height = heightSize;
            setMeasuredDimension(widthSize, height);
        }
    }
}
