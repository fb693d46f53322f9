/*
 * Holds four read-only values fixed by the constructor. With no setters, each request builds a new
 * query.
 */
package cn.norterex.uiframe.usercenter.api.model.query;

/**
 * The body of the forgotten-password reset, with the keys of the other password calls.
 */
public class ResetPwdQuery {

    private String phone;
    private String password;
    private String newPassword;
    private String code;

    /**
     * The order is phone, current password, new password, code. All four are strings, so swapped
     * arguments still compile.
     */
    public ResetPwdQuery(String phone, String password, String newPassword, String code) {
        this.phone = phone;
        this.password = password;
        this.newPassword = newPassword;
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getCode() {
        return code;
    }
}
