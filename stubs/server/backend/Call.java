package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** One request to the backend stand-in, as a handler sees it. */
public class Call {
    public final Backend backend;
    final Backend.Handler handler;
    private final List<String> vars;
    /** The query's params and those of the body */
    public final JSONObject params;
    /** The token header, or null */
    public final String token;
    /** The envelope's message on success */
    public String message = "success";

    Call(Backend backend, Backend.Handler handler, List<String> vars, JSONObject params, String token) {
        this.backend = backend;
        this.handler = handler;
        this.vars = vars;
        this.params = params;
        this.token = token;
    }

    /** The i-th {x} of the route */
    public String var(int i) {
        return vars.get(i);
    }

    public String param(String name) {
        return params.getString(name);
    }

    /**
     * The id of the user the token stands for. An unknown (expired) token answers 401, which logs
     * the app out; a guest without a token gets 400, since the app answers each 401 with a logout
     * event that its pages answer with the same calls again.
     */
    public int uid() {
        if (token == null || token.isEmpty()) {
            throw new Backend.Fail(400, "请先登录");
        }
        Integer id = backend.tokens.get(token);
        if (id == null) {
            throw new Backend.Fail(401, "请先登录");
        }
        return id;
    }

    /** UserInfo of the caller (401 without a valid token) */
    public JSONObject me() {
        return backend.users.get(uid());
    }
}
