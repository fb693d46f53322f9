package org.song.http;

// Stand-in for QSHttp (org.song.http), the app's HTTP client, on OkHttp: the requests the app makes.

import org.song.http.framework.QSHttpConfig;
import org.song.http.framework.RequestParams;

public class QSHttp {
    private static QSHttpConfig config;

    public static void init(QSHttpConfig config) {
        QSHttp.config = config;
    }

    public static RequestParams.Builder get(String url) {
        return new RequestParams.Builder(config, "GET", url, null);
    }

    /** A form body */
    public static RequestParams.Builder post(String url) {
        return new RequestParams.Builder(config, "POST", url, null);
    }

    /** The params as one JSON object */
    public static RequestParams.Builder postJSON(String url) {
        return new RequestParams.Builder(config, "JSON", url, null);
    }

    /** A multipart body */
    public static RequestParams.Builder upload(String url) {
        return new RequestParams.Builder(config, "UPLOAD", url, null);
    }

    /** GET into the file at filePath */
    public static RequestParams.Builder download(String url, String filePath) {
        return new RequestParams.Builder(config, "DOWNLOAD", url, filePath);
    }
}
