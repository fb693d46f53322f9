/*
 * Runs one request on a daemon thread pool: the chain passes it through each configured
 * interceptor in order, then send builds an OkHttp request from the method and executes it. GET
 * and DOWNLOAD put the params in the query string, while the other methods send a form, JSON or
 * multipart body. Success and failure, plus onStart and onEnd for an HttpCallbackEx, are posted to
 * the main thread and dropped once isDestroy() is true; upload and download progress go the same
 * way. An IOException or RuntimeException raised while sending becomes a network HttpException.
 */
package org.song.http.framework;

// Part of the QSHttp stand-in (org.song.http): one request, sent through the interceptors and
// OkHttp on a background thread, its callbacks posted to the main thread.

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.song.http.framework.ability.HttpCallback;
import org.song.http.framework.ability.HttpCallbackEx;
import org.song.http.framework.ability.IHttpProgress;
import org.song.http.framework.ability.Interceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

class HttpCall implements Runnable {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "QSHttp");
        t.setDaemon(true);
        return t;
    });

    private final RequestParams request;
    private final HttpCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    HttpCall(RequestParams request, HttpCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    int start() {
        if (callback instanceof HttpCallbackEx) {
            post(((HttpCallbackEx) callback)::onStart);
        }
        EXECUTOR.execute(this);
        return IDS.incrementAndGet();
    }

    @Override
    public void run() {
        ResponseParams response = null;
        HttpException error = null;
        try {
            response = new Chain(0, request).proceed(request);
        } catch (HttpException e) {
            error = e;
        }
        final ResponseParams res = response;
        final HttpException err = error;
        if (callback == null) {
            return;
        }
        post(() -> {
            if (err == null) {
                callback.onSuccess(res);
            } else {
                callback.onFailure(err);
            }
            if (callback instanceof HttpCallbackEx) {
                ((HttpCallbackEx) callback).onEnd();
            }
        });
    }

    /** Runs on the main thread, unless the callback's owner is gone by then. */
    private void post(Runnable r) {
        main.post(() -> {
            if (!(callback instanceof HttpCallbackEx) || !((HttpCallbackEx) callback).isDestroy()) {
                r.run();
            }
        });
    }

    private void progress(long done, long total) {
        if (callback instanceof IHttpProgress) {
            post(() -> ((IHttpProgress) callback).onProgress(done, total, ""));
        }
    }

    private class Chain implements Interceptor.Chain {
        private final int index;
        private final RequestParams request;

        Chain(int index, RequestParams request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public RequestParams request() {
            return request;
        }

        @Override
        public ResponseParams proceed(RequestParams request) throws HttpException {
            if (index < request.config.interceptors.size()) {
                return request.config.interceptors.get(index).intercept(new Chain(index + 1, request));
            }
            return send(request);
        }
    }

    private ResponseParams send(RequestParams r) throws HttpException {
        try {
            String url = r.url();
            for (Object v : r.paths) {
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                url += "/" + URLEncoder.encode(String.valueOf(v), "UTF-8").replace("+", "%20");
            }
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            RequestBody body = null;
            switch (r.method) {
                case "GET":
                case "DOWNLOAD":
                    for (Map.Entry<String, Object> e : r.params.entrySet()) {
                        if (e.getValue() != null) {
                            httpUrl.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                    break;
                case "POST":
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, Object> e : r.params.entrySet()) {
                        if (e.getValue() != null) {
                            form.add(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                    body = form.build();
                    break;
                case "JSON":
                    // fastjson leaves out null values and keeps numbers, booleans and lists
                    body = RequestBody.create(JSON.toJSONString(r.params),
                            MediaType.get("application/json; charset=utf-8"));
                    break;
                default:
                    MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Map.Entry<String, Object> e : r.params.entrySet()) {
                        if (e.getValue() != null) {
                            multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                    for (Object[] part : r.parts) {
                        MediaType type = MediaType.parse((String) part[1]);
                        RequestBody content = part[3] instanceof File
                                ? RequestBody.create((File) part[3], type)
                                : RequestBody.create((byte[]) part[3], type);
                        multipart.addFormDataPart((String) part[0], (String) part[2], content);
                    }
                    body = counted(multipart.build());
            }
            Request.Builder builder = new Request.Builder().url(httpUrl.build()).method(body == null ? "GET" : "POST", body);
            for (Map.Entry<String, String> e : r.headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            try (Response response = r.config.client.newCall(builder.build()).execute()) {
                ResponseParams result = r.downloadPath != null && response.isSuccessful()
                        ? new ResponseParams(null, download(response.body(), r.downloadPath))
                        : new ResponseParams(response.body().string(), null);
                if (!response.isSuccessful()) {
                    throw HttpException.HttpStatus(response.code()).responseParams(result);
                }
                return result;
            }
        } catch (IOException | RuntimeException e) {
            throw HttpException.Network(e);
        }
    }

    private File download(ResponseBody body, String path) throws IOException {
        File file = new File(path);
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                progress(done, total);
            }
        }
        return file;
    }

    /** The upload body, reporting the bytes written. */
    private RequestBody counted(RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long done;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        done += byteCount;
                        progress(done, total);
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }
}
