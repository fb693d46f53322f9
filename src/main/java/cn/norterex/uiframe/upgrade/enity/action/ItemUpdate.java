/*
 * Contract for an update record: latest version, force flag, app name, description, APK link and
 * version code.
 */
package cn.norterex.uiframe.upgrade.enity.action;

public interface ItemUpdate {

    //检测更新操作(是否进入下载界面)
    public String getLatestVersion();

    public boolean isForce();  //是否启用重要更新

    public String getAppName();

    String getAppDesc();

    public String getLatestApk();

    String getVersionCode();
}
