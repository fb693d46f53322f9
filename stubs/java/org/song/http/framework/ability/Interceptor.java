package org.song.http.framework.ability;

// Stand-in for QSHttp's interceptor (org.song.http): sees each request before it is sent.

import org.song.http.framework.HttpException;
import org.song.http.framework.RequestParams;
import org.song.http.framework.ResponseParams;

public interface Interceptor {
    ResponseParams intercept(Chain chain) throws HttpException;

    interface Chain {
        RequestParams request();

        /** Hands the request to the next interceptor, or sends it after the last one. */
        ResponseParams proceed(RequestParams request) throws HttpException;
    }
}
