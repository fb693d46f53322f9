/*
 * Turns the string balances into display text, cutting them to mode decimal places with
 * ROUND_DOWN, which drops digits toward zero: balance "12.349" with mode 2 gives "12.34", and
 * "-1.239" gives "-1.23".
 */
package cn.norterex.uiframe.http.model;

import android.text.TextUtils;

import java.math.BigDecimal;

public class WalletBalanceBean {

    public String balance;

    // 冻结余额
    public String frozenBalance;

    /**
     * An empty or null balance shows "-"; a non-numeric one makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public String getShowBalance(int mode) {
        if (TextUtils.isEmpty(balance)) {
            return "-";
        } else {
            return new BigDecimal(balance).setScale(mode, BigDecimal.ROUND_DOWN).toPlainString();
        }
    }

    public String getShowFrozenBalance(int mode) {
        return TextUtils.isEmpty(frozenBalance) ?
                "-" : new BigDecimal(frozenBalance).setScale(mode, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * Empty parts count as zero here, so both empty gives "0.00" for mode 2, not "-"; "1.005" plus
     * "2.009" sums to 3.014 and shows "3.01".
     */
    public String getShowAllBalance(int mode) {
        BigDecimal bigDecimalBalance = TextUtils.isEmpty(balance) ?
                BigDecimal.ZERO : new BigDecimal(balance);
        BigDecimal bigDecimalFrozenBalance = TextUtils.isEmpty(frozenBalance) ?
                BigDecimal.ZERO : new BigDecimal(frozenBalance);

        return bigDecimalBalance.add(bigDecimalFrozenBalance)
                .setScale(mode, BigDecimal.ROUND_DOWN)
                .toPlainString();
    }
}
