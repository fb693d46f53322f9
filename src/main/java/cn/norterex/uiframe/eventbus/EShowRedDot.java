/*
 * Wraps an int type that is set at construction and stays public and mutable.
 */
package cn.norterex.uiframe.eventbus;

public class EShowRedDot {
    public int type;

    public EShowRedDot(int type) {
        this.type = type;
    }
}
