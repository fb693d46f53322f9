package cn.ai.xuan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean DEBUG_ENABLE = true;
  public static final String APPLICATION_ID = "cn.ai.xuan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Dev";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "2.5.4";
  public static final String API_HOST_URL = "http://api.app-host.example/";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  public static final String BUGLY_APPKEY = "YOUR_BUGLY_APP_KEY";
  public static final String H5_REGISTER_PREFIXES = "http://h5.register-host.example/#/?memberCode=";
}
