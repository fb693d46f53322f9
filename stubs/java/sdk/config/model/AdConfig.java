package sdk.config.model;

/** Stand-in for the ad SDK's app config: the ad network's app id and key. */
public class AdConfig {
    private final String appId;
    private final String appKey;

    public AdConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
