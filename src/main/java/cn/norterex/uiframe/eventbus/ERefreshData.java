/*
 * Carries two public int positions, fansPosition and flowersPosition, that default to zero.
 */
package cn.norterex.uiframe.eventbus;

public class ERefreshData {
    public int fansPosition;
    public int flowersPosition;
}
