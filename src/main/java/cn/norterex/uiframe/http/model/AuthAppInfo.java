package cn.norterex.uiframe.http.model;

/**
 * Plain public-field holder for an application's name and icon.
 */
public class AuthAppInfo {
//    applicationName	应用名称
//    icon	应用图标
    public String applicationName;
    public String icon;
}
