/*
 * A FrameLayout that ignores its children's gravity and places them on a half circle of radius 140
 * px, centred 30 px above its bottom middle. showChildView then steps through the children every
 * 100 ms. Each child is lit and pulsed or left faint depending on num, which is read on a
 * 100-point scale. Callers are expected to set num and add children before showChildView runs.
 * destroy cancels the stepping timer.
 */
package cn.obteza.purse;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

public class CreditView extends FrameLayout {
    /**
     * The position of the next child to light. It is shared between timer ticks and reset to -1
     * before each run.
     */
    private int index;
    private CountDownTimer countDownTimer;
    /**
     * Compared against each child's share of 100 in animChildShow. Values of 95 and above light
     * every child.
     */
    private int num;

    public void setNum(int num) {
        this.num = num;
    }

    public CreditView(Context context) {
        super(context);
    }

    public CreditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * super is not called, so sortView alone positions every child, using the sizes measured by
     * FrameLayout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        sortView();
    }

    /**
     * Angles are measured from straight up. i is the sideways offset, 140·sin, and j is the lift,
     * 140·cos. With 15 children, half is 7 and the step is (π/2)/7. Index 0 gets an angle of π/2,
     * which puts it 140 px left at baseline height. Index 7 gets 0, straight above centre. Index
     * 14 gets π/2 on the right.
     */
    private void sortView() {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            childAt.setVisibility(VISIBLE);
            int currentWidth = childAt.getMeasuredWidth();
            int currentHeight = childAt.getMeasuredHeight();
            int left = getMeasuredWidth() / 2 - currentWidth / 2;
            int top = getMeasuredHeight() - 30 - (currentHeight / 2);
            // The division happens in ints before widening, so half is always whole. For example,
            // 15 children give 7, not 7.5.
            float half = childCount / 2;
            if (childCount % 2 == 0) {
                // With an even count, no child sits at the top. With 4 children, half is 2 and the
                // step is π/3. Index 0 lands at π/2 and index 1 at π/6 on the left, while indexes
                // 2 and 3 mirror them at π/6 and π/2 on the right.
                if (index < half - 0.5f) {
                    double cos = (Math.PI / 2)
                            / (half - 0.5f)
                            * (half - index - 0.5f);
                    int i = (int) (140 * Math.sin(cos));
                    int j = (int) (140 * Math.cos(cos));
                    childAt.layout(left - i
                            , top - j
                            , left - i + currentWidth
                            , top - j + currentHeight);
                } else if (index > half - 0.5f) {
                    double cos = (Math.PI / 2)
                            / (half - 0.5f)
                            * (index - half + 0.5f);
                    int i = (int) (140 * Math.sin(cos));
                    int j = (int) (140 * Math.cos(cos));
                    childAt.layout(left + i
                            , top - j
                            , left + i + currentWidth
                            , top - j + currentHeight);
                }
            } else {
                if (index < half) {
                    double cos = (Math.PI / 2)
                            / (half)
                            * (half - index);
                    int i = (int) (140 * Math.sin(cos));
                    int j = (int) (140 * Math.cos(cos));
                    childAt.layout(left - i
                            , top - j
                            , left - i + currentWidth
                            , top - j + currentHeight);
                } else if (index == half) {
                    // This is the middle child of an odd count, and its angle is always 0,
                    // straight above centre. The half == 0 guard covers a single child, where
                    // dividing by half would otherwise be a division by zero.
                    double cos = (Math.PI / 2)
                            / (half == 0 ? 1 : half)
                            * (half == 0 ? 0 : (half - index));
                    int i = (int) (140 * Math.sin(cos));
                    int j = (int) (140 * Math.cos(cos));
                    childAt.layout(left - i
                            , top - j
                            , left - i + currentWidth
                            , top - j + currentHeight);
                } else if (index > half) {
                    double cos = (Math.PI / 2)
                            / half
                            * (index - half);
                    int i = (int) (140 * Math.sin(cos));
                    int j = (int) (140 * Math.cos(cos));
                    childAt.layout(left + i
                            , top - j
                            , left + i + currentWidth
                            , top - j + currentHeight);
                }
            }
        }
    }

    /**
     * Each child stands for 100/childCount points. A child is lit when num covers more shares than
     * its index, or when num is at least 95. With num 80 and 15 children, num covers 12 shares.
     * Index 5 is therefore lit with alpha 12/100 × 5 = 0.6 and pulses to 130%. Index 12 stays at
     * 0.2. Lit children never drop below 0.2.
     */
    private void animChildShow(View childView, int index) {
        float porSocre = 100f / getChildCount();
        float alpha;
        if (num / porSocre > index || num >= 95) {
            alpha = Math.max(num / porSocre / 100f * index, 0.2f);
            Animation scaleAnimation = new ScaleAnimation(1, 1.3f,
                    1, 1.3f);
            scaleAnimation.setDuration(200);
            scaleAnimation.setRepeatCount(0);
            scaleAnimation.setFillAfter(false);
            childView.startAnimation(scaleAnimation);
        } else {
            alpha = 0.2f;
        }
        childView.setAlpha(alpha);
    }

    /**
     * Runs for 100 × (childCount + 3) ms, which is 1800 ms for 15 children, with one child per 100
     * ms tick. destroy cancels the timer but leaves the field set, so later calls on this instance
     * return here.
     */
    public void showChildView() {

        if (countDownTimer != null) {
            return;
        }
        index = -1;

        countDownTimer = new CountDownTimer(100 * (getChildCount() + 3), 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                index++;
                // The extra ticks beyond the child count are clamped to the last child, which is
                // simply re-applied.
                index = index >= getChildCount() ? getChildCount() - 1 : index;
                Log.i("hbm", "查看当前值" + millisUntilFinished + "/" + index);
                View childAt = getChildAt(index);
                animChildShow(childAt, index);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Stops further ticks, which would otherwise keep changing children after the owning page's
     * views are gone.
     */
    public void destroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
