package cn.norterex.uiframe.api.consts;

/**
 * Holds web page addresses as constants.
 */
public class UriConst {

    /**
     * The voucher page, on the host of the other user-centre pages (recharge, upgrade).
     */
    public static final String HTML_VOUCHER = "http://api.example/mobile/user/voucher";
}
