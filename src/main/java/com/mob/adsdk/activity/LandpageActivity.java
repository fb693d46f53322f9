/*
 * Shows one URL full-screen in a web fragment placed in a single container view. start puts a
 * non-empty URL into the intent. onCreate builds the container, reads the URL back under the same
 * extra key, styles the status bar and then attaches the fragment. Back presses step back through
 * the fragment's page history before they leave the page.
 */
package com.mob.adsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob.adsdk.WebFragment;

import d2.util.StringUtil;

public class LandpageActivity extends androidx.appcompat.app.AppCompatActivity {
    public String url;
    public WebFragment fragment;


    /**
     * Returns without doing anything when the URL is null or empty. NEW_TASK lets a non-Activity
     * context, such as the application, start the page.
     */
    public static void start(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, LandpageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This extra key must match the one onCreate reads, or the fragment is created with a null
        // URL.
        intent.putExtra(StringUtil.getString("),2"), url);
        context.startActivity(intent);
    }

    /**
     * Below Lollipop the bar is left alone. Lollipop up to M gets a gray bar, since light status
     * bar icons only exist from M. From M the icons turn dark on a white bar.
     */
    public final void setStatusBarStyle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(0xFF858585);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(0xFFFFFFFF);
        }
    }

    @Override
    public void onBackPressed() {
        // With no fragment, or no page history left, the default back handling closes the
        // activity.
        if (fragment != null) {
            if (fragment.canGoBack()) {
                fragment.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // loadFragment uses the id 100000 both to find a restored fragment and to add a new one,
        // so the two must stay equal.
        frameLayout.setId(100000);
        setContentView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        url = getIntent().getStringExtra(StringUtil.getString("),2"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setStatusBarStyle();
        loadFragment();

    }

    public final void loadFragment() {
        // A recreated page keeps the web fragment restored with it
        fragment = (WebFragment) getSupportFragmentManager().findFragmentById(100000);
        if (fragment == null) {
            fragment = WebFragment.newInstance(url, true, true, true);
            // commitNow makes the fragment attached before onCreate returns. The state-loss
            // variant avoids an exception if state was already saved.
            getSupportFragmentManager().beginTransaction().add(100000, fragment).commitNowAllowingStateLoss();
        }

    }
}
