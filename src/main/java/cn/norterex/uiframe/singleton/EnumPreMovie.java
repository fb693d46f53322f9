package cn.norterex.uiframe.singleton;

/**
 * Where the playing list comes from.
 */
public enum EnumPreMovie {
    /**
     * Renaming a constant changes its name() string.
     */
    follow, mycache
}
