package org.song.http.framework.ability;

// Stand-in for QSHttp's callback with start, end and progress (org.song.http).

public interface HttpCallbackProgressEx extends HttpCallbackEx, IHttpProgress {
}
