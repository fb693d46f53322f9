package cn.norterex.uiframe.upgrade.enity;

/**
 * The answer of the version check of IUpdateService.
 */
public class AppEntity {
}
