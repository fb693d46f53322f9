/*
 * Single-value enum whose only constant, RELOAD, can be passed around as a signal value.
 */
package cn.norterex.uiframe.eventbus;

public enum EHomeRefCommunity {

    RELOAD
}
