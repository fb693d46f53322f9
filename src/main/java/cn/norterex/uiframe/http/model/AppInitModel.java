/*
 * Plain holder for download URL, version, compelFlag and remarks text.
 */
package cn.norterex.uiframe.http.model;

public class AppInitModel extends BaseBean {
    public String downloadUrl;
    public String downloadVersion;
    public boolean compelFlag;
    public String versionRemark;
}
