/*
 * A circular countdown widget: a layout inflated into this frame supplies a RoundProgressBar and
 * two text views, and most setters just forward to them. start() builds a CountDownTimer whose
 * ticks write the remaining whole seconds into the first text view and a matching fraction into
 * the ring. When the timer finishes, the ring gets its end value, the text becomes "0", and the
 * optional listener is called with a null view. start() stops any earlier timer before creating a
 * new one.
 */
package cn.norterex.uiframe.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ai.xuan.R;

public class RingBar extends FrameLayout {

    private RoundProgressBar roundProgressBar;

    private TextView textView;

    private TextView textView2;

    /**
     * The current timer. stop() leaves it set so resume() can continue it, while finish() and the
     * timer's own onFinish clear it.
     */
    private CountDownTimer countDownTimer;

    public RingBar(Context context) {
        this(context, null);
    }

    public RingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ring, this);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        textView = (TextView) findViewById(R.id.text1);
        textView2 = (TextView) findViewById(R.id.text2);
        roundProgressBar.setRingColor(0xd04dff);
        // ARGB colour: 0x7d000000 is black at about half opacity, used for the inner fill.
        roundProgressBar.setBgColor(0x7d000000);
        roundProgressBar.setRingProgressColor(0xffd04dff);
    }

    private int tempTime;

    /**
     * With reverse the ring fills as time runs out; without it the ring starts full and empties.
     */
    public void start(int sec, final OnClickListener onClickListener, final boolean reverse) {
        stop();
        countDownTimer = new CountDownTimer(sec * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 100 ms before the integer divide absorbs tick jitter: 2950 ms left gives
                // 3, not 2.
                int time = (int) ((millisUntilFinished + 100L) / 1000);
                tempTime = time;
                textView.setText(time + "");
                // Example: with sec 10 and time 4 this gives 0.4, which is drawn as 0.6 when
                // reversed.
                float progress = (time * 1.0f) / sec;
                roundProgressBar.setCurrentProgress(reverse ? 1 - progress : progress);
            }

            @Override
            public void onFinish() {
                // The field is cleared only if it still points at this timer, so a newer timer
                // installed by a later start() is not dropped.
                if (countDownTimer == this) {
                    countDownTimer = null;
                }
                roundProgressBar.setCurrentProgress(reverse ? 1 : 0);
                textView.setText("0");
                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }
            }
        };
        countDownTimer.start();
    }

    public void start(int sec, final OnClickListener onClickListener) {
        // Defaults to the filling (reversed) ring.
        this.start(sec, onClickListener, true);
    }

    public void resume() {
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

    /**
     * Stops the timer and runs its finish steps at once, so the listener fires now instead of when
     * time expires. With no timer, nothing is notified.
     */
    public void finish() {
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer.onFinish();
        }
        countDownTimer = null;
    }

    public void setCurrentProgress(float currentProgress) {
        roundProgressBar.setCurrentProgress(currentProgress);
    }

    public void setBgColor(int bgColor) {
        roundProgressBar.setBgColor(bgColor);
    }

    public void setRingColor(int ringColor) {
        roundProgressBar.setRingColor(ringColor);
    }

    public void setRingProgressColor(int ringProgressColor) {
        roundProgressBar.setRingProgressColor(ringProgressColor);
    }

    public void setRingWidth(final float ringWidth) {
        // Takes dp: a width of 2 at a density of 3 becomes 6 px.
        roundProgressBar.setRingWidth(ringWidth * getContext().getResources().getDisplayMetrics().density);
    }

    public void setRingWidthPixel(final int ringWidth) {
        roundProgressBar.setRingWidth(ringWidth);
    }

    public void setStartAngle(final int startAngle) {
        roundProgressBar.setStartAngle(startAngle);
    }

    public void setTextColor(final int color) {
        textView.setTextColor(color);
        textView2.setTextColor(color);
    }

    public void setTextSize(final int textSize) {
        // The int argument is treated as dp and scaled to pixels: 14 at density 2 sets 28 px.
        // setTextSize2 scales the same way.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * getContext().getResources().getDisplayMetrics().density);
    }

    public void setTextSize2(final int textSize) {
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * getContext().getResources().getDisplayMetrics().density);
    }

    public void setTextSizePixel(final int textSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextSize2Pixel(final int textSize) {
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setText(final String text) {
        textView.setText(text);
    }

    public void setText2(final String text2) {
        textView2.setText(text2);
    }

    public float getCurrentProgress() {
        return roundProgressBar.getCurrentProgress();
    }

}
