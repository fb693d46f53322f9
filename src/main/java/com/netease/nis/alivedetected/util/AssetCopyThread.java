/*
 * Copies an asset path to a target path on a background thread. Only when the whole copy succeeds
 * does it set the detector singleton's mIsReady flag; on failure the flag is left unchanged.
 */
package com.netease.nis.alivedetected.util;

import android.content.Context;

import com.netease.nis.alivedetected.AliveDetector;

public class AssetCopyThread extends Thread {

    public final Context context;
    public final String assetPath;
    public final String targetPath;

    public AssetCopyThread(final Context context, final String assetPath, final String targetPath) {
        super();

        this.context = context;
        this.assetPath = assetPath;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        if (DetectorUtils.copyAssets(context, assetPath, targetPath)) {
            AliveDetector.getInstance().mIsReady = true;
        }
    }

}
