/*
 * A singleton that drives a daily watch-time countdown shown on a RingBar. Construction fetches
 * the task list when logged in and moves its playback listener onto each player that becomes
 * current. Certain play states resume the CountDownTimer and all others stop it. Each tick or
 * finish calls setView, which redraws the ring, resets on a new day and reports the duration when
 * time runs out. The timer exists only after the task time and today's elapsed seconds have been
 * fetched in turn; until then startCount and setView return at once.
 */
package cn.norterex.uiframe.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.ui.view.CountDownTimer;
import cn.norterex.uiframe.ui.view.RingBar;

import com.alibaba.fastjson.JSONObject;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

public class RingBarManager {

    /**
     * Created when the class is loaded, so the first use of RingBarManager already triggers the
     * network request in init and the player hook.
     */
    private static RingBarManager instance
            = new RingBarManager();

    public static RingBarManager instance() {
        return instance;
    }

    /**
     * True when every task entry reports fulfilFlag; the ring is then hidden.
     */
    private boolean isOK = true;

    /**
     * Seconds watched today, recomputed in setView as taskTime minus the whole seconds remaining.
     */
    private int secCount;

    /**
     * Target seconds from the server; 0 means it has not been fetched yet.
     */
    private int taskTime;

    private OnVideoViewStateChangeListener onVideoViewStateChangeListener
            = new OnVideoViewStateChangeListener() {

        // URL recorded at play state 5. While the current player still has this URL, states 3 and
        // 7 do not restart counting.
        private String url = "";

        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            Log.e("playState", playState + "");
            if (playState == 3 || playState == 7) {
                if (!TextUtils.equals(VideoViewManager.instance().getCurrentVideoPlayer().getUrl(), url)) {
                    if (UserManager.isLogin()) {
                        startCount();
                    }
                }
            } else {
                stopCount();
            }
            if (playState == 5) {
                url = VideoViewManager.instance().getCurrentVideoPlayer().getUrl();

            }


        }
    };

    public RingBarManager() {
        init();
        // Moving the listener from the previous player to the new one keeps a single player
        // driving the count.
        VideoViewManager.instance().setSetListener(new VideoViewManager.SetListener() {
            @Override
            public void setCurrentVideoPlayer(BaseIjkVideoView player, BaseIjkVideoView lastPlayer) {
                if (null != lastPlayer) {
                    lastPlayer.removeOnVideoViewStateChangeListener(onVideoViewStateChangeListener);

                }
                player.addOnVideoViewStateChangeListener(onVideoViewStateChangeListener);
            }
        });
    }

    private WeakReference<RingBar> weakReference = new WeakReference<>(null);

    public void setRingBar(RingBar ringBar) {

        Log.e("setRingBar",ringBar.toString());
        // Applies the current isOK at once, since setView does nothing until a timer exists.
        ringBar.setVisibility(isOK ? View.GONE : View.VISIBLE);
        // A weak reference, so this long-lived singleton does not keep the view alive.
        weakReference = new WeakReference<>(ringBar);
        setView();

    }

    private CountDownTimer countDownTimer;

    /**
     * Posted 500 ms after a stop to restore full opacity. startCount removes it, so a resume
     * within that window cancels it.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {

            RingBar ringBar=weakReference.get();
            if (null!=ringBar){
                ringBar.setAlpha(1.0f);
            }

        }
    };

    private Handler handler = new Handler();


    public void startCount() {
        if (null == countDownTimer) {
            return;
        }
        // The timer is resumed before setView so the ring redraws immediately from the running
        // timer.
        countDownTimer.resume();
        setView();
        handler.removeCallbacks(runnable);


    }

    public void stopCount() {
        if (null != countDownTimer) {
            countDownTimer.stop();
            // Sent on every stop while a timer exists. In startTask the call comes before the new
            // timer is made, so on a first start there is no timer and nothing is posted.
            QSHttp.postJSON("/video/api/task/setDuration").param("value", secCount).buildAndExecute();
        }
        handler.postDelayed(runnable, 500);

    }

    public void init() {
        if (UserManager.noLogin()) {
            return;
        }
        QSHttp.get("/video/api/task/myList").buildAndExecute(new KCallback<List<JSONObject>>("list") {
            @Override
            public void onComplete(List<JSONObject> jsonObject) {
                isOK = true;
                // An empty list leaves isOK true, so the ring is hidden and no timer is started.
                for (JSONObject o : jsonObject) {
                    if (!o.getBooleanValue("fulfilFlag")) {
                        isOK = false;
                        break;
                    }
                }

                RingBar ringBar = weakReference.get();
                if (null != ringBar) {
                    ringBar.setVisibility(isOK ? View.GONE : View.VISIBLE);

                }
                if (!isOK) {
                    // taskTime is fetched only once; later init calls reuse it.
                    if (taskTime == 0) {
                        QSHttp.get("/video/api/task/get_task_time").buildAndExecute(new KCallback<Integer>() {
                            @Override
                            public void onComplete(Integer integer) {
                                // A null response leaves taskTime at 0 and no timer is created.
                                if (null != integer) {
                                    taskTime = integer;
                                    startTask();
                                }
                            }

                            @Override
                            public void onEnd() {
                                super.onEnd();
                            }
                        });
                    } else {
                        startTask();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e) {

            }
        });
    }

    private void startTask() {
        QSHttp.get("/video/api/task/getDuration").buildAndExecute(new KCallback<Integer>() {
            @Override
            public void onComplete(Integer integer) {
                if (null != integer) {
                    secCount = integer;
                    // The timer below counts from today's figure, so today is marked as seen.
                    SPManager.isNewDay();
                    stopCount();

                    // Example: taskTime 600 and secCount 150 give a 450000 ms timer. If secCount
                    // is at least taskTime, the timer lasts 0 ms. It is not resumed here; counting
                    // waits for startCount.
                    countDownTimer = newCountDownTimer(secCount < taskTime ? 1000 * (taskTime - secCount) : 0);

                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }
        });
    }

    /**
     * A timer of the given length that redraws the ring on each tick and at its end.
     */
    private CountDownTimer newCountDownTimer(long millisInFuture) {
        // Ticks once per second.
        return new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setView();
            }

            @Override
            public void onFinish() {

                setView();
            }
        };
    }

    private void setView() {
        if (null == countDownTimer) {
            return;
        }

        // isNewDay also records today's date, so this reset runs only once per day. The fresh
        // full-length timer is resumed only if a player is playing and a user is logged in.
        if (SPManager.isNewDay()) {
            Log.e(this.getClass().getSimpleName(), "new day init");
            isOK = false;
            secCount = 0;
            SPManager.put("secCount", secCount);
            countDownTimer.stop();
            countDownTimer = newCountDownTimer(1000 * taskTime);
            BaseIjkVideoView player = VideoViewManager.instance().getCurrentVideoPlayer();
            if (null != player && player.isPlaying() && UserManager.isLogin()) {
                countDownTimer.resume();
            }
        }


        RingBar ringBar = weakReference.get();
        // Adding 100 ms rounds a remaining time just under a whole second up. Example: 449950 ms
        // gives 450 rather than 449, so with taskTime 600, secCount becomes 150.
        long now = (countDownTimer.getRemaining() + 100) / 1000;
        secCount = taskTime - (int) now;
        if (null != ringBar) {
            if (UserManager.isLogin()) {
                ringBar.setVisibility(isOK ? View.GONE : View.VISIBLE);
            } else {
                ringBar.setVisibility(View.GONE);
            }
            // When time has run out, each call stores and posts the duration again and schedules
            // checkTask, so onFinish and any later setView repeat these steps.
            if (now <= 0) {
                ringBar.setCurrentProgress(1);
                ringBar.setText("完成");
                ringBar.setText2("");
                ringBar.setAlpha(1.0f);
                SPManager.put("secCount", secCount);
                QSHttp.postJSON("/video/api/task/setDuration").param("value", secCount).buildAndExecute();
                if (UserManager.noLogin()) return;
                checkTask();
            } else {
                ringBar.setText(now + "");
                ringBar.setText2("s");

                // Example: 450 s left of 600 gives progress 1 - 0.75 = 0.25.
                ringBar.setCurrentProgress(1 - now * 1f / taskTime);
            }
        }
    }

    public void checkTask() {
        // Removing before posting means repeated calls within a second produce one task-list
        // request.
        handler.removeCallbacks(check);
        handler.postDelayed(check, 1000);
    }

    /**
     * Re-runs setView, which is where a new day is detected and the timer reset.
     */
    public void checkNewTask() {
        setView();
    }

    private Runnable check = new Runnable() {
        @Override
        public void run() {
            if (UserManager.noLogin()) return;

            // Repeats init's fulfilFlag check and visibility update but does not create or start a
            // timer.
            QSHttp.get("/video/api/task/myList").buildAndExecute(new KCallback<List<JSONObject>>("list") {
                @Override
                public void onComplete(List<JSONObject> jsonObject) {
                    isOK = true;
                    for (JSONObject o : jsonObject) {
                        if (!o.getBooleanValue("fulfilFlag")) {
                            isOK = false;
                            break;
                        }
                    }

                    RingBar ringBar = weakReference.get();
                    if (null != ringBar) {
                        ringBar.setVisibility(isOK ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(HttpException e) {

                }
            });
        }
    };

    /**
     * @return 分钟
     */
    public long getCurrent() {
        // Integer division truncates; 150 seconds gives 2.
        return secCount / 60;
    }


}
