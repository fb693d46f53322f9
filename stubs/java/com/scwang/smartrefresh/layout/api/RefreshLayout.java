package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served under this package): the layout as its
 * listeners see it.
 */
public interface RefreshLayout {
    /**
     * Returns void here; the library's returns the RefreshLayout for chaining.
     */
    void finishRefresh();

    void finishRefresh(int delayed);
}
