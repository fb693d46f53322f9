package org.song.http.framework;

// Stand-in for QSHttp's configuration (org.song.http): the base URL and the interceptors.

import android.app.Application;
import android.content.Context;

import org.song.http.framework.ability.Interceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class QSHttpConfig {
    static Context context;

    String baseUrl = "";
    final List<Interceptor> interceptors = new ArrayList<>();
    OkHttpClient client;

    private QSHttpConfig() {
    }

    public static QSHttpConfig Build(Application application) {
        context = application;
        return new QSHttpConfig();
    }

    /** Relative urls are joined to this one; it ends in '/'. */
    public QSHttpConfig baseUrl(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return this;
    }

    public QSHttpConfig interceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public QSHttpConfig build() {
        client = new OkHttpClient();
        return this;
    }
}
