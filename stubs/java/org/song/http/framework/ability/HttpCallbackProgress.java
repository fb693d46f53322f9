package org.song.http.framework.ability;

// Stand-in for QSHttp's callback with progress (org.song.http).

public interface HttpCallbackProgress extends HttpCallback, IHttpProgress {
}
