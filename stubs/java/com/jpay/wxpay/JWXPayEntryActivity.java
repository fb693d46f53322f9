package com.jpay.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for JPay's WeChat pay result screen. WeChat is not here to send a result, so JPay
 * answers by itself; a result given to onResp only closes the screen.
 */
public class JWXPayEntryActivity extends Activity {

    public void onResp(BaseResp resp) {
        finish();
    }
}
