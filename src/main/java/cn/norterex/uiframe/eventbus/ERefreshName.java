/*
 * An enum with one constant, so refresh is the only value it can hold.
 */
package cn.norterex.uiframe.eventbus;

public enum ERefreshName {
    refresh
}
