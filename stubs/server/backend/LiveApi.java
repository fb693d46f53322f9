package backend;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Live endpoints: a push URL for the caller's stream, and the streams handed out so far (their
 * URLs as JSON text). No stream server runs here; the URLs only name one.
 */
public class LiveApi {
    /** The stream URL of each user who asked for one, by user id */
    private final Map<Integer, String> streams = new LinkedHashMap<>();

    LiveApi(Backend b) {
        b.on("POST /live/api/lives/get_push_url", c -> {
            String url = "rtmp://127.0.0.1/live/" + c.me().getString("memberCode");
            streams.put(c.uid(), url);
            return url;
        });
        b.on("GET /live/api/lives/get_live_stream", c -> JSON.toJSONString(streams.values()));
    }
}
