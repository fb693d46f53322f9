/*
 * Holds three public static string keys, each set to its own field name.
 */
package cn.norterex.uiframe.fragment.lyd_v2.util;

public class V2Params {

    public static String Params1;

    public static String Params2;

    public static String Params3;

    static {
        Params1 = "Params1";
        Params2 = "Params2";
        Params3 = "Params3";
    }
}
