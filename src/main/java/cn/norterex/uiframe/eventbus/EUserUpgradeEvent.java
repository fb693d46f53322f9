/*
 * An enum with one constant, so upgrade is the only value it can hold.
 */
package cn.norterex.uiframe.eventbus;

public enum EUserUpgradeEvent {
    upgrade
}
