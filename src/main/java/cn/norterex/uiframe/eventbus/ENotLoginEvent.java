/*
 * An enum with one constant, so NO_LOGIN is the only value it can hold.
 */
package cn.norterex.uiframe.eventbus;

public enum ENotLoginEvent {
    NO_LOGIN
}
