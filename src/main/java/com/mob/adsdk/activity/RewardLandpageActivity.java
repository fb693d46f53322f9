/*
 * Shows a reward ad's landing page in a web fragment under a black toolbar that holds a countdown,
 * and grants the reward when the countdown ends. start stores the listener in a static field and
 * passes the RewardInfo in the intent. onCreate builds the views, then the status bar, then the
 * fragment, or finishes when the info or its title is missing. The countdown begins only after the
 * page reaches full progress without an error and ticks once a second on the main-thread handler
 * while the page is resumed. It ends by showing the close button and calling the listener's
 * complete and reward callbacks; a load error shows the close button at once, with neither
 * callback.
 */
package com.mob.adsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob.adsdk.R;
import com.mob.adsdk.WebFragment;

import ads.sigmob.adapter.AdAdapter;
import d2.model.RewardInfo;
import d2.util.DisplayUtil;
import d2.util.StringUtil;

public class RewardLandpageActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * 跳转落地页的key数据
     */
    public RewardInfo rewardInfo;
    /**
     * 落地页链接
     */
    public String title;
    /**
     * 回调接口
     */
    public static AdAdapter.RewardListener listener;
    /**
     * 落地页关闭按钮控件
     */
    public ImageView closeButton;
    /**
     * 落地页倒计时控件
     */
    public TextView countdownText;
    /**
     * 倒计时时间
     */
    public int countdown;
    /**
     * 是否开始计时
     */
    public boolean countdownStarted;
    /**
     * 是否加载失败
     */
    public boolean loadFailed;
    /**
     * 主线程刷新倒计时控件
     */
    public final Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        // Each message shows the current value and, if it is above zero, posts the next tick one
        // second later and then decrements. For example, a countdown of 3 shows 3, 2, 1 and 0
        // about a second apart, then finishes.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdownText.setText(StringUtil.getString("") + (countdown) + StringUtil.getString(""));
            // Message code 1 is the same code that onPause removes and scheduleCountdown checks
            // for.
            if (countdown > 0) {
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
                countdown--;
            } else {
                // A visible close button is also the marker that stops scheduleCountdown from ever
                // restarting the ticks.
                closeButton.setVisibility(View.VISIBLE);
                countdownText.setText(StringUtil.getString(""));
                if (listener != null) {
                    listener.onVideoComplete();
                }
                if (listener != null) {
                    listener.onReward(null);
                }
            }
        }
    };

    /**
     * NEW_TASK is added only for non-Activity contexts. Because the listener is static, each call
     * replaces the listener of any earlier call.
     */
    public static void start(Context context, RewardInfo rewardInfo, AdAdapter.RewardListener listener) {
        Intent intent = new Intent(context, RewardLandpageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This extra key must match the one onCreate reads back.
        intent.putExtra(StringUtil.getString(""), rewardInfo);
        RewardLandpageActivity.listener = listener;
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            rewardInfo = intent.getParcelableExtra(StringUtil.getString(""));
        }
        // The title serves as the page address handed to the web fragment, and the duration seeds
        // the countdown in seconds.
        if (rewardInfo != null && !TextUtils.isEmpty(rewardInfo.getTitle())) {
            title = rewardInfo.getTitle();
            countdown = rewardInfo.getDuration();
            initViews();
            initStatusBar();
            loadWebFragment();
        } else {
            // Missing info or an empty title closes the page without calling any listener method.
            finish();
        }
    }

    public final void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks keeps the handler from touching views after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        // The page recreated after a rotation still reports to the listener
        if (!isChangingConfigurations()) {
            listener = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the ticks but keeps the countdown value, so resuming continues from the
        // same second.
        countdownHandler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the page has loaded, countdownStarted is false, so this call does nothing.
        scheduleCountdown();
    }

    public final void scheduleCountdown() {
        // Runs until its last step has shown the close button (a countdown of 0 has that step alone)
        if (!countdownStarted || countdownHandler.hasMessages(1) || closeButton.getVisibility() == View.VISIBLE)
            return;
        // An immediate tick displays the current value before the one-second cadence begins.
        countdownHandler.sendEmptyMessage(1);
    }

    /**
     * The back key is ignored, so the close button is the only way out of the page.
     */
    @Override
    public void onBackPressed() {

    }

    public final void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Sizes are given in dp and converted to pixels for this screen.
        final int padding = DisplayUtil.dpToPx(this, 10);
        final int closeSize = DisplayUtil.dpToPx(this, 25);
        final int toolbarHeight = DisplayUtil.dpToPx(this, 44);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setPadding(padding, 0, padding, 0);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setBackgroundColor(Color.BLACK);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(toolbar, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight
        ));

        closeButton = new ImageView(this);
        closeButton.setImageResource(R.mipmap.d2_ic_video_close);
        // The button stays hidden until the countdown reaches zero or the page fails to load.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // onAdClose is sent before finish, and onDestroy then clears the static
                    // listener.
                    listener.onAdClose();
                }
                finish();
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(closeSize, closeSize);
        closeParams.rightMargin = padding;
        toolbar.addView(closeButton, closeParams);

        countdownText = new TextView(this);
        countdownText.setTextSize(15f);
        countdownText.setTextColor(0xFFFFFFFF);
        countdownText.getPaint().setFakeBoldText(true);
        countdownText.setLines(1);
        countdownText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Zero width with weight 1 gives the countdown text all the toolbar space left between the
        // close button and the label, ending with an ellipsis if it is too long.
        textParams.weight = 1f;
        toolbar.addView(countdownText, textParams);

        TextView tvOptBy = new TextView(this);
        tvOptBy.setText(StringUtil.getString(""));
        tvOptBy.setTextColor(0xFFE8E8E8);
        tvOptBy.setTextSize(12);
        toolbar.addView(tvOptBy);

        FrameLayout fragmentContainer = new FrameLayout(this);
        // loadWebFragment finds and adds the fragment by this id 100000.
        fragmentContainer.setId(100000);
        layout.addView(fragmentContainer, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        setContentView(layout);
    }

    public final void loadWebFragment() {
        // A recreated page keeps the web fragment restored with it, and listens to it again
        WebFragment fragment = (WebFragment) getSupportFragmentManager().findFragmentById(100000);
        if (fragment == null) {
            fragment = WebFragment.newInstance(title, false, true, false);
        }
        // The anonymous listener uses this instance's fields and views, so it is set on every
        // fragment, new or restored, before any add.
        fragment.setOnWebListener(new WebFragment.WebListener() {
            @Override
            public void onPageLoaded(WebView webView, String url) {
                // The guards let only the first call that reports 100% progress with no earlier
                // error start the countdown and send onAdShow.
                if (!countdownStarted && !loadFailed && webView.getProgress() >= 100) {
                    countdownStarted = true;
                    scheduleCountdown();
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            }


            @Override
            public boolean onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // Setting loadFailed stops any later onPageLoaded call from starting the
                // countdown.
                loadFailed = true;
                if (listener != null) {
                    listener.onError(-80003, StringUtil.getString(""));
                }
                // A zero countdown, no queued ticks and a visible close button together keep
                // scheduleCountdown from running, so no reward callbacks follow an error.
                countdown = 0;
                countdownHandler.removeMessages(1);
                closeButton.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.INVISIBLE);
                return true;
            }
        });
        // A restored fragment is already added, and adding it a second time would fail.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(100000, fragment).commitNowAllowingStateLoss();
        }
    }
}
