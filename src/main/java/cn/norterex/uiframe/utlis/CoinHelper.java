package cn.norterex.uiframe.utlis;

/**
 * How each coin is shown and named towards the server.
 */
public class CoinHelper {

    private CoinHelper() {
    }

    /**
     * Decimals shown for a balance: 2 for money (CNY), 4 for the task coins.
     */
    public static int getCoinPrecision(String coin) {
        // Any other coin, including null, gets 4.
        return "CNY".equals(coin) ? 2 : 4;
    }

    /**
     * Decimals shown for one record of a coin's list.
     */
    public static int getListCoinPrecision(String coin) {
        // Equal to getCoinPrecision.
        return getCoinPrecision(coin);
    }

    /**
     * The coin id the server knows: 活跃度 is shown for ACTIVE; the others are sent as named.
     */
    public static String getHttpParameterName(String coin) {
        // Null and unknown names pass through unchanged.
        return "活跃度".equals(coin) ? "ACTIVE" : coin;
    }
}
