package com.jpay.wxpay;

import android.app.Activity;

/**
 * Stand-in for JPay's WeChat Pay entry (WeChat and its pay service are not here). A payment
 * answers cancelled; only a test's own call (testPaid) makes it answer paid.
 */
public class JPay {
    /** Set only by tests: the next payments answer paid. Nothing in the app sets it. */
    public static boolean testPaid;

    private static final JPay INSTANCE = new JPay();

    public static JPay getIntance(Activity activity) {
        return INSTANCE;
    }

    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                        String sign, WxPayListener listener) {
        if (testPaid) {
            listener.onPaySuccess();
        } else {
            listener.onPayCancel();
        }
    }

    public interface WxPayListener {
        void onPaySuccess();

        void onPayError(int code, String msg);

        void onPayCancel();
    }
}
