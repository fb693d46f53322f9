package backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Uploads besides ProfileApi's picture upload, kept with its files: the legacy API's picture, and
 * videos (the multipart part "file"), each answered with its URL. A video upload needs a sign
 * handed out just before; the user's last video is what a post then links. Every stored file is
 * served at its URL.
 */
public class UploadApi {
    /** The URL of each user's last uploaded video */
    public final Map<Integer, String> lastVideo = new HashMap<>();
    private final Set<String> signs = new HashSet<>();

    UploadApi(Backend b) {
        b.on("POST /video/api/oss/uploadImg", c -> save(b, c, ".jpg"));
        b.on("GET /oss/{file}", c -> {
            byte[] file = b.profile.files.get(b.url() + "oss/" + c.var(0));
            if (file == null) {
                throw new Backend.Fail(404, "not found: /oss/" + c.var(0));
            }
            return file;
        });
        for (String api : new String[]{"/client/api", "/video/api"}) {
            b.on("GET " + api + "/upload/getUploadSign", c -> {
                c.uid();
                String sign = UUID.randomUUID().toString().replace("-", "");
                signs.add(sign);
                return sign;
            });
            b.on("POST " + api + "/oss/uploadVideo/{sign}", c -> {
                if (!signs.remove(c.var(0))) {
                    throw new Backend.Fail("签名无效");
                }
                String url = save(b, c, ".mp4");
                lastVideo.put(c.uid(), url);
                return url;
            });
        }
    }

    private String save(Backend b, Call c, String extension) {
        c.uid();
        Object file = c.params.get("file");
        if (!(file instanceof byte[]) || ((byte[]) file).length == 0) {
            throw new Backend.Fail("请选择文件");
        }
        String url = b.url() + "oss/" + UUID.randomUUID().toString().replace("-", "") + extension;
        b.profile.files.put(url, (byte[]) file);
        return url;
    }
}
