package cn.norterex.uiframe.eventbus;

/**
 * An enum with one constant, so SUCCESS is the only value it can hold.
 */
public enum ELoginResult {
    SUCCESS
}
