package org.qinsong.lib.pay;

/** Stand-in for the qinsong pay library's result listener. */
public interface PayCallback {
    void onComplete(PAY_TYPE type, String msg);

    void onFail(PAY_TYPE type, String msg);

    void onCancel(PAY_TYPE type);
}
