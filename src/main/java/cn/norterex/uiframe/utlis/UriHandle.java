package cn.norterex.uiframe.utlis;

import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * The bridge from a web page to the app: the page calls the app by loading
 * app://action?data={json}&callback=jsFunction, and gets the answer as jsFunction({json}).
 */
public class UriHandle {

    private static final String SCHEME = "app";
    private final WebView webView;
    private HandlerEvent handlerEvent;

    public UriHandle(WebView webView) {
        this.webView = webView;
    }

    public void setHandlerEvent(HandlerEvent handlerEvent) {
        this.handlerEvent = handlerEvent;
    }

    /**
     * Runs the call the url makes, if it is one; false for an ordinary url.
     */
    public boolean handleUri(String url) {
        Uri uri = Uri.parse(url);
        if (handlerEvent == null || !SCHEME.equals(uri.getScheme())) {
            return false;
        }
        // getQueryParameter returns the values percent-decoded.
        String data = uri.getQueryParameter("data");
        String callback = uri.getQueryParameter("callback");
        AsyncCall call = result -> {
            // Without a callback or with a null result, nothing goes back to the page.
            if (callback != null && result != null) {
                // Posted because the call may come from any thread, and evaluateJavascript must
                // run on the WebView's thread.
                webView.post(() -> webView.evaluateJavascript(callback + "(" + result.toJSONString() + ")", null));
            }
        };
        JSONObject params;
        try {
            params = data == null ? null : JSON.parseObject(data);
        } catch (JSONException e) {
            // Malformed data still counts as handled. The handler isn't called and the page gets
            // no answer.
            return true;
        }
        // fastjson answers null for an empty or blank data
        if (params == null) params = new JSONObject();
        // The url's host is the action name.
        JSONObject result = handlerEvent.handler(uri.getHost(), params, call);
        // a null answer comes later, through the call
        if (result != null) {
            // An immediate answer goes back through the same call as a later one.
            call.call(result);
        }
        return true;
    }

    public interface HandlerEvent {
        JSONObject handler(String action, JSONObject data, AsyncCall call);
    }

    public interface AsyncCall {
        void call(JSONObject result);
    }
}
