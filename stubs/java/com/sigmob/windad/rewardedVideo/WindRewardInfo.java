package com.sigmob.windad.rewardedVideo;

/** Stand-in for the Sigmob SDK's reward info, handed over when a reward video closes. */
public class WindRewardInfo {
}
