package org.qinsong.lib.pay.ali;

import org.qinsong.lib.pay.PayInfo;

/** Stand-in for the qinsong pay library's Alipay order data: the pay string set by the app. */
public class AliPayInfo extends PayInfo {
    public String payParam;

    @Override
    public String payParam() {
        return payParam;
    }
}
