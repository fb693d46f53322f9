package org.song.http.framework;

// Stand-in for QSHttp's response (org.song.http): the body text, or the downloaded file.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class ResponseParams {
    private final String body;
    private final File file;

    ResponseParams(String body, File file) {
        this.body = body;
        this.file = file;
    }

    public String string() {
        return body;
    }

    public JSONObject jsonModel() {
        return JSON.parseObject(body);
    }

    public File file() {
        return file;
    }
}
