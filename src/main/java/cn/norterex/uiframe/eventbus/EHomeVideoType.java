package cn.norterex.uiframe.eventbus;

/**
 * An enum with four constants, in ordinal order recommend, follow, friend, other.
 */
public enum EHomeVideoType {
    recommend, follow, friend, other
}
