package cn.norterex.uiframe.installed.query;

/**
 * The install report: a random id, the device model, the Android release and the app version.
 */
public class InstalledQuery {

    /**
     * Plain holder: nothing here generates or checks values, so the caller fills all four, and any
     * field left unset stays null.
     */
    private String uuid;
    private String device;
    private String osver;
    private String apkver;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getOsver() {
        return osver;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public String getApkver() {
        return apkver;
    }

    public void setApkver(String apkver) {
        this.apkver = apkver;
    }
}
