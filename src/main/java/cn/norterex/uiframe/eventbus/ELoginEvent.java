package cn.norterex.uiframe.eventbus;

/**
 * An enum whose two constants tell login apart from logout.
 */
public enum ELoginEvent {
    login, logout
}
