package com.sigmob.windad.rewardedVideo;

import java.util.Map;

/** Stand-in for the Sigmob SDK's reward video request: the placement asked for. */
public class WindRewardAdRequest {
    final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
