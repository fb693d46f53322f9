package org.qinsong.lib.pay;

import android.app.Activity;

/**
 * Stand-in for the qinsong pay library (Alipay's app and pay service are not here). A payment
 * answers cancelled; only a test's own call (testResult) makes it answer paid.
 */
public class PayAPI {
    /** Set only by tests: when not null, payments answer onComplete with it. Nothing in the app sets it. */
    public static String testResult;

    private final PAY_TYPE type;

    private PayAPI(PAY_TYPE type) {
        this.type = type;
    }

    public static PayAPI get(Activity activity, PAY_TYPE type) {
        return new PayAPI(type);
    }

    public PayAPI pay(PayInfo info, PayCallback callback) {
        if (testResult != null) {
            callback.onComplete(type, testResult);
        } else {
            callback.onCancel(type);
        }
        return this;
    }
}
