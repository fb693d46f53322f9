/*
 * Counts down a fixed duration on a Handler, calling onTick about once per interval and onFinish
 * when time runs out. It can be stopped and later resumed with the time that was left. Each tick
 * message recomputes the time left from an elapsedRealtime deadline, stores it as the remaining
 * time and schedules the next message. stop removes pending messages and saves what is left. The
 * public methods and the handler's work all synchronize on the timer.
 */
package cn.norterex.uiframe.ui.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    /**
     * Starts true, so a stop before any start does nothing and resume can begin a run.
     */
    private boolean mCancelled = true;
    private long mStopTimeInFuture;
    private long mMillisInFuture2;


    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        mMillisInFuture2 = millisInFuture;
    }

    public final synchronized void stop() {
        if (mCancelled) {
            return;
        }
        mCancelled = true;
        mHandler.removeMessages(MSG);
        mMillisInFuture2 = mStopTimeInFuture - SystemClock.elapsedRealtime();
    }

    public synchronized boolean isFinish() {
        // Exactly zero remaining counts as not finished.
        return mMillisInFuture2 < 0;
    }

    public synchronized long getRemaining() {
        return mMillisInFuture2;
    }

    public final synchronized void resume() {
        resume(mMillisInFuture2);
    }

    public final synchronized void resume(long millisInFuture) {
        if (!mCancelled) {
            return;
        }
        mMillisInFuture2 = millisInFuture;
        // start sets the deadline from the full duration and queues a tick. The next line then
        // moves the deadline to now plus the resumed time. Because this method holds the lock that
        // the handler needs, that happens before the queued tick is handled.
        start();
        mStopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer start() {
        mCancelled = false;
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }

        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;

        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    private static final int MSG = 1;


    // handles counting down
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {
                if (mCancelled) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                mMillisInFuture2 = millisLeft;

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;

                    // With 400 ms left, a 1000 ms interval and a 10 ms onTick, the final wait is
                    // 390 ms. The next message then lands at the deadline and calls onFinish.
                    if (millisLeft < mCountdownInterval) {
                        // last tick, just delay until done
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) delay = 0;
                    } else {
                        delay = mCountdownInterval - lastTickDuration;

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += mCountdownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
