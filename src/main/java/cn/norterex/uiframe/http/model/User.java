package cn.norterex.uiframe.http.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The logged-in user, as the login call returns it and UserManager stores it.
 */
public class User implements Serializable {

    private String token;
    private int userid;
    private UserInfo userinfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * The profile, or a blank one before it is loaded.
     */
    @JSONField(serialize = false)
    public UserInfo getUserInfoNotNull() {
        // When userinfo is null, this returns a new empty UserInfo on every call and never stores
        // it, so changes made to that object are lost. It is kept out of serialized JSON, so only
        // userinfo is written.
        return userinfo == null ? new UserInfo() : userinfo;
    }
}
