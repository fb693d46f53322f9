package org.song.http.framework.ability;

// Stand-in for QSHttp's result callback (org.song.http), as the app calls it.

import org.song.http.framework.HttpException;
import org.song.http.framework.ResponseParams;

public interface HttpCallback {
    void onSuccess(ResponseParams response);

    void onFailure(HttpException e);
}
