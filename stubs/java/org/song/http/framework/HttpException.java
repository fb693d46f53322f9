package org.song.http.framework;

// Stand-in for QSHttp's error (org.song.http): no connection, an HTTP status, a parse error or the
// app's own message.

import android.widget.Toast;

import java.io.IOException;

public class HttpException extends Exception {
    private static final int NETWORK = 1;
    private static final int HTTP_STATUS = 2;
    private static final int PARSER = 3;
    private static final int CUSTOM = 4;

    private final int type;
    private final int httpStatusCode;
    private ResponseParams responseParams;

    private HttpException(int type, String message, Throwable cause, int httpStatusCode) {
        super(message, cause);
        this.type = type;
        this.httpStatusCode = httpStatusCode;
    }

    public static HttpException Custom(String message) {
        return new HttpException(CUSTOM, message, null, 0);
    }

    public static HttpException Parser(Exception e) {
        return new HttpException(PARSER, e.getMessage(), e, 0);
    }

    static HttpException Network(Exception e) {
        return new HttpException(NETWORK, e.toString(), e, 0);
    }

    static HttpException HttpStatus(int code) {
        return new HttpException(HTTP_STATUS, "HTTP " + code, null, code);
    }

    public HttpException responseParams(ResponseParams responseParams) {
        this.responseParams = responseParams;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    /** The text shown to the user. */
    public String getPrompt() {
        switch (type) {
            case NETWORK:
                return "网络连接失败";
            case HTTP_STATUS:
                return "服务器异常(" + httpStatusCode + ")";
            case PARSER:
                return "数据解析异常";
            default:
                return getMessage();
        }
    }

    public void show() {
        String prompt = getPrompt();
        if (QSHttpConfig.context != null && prompt != null) {
            Toast.makeText(QSHttpConfig.context, prompt, Toast.LENGTH_SHORT).show();
        }
    }
}
