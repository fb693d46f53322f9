package org.qinsong.lib.pay;

/** Stand-in for the qinsong pay library's pay channels: the app pays with ALIPAY only. */
public enum PAY_TYPE {
    ALIPAY
}
