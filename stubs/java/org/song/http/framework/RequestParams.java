package org.song.http.framework;

// Stand-in for QSHttp's request and its builder (org.song.http): url, path segments, params,
// headers and file parts.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.song.http.framework.ability.HttpCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    final QSHttpConfig config;
    /** GET, POST (form), JSON, UPLOAD (multipart) or DOWNLOAD */
    final String method;
    final String downloadPath;
    private final String url;
    final List<Object> paths = new ArrayList<>();
    final Map<String, Object> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    /** name, content type, file name, File or byte[] */
    final List<Object[]> parts = new ArrayList<>();

    private RequestParams(QSHttpConfig config, String method, String url, String downloadPath) {
        this.config = config;
        this.method = method;
        this.url = url;
        this.downloadPath = downloadPath;
    }

    private RequestParams copy(String url) {
        RequestParams p = new RequestParams(config, method, url, downloadPath);
        p.paths.addAll(paths);
        p.params.putAll(params);
        p.headers.putAll(headers);
        p.parts.addAll(parts);
        return p;
    }

    /** The url joined to the base URL, without the path segments and the query. */
    public String url() {
        return url;
    }

    public Builder newBuild(String url) {
        return new Builder(copy(url));
    }

    public static class Builder {
        private final RequestParams p;

        /**
         * A url starting with "http" is used as it is, unless the system property outside.url
         * names a server to send such calls to instead (a test's own); any other is joined to the
         * base URL.
         */
        public Builder(QSHttpConfig config, String method, String url, String downloadPath) {
            if (!url.startsWith("http")) {
                url = config.baseUrl + (url.startsWith("/") ? url.substring(1) : url);
            } else if (System.getProperty("outside.url") != null) {
                url = url.replaceFirst("^https?://[^/]+/", System.getProperty("outside.url"));
            }
            p = new RequestParams(config, method, url, downloadPath);
        }

        private Builder(RequestParams p) {
            this.p = p;
        }

        /** A null value is left out. */
        public Builder param(String key, Object value) {
            p.params.put(key, value);
            return this;
        }

        /** Each property of the object (a JSONObject, a Map or a bean) becomes a param; null adds none. */
        public Builder param(Object object) {
            if (object != null) {
                p.params.putAll((JSONObject) JSON.toJSON(object));
            }
            return this;
        }

        /** Each value is appended as a path segment. */
        public Builder path(Object... values) {
            for (Object v : values) {
                p.paths.add(v);
            }
            return this;
        }

        /** A null value is left out. */
        public Builder header(String name, String value) {
            if (value != null) {
                p.headers.put(name, value);
            }
            return this;
        }

        public Builder multipartBody(String name, String contentType, String filename, Object fileOrBytes) {
            p.parts.add(new Object[]{name, contentType, filename, fileOrBytes});
            return this;
        }

        public RequestParams build() {
            return p.copy(p.url);
        }

        /** Sends the request and ignores the answer. */
        public int buildAndExecute() {
            return buildAndExecute(null);
        }

        /** Sends the request on a background thread; the callbacks arrive on the main thread. */
        public int buildAndExecute(HttpCallback callback) {
            return new HttpCall(build(), callback).start();
        }
    }
}
