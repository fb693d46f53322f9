/*
 * An enum with one constant, so NEXT is the only value it can hold.
 */
package cn.norterex.uiframe.eventbus;

public enum EVideoPlay {
    NEXT
}
