package com.xuexiang.xpage.utils;

/**
 * Stand-in for XPage's own title bar: only the return type of XPageFragment.initTitleBar(), which
 * every page of the app overrides to return null.
 */
public class TitleBar {
}
