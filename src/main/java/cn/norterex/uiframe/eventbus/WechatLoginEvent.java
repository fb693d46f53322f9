package cn.norterex.uiframe.eventbus;

/**
 * The auth code that WeChat hands back after the user allowed the login.
 */
public class WechatLoginEvent {
    /**
     * No constructor fills it, so it is null until set.
     */
    public String code;
}
