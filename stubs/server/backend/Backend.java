package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in for the app's backend: a small HTTP server on 127.0.0.1 with its data in memory.
 * Every answer is the envelope {status, message, data} that KCallback reads, but for a file (a
 * handler's byte[]), which is sent as it is. Each area of the API is one class that registers its
 * handlers with on(..) (see start()); the users, their passwords, tokens and SMS codes are kept
 * here, shared by all areas.
 */
public class Backend {

    public interface Handler {
        /** Returns the envelope's data; throws Fail for any other answer. */
        Object handle(Call call);
    }

    /** An answer other than success: its status and message go into the envelope. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }

        public Fail(String message) {
            this(400, message);
        }
    }

    /** An answer sent as it is, without the envelope (an outside service's answer). */
    public static class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** UserInfo of each user, by id */
    public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    /** Password of each user, by id */
    public final Map<Integer, String> passwords = new HashMap<>();
    /** The user id each token stands for */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** SMS codes, by purpose and phone */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    private final List<String[]> patterns = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private HttpServer server;

    /** Every video and post, HomeVideoBean's fields, newest last */
    public final List<JSONObject> videos = new ArrayList<>();

    public AccountApi account;
    public WalletApi wallet;
    public TaskApi task;
    public ImApi im;
    public ProfileApi profile;
    public FollowApi follow;
    public UploadApi upload;
    public IssueApi issue;
    public OrderApi order;
    public AdApi ad;
    public VideoApi videoApi;

    /** Starts a server on 127.0.0.1 on a free port, with every area's handlers. */
    public static Backend start() throws IOException {
        Backend b = new Backend();
        // created first: the areas' seed data names its URL
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        b.account = new AccountApi(b);
        b.wallet = new WalletApi(b);
        b.task = new TaskApi(b, b.wallet);
        b.im = new ImApi(b);
        b.profile = new ProfileApi(b);
        b.follow = new FollowApi(b);
        b.upload = new UploadApi(b);
        b.issue = new IssueApi(b);
        b.order = new OrderApi(b);
        b.ad = new AdApi(b);
        b.videoApi = new VideoApi(b);
        new LiveApi(b);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    /** The base URL, ending in '/' */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Registers a handler for "METHOD /path", where {x} stands for one path segment (Call.var).
     * POST covers JSON, form and multipart bodies.
     */
    public void on(String route, Handler handler) {
        patterns.add(route.replace(" /", "/").split("/"));
        handlers.add(handler);
    }

    public JSONObject findUser(String phone) {
        for (JSONObject u : users.values()) {
            if (u.getString("phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public JSONObject addUser(String phone, String password) {
        int id = 1000 + users.size() + 1;
        JSONObject u = new JSONObject(true)
                .fluentPut("id", id).fluentPut("phone", phone)
                .fluentPut("memberCode", String.valueOf(100000 + id))
                .fluentPut("memberName", "用户" + phone.substring(Math.max(0, phone.length() - 4)))
                .fluentPut("memberHeadImg", "").fluentPut("memberSign", "")
                .fluentPut("sex", 1).fluentPut("memberLevel", 0).fluentPut("levelExp", 0)
                .fluentPut("memberType", 0).fluentPut("auth", false)
                .fluentPut("goodComments", 0).fluentPut("badComments", 0)
                .fluentPut("province", "").fluentPut("city", "").fluentPut("region", "")
                .fluentPut("school", "").fluentPut("showAddress", "");
        users.put(id, u);
        passwords.put(id, password);
        return u;
    }

    /** A new token for the user: the login answer (User: token, userid). */
    public JSONObject login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getInteger("id"));
        return new JSONObject(true).fluentPut("token", token).fluentPut("userid", user.getInteger("id"));
    }

    /** "Sends" a new 6-digit code for the purpose (register, login, reset) to the phone. */
    public void sendCode(String purpose, String phone) {
        // No SMS leaves this process. The code is only kept in memory, where a test reads it with
        // smsCode, and each new code replaces the last one for the same purpose and phone.
        codes.put(purpose + ":" + phone, String.format("%06d", random.nextInt(1000000)));
    }

    /** Test hook: the last code sent for the purpose to the phone, or null. */
    public String smsCode(String purpose, String phone) {
        return codes.get(purpose + ":" + phone);
    }

    /** Uses up the code, or fails when it is not the one sent. */
    public void checkCode(String purpose, String phone, String code) {
        if (code == null || !code.equals(codes.get(purpose + ":" + phone))) {
            throw new Fail("验证码错误");
        }
        codes.remove(purpose + ":" + phone);
    }

    /** One page of the list by the call's page (from 1) and limit: {currPage, totalPage, pageSize, totalCount, list}. */
    public static JSONObject page(Call c, List<?> all) {
        int page = Math.max(1, c.params.getIntValue("page"));
        int limit = c.params.containsKey("limit") ? c.params.getIntValue("limit") : 20;
        long from = Math.min(all.size(), (long) (page - 1) * limit);
        List<?> list = all.subList((int) from, (int) Math.min(all.size(), from + limit));
        return new JSONObject(true).fluentPut("currPage", page)
                .fluentPut("totalPage", limit <= 0 ? 0 : (all.size() + limit - 1) / limit).fluentPut("pageSize", limit)
                .fluentPut("totalCount", all.size()).fluentPut("list", new ArrayList<>(list));
    }

    /** Now as the app's times are written: yyyy-MM-dd HH:mm:ss */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    public JSONObject video(int id) {
        for (JSONObject v : videos) {
            if (v.getIntValue("id") == id) {
                return v;
            }
        }
        throw new Fail("视频不存在");
    }

    private void serve(HttpExchange ex) throws IOException {
        // the un-rewritten forms of KInterceptor's urls are accepted too, with or without a
        // trailing '/'
        String path = ex.getRequestURI().getPath()
                .replaceFirst("/member/api", "/client/api")
                .replaceFirst("/face/api", "/client/api")
                .replaceAll("乐钻", "LZ")
                .replaceAll("燃料SPA", "SPA")
                .replaceAll("活跃度", "ACTIVE")
                .replaceAll("/+$", "");
        String[] segments = (ex.getRequestMethod() + path).split("/");
        JSONObject envelope = new JSONObject(true);
        int httpStatus = 200;
        byte[] file = null;
        try {
            synchronized (this) {
                Call call = match(segments, ex);
                if (call == null) {
                    httpStatus = 404;
                    envelope.fluentPut("status", 404).fluentPut("message", "not found: " + path);
                } else {
                    Object data = call.handler.handle(call);
                    if (data instanceof byte[]) {
                        file = (byte[]) data;
                    }
                    envelope.fluentPut("status", 200).fluentPut("message", call.message).fluentPut("data", data);
                    if (data instanceof Raw) {
                        envelope = (JSONObject) JSON.toJSON(((Raw) data).body);
                    }
                }
            }
        } catch (Fail f) {
            httpStatus = f.status == 404 ? 404 : httpStatus;
            envelope.fluentPut("status", f.status).fluentPut("message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.fluentPut("status", 500).fluentPut("message", e.toString());
        }
        byte[] body = file != null ? file : JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue)
                .getBytes(StandardCharsets.UTF_8);
        // a file's type follows its name
        String type = file != null ? URLConnection.guessContentTypeFromName(path) : "application/json;charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Call match(String[] segments, HttpExchange ex) throws IOException {
        for (int i = 0; i < patterns.size(); i++) {
            String[] p = patterns.get(i);
            if (p.length != segments.length) {
                continue;
            }
            List<String> vars = new ArrayList<>();
            int j = 0;
            for (; j < p.length; j++) {
                if (p[j].startsWith("{")) {
                    vars.add(segments[j]);
                } else if (!p[j].equals(segments[j])) {
                    break;
                }
            }
            if (j == p.length) {
                return new Call(this, handlers.get(i), vars, params(ex), ex.getRequestHeaders().getFirst("token"));
            }
        }
        return null;
    }

    /**
     * The query string's params, then those of a JSON, form or multipart body (JSON keeps its
     * types; a multipart file part is its bytes).
     */
    private static JSONObject params(HttpExchange ex) throws IOException {
        JSONObject params = new JSONObject(true);
        form(ex.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = bytes.toString("UTF-8");
        if (type.contains("json") && !body.isEmpty()) {
            params.putAll(JSON.parseObject(body));
        } else if (type.contains("x-www-form-urlencoded")) {
            form(body, params);
        } else if (type.contains("multipart/form-data")) {
            multipart(type, bytes.toByteArray(), params);
        }
        return params;
    }

    /** Each part of a multipart body: a file part as its bytes, any other as its text. */
    private static void multipart(String type, byte[] body, JSONObject into) {
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int head = at + boundary.length() + 2;
            int next = text.indexOf(boundary, head);
            int start = text.indexOf("\r\n\r\n", head);
            if (next < 0 || start < 0 || start > next) {
                break;
            }
            String headers = text.substring(head, start);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] content = Arrays.copyOfRange(body, start + 4, next - 2);
                into.put(name.group(1), headers.contains("filename=") ? content
                        : new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static void form(String text, JSONObject into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
