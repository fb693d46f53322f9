package org.song.http.framework.ability;

// Stand-in for QSHttp's progress listener (org.song.http): bytes sent or received so far.

public interface IHttpProgress {
    void onProgress(long done, long total, String mark);
}
