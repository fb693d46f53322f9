package com.netease.nis.basesdk;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Stand-in for the NetEase SDK's HTTP helper: a plain GET that answers with the reply body. */
public class HttpUtil {

    public static void doGetRequestByForm(String url, ResponseCallBack callBack) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callBack.onError(code, connection.getResponseMessage());
                return;
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                callBack.onSuccess(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
            }
        } catch (IOException e) {
            callBack.onError(-1, e.toString());
        }
    }

    public interface ResponseCallBack {
        void onSuccess(String data);

        void onError(int errorCode, String errorMsg);
    }
}
