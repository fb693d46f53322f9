package com.netease.nis.alivedetected;

/** Stand-in for the NetEase liveness detector's actions. */
public enum ActionType {
    ACTION_STRAIGHT_AHEAD, ACTION_TURN_HEAD_TO_RIGHT, ACTION_TURN_HEAD_TO_LEFT, ACTION_OPEN_MOUTH,
    ACTION_BLINK_EYES, ACTION_ERROR, ACTION_PASSED
}
