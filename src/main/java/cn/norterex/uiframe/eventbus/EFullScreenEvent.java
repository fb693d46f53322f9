/*
 * An enum with two constants, fullScreen and normalScreen, and no other state.
 */
package cn.norterex.uiframe.eventbus;

public enum EFullScreenEvent {
    fullScreen, normalScreen
}
