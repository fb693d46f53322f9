package cn.norterex.uiframe.base;

/**
 * 全局静态变量
 */
public class C {

    /**
     * IMSDK SDKAppID
     */

    public static final int    TXIM_APP_ID = 0;//APPID

    /**
     * 广告时间
     */
    public static int AD_TIME;

    /**
     * 聊天会话
     */
    public static final String CHAT_INFO = "chatInfo";
    
}
