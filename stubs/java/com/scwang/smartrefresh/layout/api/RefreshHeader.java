package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x: a view shown while the layout refreshes.
 */
public interface RefreshHeader {
}
