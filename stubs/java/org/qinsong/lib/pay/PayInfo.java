package org.qinsong.lib.pay;

/** Stand-in for the qinsong pay library's order data: the pay string handed to the channel. */
public abstract class PayInfo {

    public abstract String payParam();
}
