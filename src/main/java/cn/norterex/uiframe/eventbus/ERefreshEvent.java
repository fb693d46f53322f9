/*
 * An enum with five constants: like, up, down, delete and upload.
 */
package cn.norterex.uiframe.eventbus;

public enum ERefreshEvent {
    like, up, down, delete, upload
}
