package com.xuexiang.xpage.enums;

/**
 * Stand-in for XPage's page animations.
 */
public enum CoreAnim {
    none, slide, fade
}
