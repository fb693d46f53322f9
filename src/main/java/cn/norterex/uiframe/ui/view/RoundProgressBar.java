/*
 * A view that draws a circular progress ring inside its padding. Each frame fills a disc with
 * bgColor, strokes a full ring in ringColor over it, then strokes an arc in ringProgressColor
 * whose sweep is currentProgress × 360 degrees. The ring radius depends on both the view size and
 * ringWidth, so onSizeChanged and setRingWidth each recompute it. Setters store a value and
 * request a redraw through postInvalidate, except setStartAngle, which only shows on the next
 * redraw.
 */
package cn.norterex.uiframe.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {

    private int startAngle = -90;

    private int ringColor = 0xffd04dff;//外环颜色

    private int bgColor = 0x7d000000;//内环颜色

    private int ringProgressColor = 0xffd04dff;//进度圆弧颜色

    private int contentW;//去除padding后的内容宽度
    private int contentH;//去除padding后的内容高度
    private RectF contentRectF;
    private float ringRadius;

    /**
     * Fraction of the circle to fill, normally 0 to 1. It is not clamped.
     */
    private float currentProgress = 0;//当前进度百分比

    private Paint paint;

    private float ringWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        // The default stroke width is 2 dp.
        ringWidth = dp2px(2);
    }

    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 2 dp at density 2.75 is 5.5,
        // which gives 6 px.
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the ring and the arc are drawn after the disc so they lie on top of it.
        drawInCircle(canvas);
        drawOuterCircle(canvas);
        drawArc(canvas);
    }

    private void drawInCircle(Canvas canvas) {
        paint.setColor(bgColor);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);//消除锯齿
        // The disc's radius reaches the ring's centreline, so the inner half of the ring stroke
        // overlaps the disc.
        canvas.drawCircle(getPaddingLeft() + contentW / 2.0f, getPaddingTop() + contentH / 2.0f, ringRadius, paint);
    }

    private void drawOuterCircle(Canvas canvas) {
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setAntiAlias(true);//消除锯齿
        canvas.drawCircle(getPaddingLeft() + contentW / 2.0f, getPaddingTop() + contentH / 2.0f, ringRadius, paint); //画出圆环
    }

    private void drawArc(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);  //消除锯齿
        paint.setColor(ringProgressColor); //设置圆环的颜色
        paint.setStrokeWidth(ringWidth); //设置圆环的宽度
        // The arc starts at startAngle, so the default -90 starts at the top (the 12 o'clock
        // position). The sweep is progress × 360, e.g. 0.25 sweeps 90°.
        canvas.drawArc(new RectF(getPaddingLeft() + contentW / 2.0f - ringRadius, getPaddingTop() + contentH / 2.0f - ringRadius, getPaddingLeft() + contentW / 2.0f + ringRadius, getPaddingTop() + contentH / 2.0f + ringRadius), startAngle, currentProgress * 360, false, paint);  //根据进度画圆弧
    }


    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        postInvalidate();
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        postInvalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        postInvalidate();
    }

    public void setRingProgressColor(int ringProgressColor) {
        this.ringProgressColor = ringProgressColor;
        postInvalidate();
    }

    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
        // Subtracting half the stroke keeps the stroke's outer edge inside the content area.
        // Before the first layout contentW and contentH are 0, so the radius is negative until
        // onSizeChanged recomputes it.
        this.ringRadius = Math.min(contentH, contentW) / 2.0f - ringWidth / 2;
        postInvalidate();
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The content area excludes padding. For example, 120×100 with padding 10 gives 100×80, so
        // a 6 px ring gets a radius of 40 − 3 = 37.
        contentRectF = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        contentW = (int) contentRectF.width();
        contentH = (int) contentRectF.height();
        this.ringRadius = Math.min(contentH, contentW) / 2.0f - ringWidth / 2;
        invalidate();
    }

    public float getCurrentProgress() {
        return currentProgress;
    }
}
