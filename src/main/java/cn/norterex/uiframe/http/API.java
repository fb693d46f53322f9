/*
 * Constant addresses for the backend host and web pages, one of which expects a member code
 * appended, plus a fixed APP_TYPE value.
 */
package cn.norterex.uiframe.http;

public class API {
    public static final String HOST = "http://api.service.example/";

    public static final String H5_REGISTER = "http://h5.register.example/#/?memberCode=";

    public static final String H5_MY = "http://h5.webapp.example/index.html#/pages/my/my";

    public static final String H5_HOST = "http://h5.webapp.example/index.html";

    public static final String APP_TYPE = "0";
}
