package com.netease.nis.alivedetected;

import java.util.UUID;

/**
 * Stand-in for the NetEase liveness detector (a camera device and a vendor service, not here). It
 * holds whether its model files are ready (set by AssetCopyThread); a detection started has no
 * camera to watch and passes at once, handing the listener a new token.
 */
public class AliveDetector {
    private static final AliveDetector INSTANCE = new AliveDetector();

    public boolean mIsReady;
    private DetectedListener listener;

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    public void startDetect() {
        listener.onPassed(true, UUID.randomUUID().toString().replace("-", ""));
    }

    public interface DetectedListener {
        void onPassed(boolean isPassed, String token);
    }
}
