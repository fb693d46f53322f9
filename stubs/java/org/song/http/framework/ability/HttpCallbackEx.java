package org.song.http.framework.ability;

// Stand-in for QSHttp's callback with start, end and a destroyed check (org.song.http).

public interface HttpCallbackEx extends HttpCallback {
    void onStart();

    void onEnd();

    /** True once the caller is gone: the remaining callbacks are dropped. */
    boolean isDestroy();
}
