/*
 * An enum with one constant, so update is the only value it can hold.
 */
package cn.norterex.uiframe.eventbus;

public enum EUpdateWallet {
    update
}
