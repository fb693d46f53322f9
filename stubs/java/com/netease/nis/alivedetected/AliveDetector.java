package com.netease.nis.alivedetected;

/**
 * Stand-in for the NetEase liveness detector (a camera device and a vendor service, not here). It
 * holds only whether its model files are ready (set by AssetCopyThread).
 */
public class AliveDetector {
    private static final AliveDetector INSTANCE = new AliveDetector();

    public boolean mIsReady;

    public static AliveDetector getInstance() {
        return INSTANCE;
    }
}
