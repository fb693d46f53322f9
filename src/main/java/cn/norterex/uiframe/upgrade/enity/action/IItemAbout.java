/*
 * Contract for objects that supply the app's about details as strings: name, version, logo,
 * contact fields, latest version and APK link, banner and full-screen ad switches and IDs, and the
 * privacy policy.
 */
package cn.norterex.uiframe.upgrade.enity.action;

public interface IItemAbout {
    public String getAppName();

    String getAppVersion();

    String getAppLogo();

    String getAppWebsite();

    String getAppEmail();

    String getAppContact();

    String getAppAuthor();

    String getAppDescription();

    String getAppLatestVersion();

    String getAppLatestApk();

    String getappBannerOn();

    String getappBannerId();

    String getappFullOn();

    String getappFullId();

    String getappFullAdsClick();

    String getappFullPub();

    String getappDevelpoby();

    String getAppPrivacyPolicy();
}
