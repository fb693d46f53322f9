package com.igexin.sdk.message;

/**
 * Stand-in for the GeTui push SDK (not served): a notification the SDK showed. The stand-in shows
 * none, so it never makes one.
 */
public class GTNotificationMessage {
    public String getAppid() {
        return null;
    }

    public String getTaskId() {
        return null;
    }

    public String getMessageId() {
        return null;
    }

    public String getPkgName() {
        return null;
    }

    public String getClientId() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getContent() {
        return null;
    }
}
