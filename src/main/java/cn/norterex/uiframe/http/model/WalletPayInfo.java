/*
 * Carries an app id, a recharge amount kept as a String, and a secondary password through plain
 * getters and setters, with no validation.
 */
package cn.norterex.uiframe.http.model;

public class WalletPayInfo {

    private String appId;
    private String rechargeMoney;
    private String secondaryPassword;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getSecondaryPassword() {
        return secondaryPassword;
    }

    public void setSecondaryPassword(String secondaryPassword) {
        this.secondaryPassword = secondaryPassword;
    }
}
