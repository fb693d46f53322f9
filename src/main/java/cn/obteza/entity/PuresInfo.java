/*
 * Formats wallet balance strings for display, cutting them to two decimals with ROUND_DOWN, so
 * "12.349" shows as "12.34". An empty or null field shows "-" on its own and counts as zero in the
 * total.
 */
package cn.obteza.entity;

import android.text.TextUtils;

import java.math.BigDecimal;

public class PuresInfo {
    public String balance;
    public String frozenBalance;

    private final int scale=2;


    public String getShowBalance() {
        return TextUtils.isEmpty(balance) ? "-" : getShowText(balance);
    }

    public String getShowFrozenBalance() {
        // Skips getShowText, so non-numeric text throws NumberFormatException here instead of
        // showing "0.00".
        return TextUtils.isEmpty(frozenBalance) ? "-" : new BigDecimal(frozenBalance).setScale(scale, BigDecimal.ROUND_DOWN).toPlainString();
    }

    public String getShowAllBalance() {
        BigDecimal allBalance = (TextUtils.isEmpty(balance) ? BigDecimal.ZERO : new BigDecimal(balance))
                .add(TextUtils.isEmpty(frozenBalance) ? BigDecimal.ZERO : new BigDecimal(frozenBalance));
        return getShowText(allBalance.toPlainString());
    }

    public static String getShowText(String balance) {
        String integralBalance = "0.00";
        try {
            integralBalance = new BigDecimal(balance).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (Exception ignored) {

        }
        return integralBalance;
    }

}
