/*
 * Groups three string tag constants in a final class, so it cannot be subclassed.
 */
package cn.norterex.uiframe.dkplayer.util;

public final class Tag {
    public static final String LIST = "list";//从列表界面来的
    public static final String SEAMLESS = "seamless";
    public static final String PIP = "pip";//画中画回来的

}
