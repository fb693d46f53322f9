/*
 * Callback for the outcome of a login: success, or an error message.
 */
package cn.norterex.uiframe.fragment.action;

public interface ILoginResult {
    void loginRight();
    void loginError(String erroInfo);
}
