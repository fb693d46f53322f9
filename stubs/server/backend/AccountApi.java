package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Account endpoints: SMS codes, register, login by password or code, password reset, profile,
 * logout, IM signature, push client id, the app's latest version and the start notice.
 */
public class AccountApi {
    /** The latest app version (AppInitModel) */
    public JSONObject lastApp = new JSONObject(true).fluentPut("downloadVersion", "2.5.4")
            .fluentPut("downloadUrl", "").fluentPut("compelFlag", false).fluentPut("versionRemark", "");
    /** The notice shown at start {id, url}, or null for none */
    public JSONObject notice;
    /** Push client id of each user */
    public final Map<Integer, String> cids = new HashMap<>();

    AccountApi(Backend b) {
        b.on("GET /client/api/AppRegisterCodePhone/{phone}", c -> {
            if (b.findUser(c.var(0)) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            b.sendCode("register", c.var(0));
            return null;
        });
        b.on("GET /client/api/loginCodePhone/{phone}", c -> {
            registered(b, c.var(0));
            b.sendCode("login", c.var(0));
            return null;
        });
        b.on("GET /client/api/forgetPasswordPhone/{phone}", c -> {
            registered(b, c.var(0));
            b.sendCode("reset", c.var(0));
            return null;
        });
        b.on("POST /client/api/phone_register", c -> {
            String phone = c.param("phone");
            String password = c.param("password");
            if (password == null || password.isEmpty() || !password.equals(c.param("verifyPassword"))) {
                throw new Backend.Fail("两次输入的密码不一致");
            }
            b.checkCode("register", phone, c.param("code"));
            if (b.findUser(phone) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            b.addUser(phone, password);
            return null;
        });
        b.on("POST /client/api/login", c -> {
            JSONObject user = b.findUser(c.param("phone"));
            if (user == null || !b.passwords.get(user.getInteger("id")).equals(c.param("password"))) {
                throw new Backend.Fail("账号或密码错误");
            }
            return b.login(user);
        });
        // the SMS-code login (its screen is not in the source): {phone, code}
        b.on("POST /client/api/loginByCode", c -> {
            JSONObject user = registered(b, c.param("phone"));
            b.checkCode("login", c.param("phone"), c.param("code"));
            return b.login(user);
        });
        // the field names of ResetPwdQuery are not in the source: any of these
        b.on("POST /client/api/forgetPassword", c -> {
            String phone = first(c, "phone", "mobile");
            String password = first(c, "password", "newPassword", "newpassword", "newPwd");
            JSONObject user = registered(b, phone);
            if (password == null || password.isEmpty()) {
                throw new Backend.Fail("请输入新密码");
            }
            b.checkCode("reset", phone, first(c, "code", "captcha"));
            b.passwords.put(user.getInteger("id"), password);
            return null;
        });
        b.on("GET /client/api/info", Call::me);
        b.on("GET /client/api/info/{id}", c -> {
            JSONObject user = b.users.get(Integer.valueOf(c.var(0)));
            if (user == null) {
                throw new Backend.Fail("用户不存在");
            }
            JSONObject other = new JSONObject(true);
            other.putAll(user);
            other.remove("phone");
            return other;
        });
        b.on("GET /client/api/logout", c -> {
            c.uid();
            b.tokens.remove(c.token);
            return null;
        });
        // Tencent IM's signature for MEMBER:<id>; nothing here can mint a real one
        b.on("GET /client/api/cloud/userSig", c -> "MEMBER:" + c.uid() + ":" + UUID.randomUUID());
        // sent at login and whenever the push SDK hands out a client id, maybe logged out
        b.on("POST /client/api/add_cid", c -> {
            Integer id = c.token == null ? null : b.tokens.get(c.token);
            if (id != null) {
                cids.put(id, c.param("value"));
            }
            return null;
        });
        b.on("GET /client/api/app/last", c -> lastApp);
        b.on("GET /client/api/getIndexNotice", c -> notice);
    }

    private static JSONObject registered(Backend b, String phone) {
        JSONObject user = phone == null ? null : b.findUser(phone);
        if (user == null) {
            throw new Backend.Fail("该手机号未注册");
        }
        return user;
    }

    private static String first(Call c, String... names) {
        for (String name : names) {
            if (c.param(name) != null) {
                return c.param(name);
            }
        }
        return null;
    }
}
