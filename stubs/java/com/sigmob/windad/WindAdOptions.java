package com.sigmob.windad;

/** Stand-in for the Sigmob SDK's start options: the app id and key. */
public class WindAdOptions {
    private final String appId;
    private final String appKey;
    private final boolean flag;

    public WindAdOptions(String appId, String appKey, boolean flag) {
        this.appId = appId;
        this.appKey = appKey;
        this.flag = flag;
    }
}
