package cn.norterex.uiframe.eventbus;

/**
 * An enum with one constant, so play is the only value it can hold.
 */
public enum EIJKPlayEvent {
    play
}
