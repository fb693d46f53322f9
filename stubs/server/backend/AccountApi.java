package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Account endpoints: SMS codes, register, login by password, code, WeChat or Alipay (binding a
 * phone), password reset, profile, logout, IM signature, push client id, the app's latest version
 * and the start notice.
 */
public class AccountApi {
    /** The latest app version (AppInitModel) */
    public JSONObject lastApp = new JSONObject(true).fluentPut("downloadVersion", "2.5.4")
            .fluentPut("downloadUrl", "").fluentPut("compelFlag", false).fluentPut("versionRemark", "");
    /** The app's installer, downloaded from /app/{file} (lastApp's downloadUrl) */
    public byte[] apk;
    /** The notice shown at start {id, url}, or null for none */
    public JSONObject notice;
    /** Push client id of each user */
    public final Map<Integer, String> cids = new HashMap<>();
    /** The user each WeChat or Alipay account ("微信:code", "支付宝:code") is bound to */
    public final Map<String, Integer> thirdAccounts = new HashMap<>();
    private static final String WECHAT = "微信", ALIPAY = "支付宝";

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
        // the body is ResetPwdQuery: the new password twice
        b.on("POST /client/api/forgetPassword", c -> {
            String phone = c.param("phone");
            String password = c.param("password");
            JSONObject user = registered(b, phone);
            if (password == null || password.isEmpty() || !password.equals(c.param("newPassword"))) {
                throw new Backend.Fail("两次输入的密码不一致");
            }
            b.checkCode("reset", phone, c.param("code"));
            b.passwords.put(user.getInteger("id"), password);
            return null;
        });
        // WeChat and Alipay: the auth code stands for the provider's account here
        b.on("POST /client/api/wechatLoginByCode", c -> thirdLogin(b, WECHAT, c.param("code")));
        b.on("POST /client/api/loginByAilCode", c -> thirdLogin(b, ALIPAY, c.param("code")));
        b.on("GET /client/api/bindCodePhone/{phone}", c -> {
            b.sendCode("bind", c.var(0));
            return null;
        });
        // binds the provider's account {type, code} to the phone's user (a new one if none)
        b.on("POST /client/api/bindPhone", c -> {
            String phone = c.param("phone");
            b.checkCode("bind", phone, c.param("verifyCode"));
            JSONObject user = b.findUser(phone);
            if (user == null) {
                user = b.addUser(phone, UUID.randomUUID().toString());
            }
            thirdAccounts.put(c.param("type") + ":" + c.param("code"), user.getInteger("id"));
            return b.login(user);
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
        b.on("GET /app/{file}", c -> apk);
        b.on("GET /client/api/getIndexNotice", c -> notice);
    }

    private static JSONObject registered(Backend b, String phone) {
        JSONObject user = phone == null ? null : b.findUser(phone);
        if (user == null) {
            throw new Backend.Fail("该手机号未注册");
        }
        return user;
    }

    private Object thirdLogin(Backend b, String type, String code) {
        Integer id = thirdAccounts.get(type + ":" + code);
        if (id == null) {
            throw new Backend.Fail("请先绑定账户");
        }
        return b.login(b.users.get(id));
    }
}
