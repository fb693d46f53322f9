/*
 * Wraps one private SharedPreferences file in a lazily built singleton. init must first receive a
 * non-null Application, which is also stored statically so the static helpers can reach the
 * instance later. put and get choose a native Boolean, Integer or Long accessor from the runtime
 * type of the value or default, and store anything else as its string form. When the instance is
 * first built, the file is cleared if its stored version is below CURRENT_VERSION_CODE. Writes go
 * through apply.
 */
package cn.norterex.uiframe.manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SPManager {
    private static final int CURRENT_VERSION_CODE = 1;
    private static final String PERF_NAME = "preference_config";

    private static Application context;

    private static volatile SPManager instance = null;
    private final SharedPreferences preferences;

    public static final String SP_KEY_QUICK_LOGIN_NAME = "_quick_login_name";
    public static final String SP_KEY_ISSUE_IS_NO_HINT = "_issue_is_no_hint";//本地是否显示发帖提示 (不再提醒)
    public static final String SP_KEY_NOTICE_ID_KEY="_notice_id_key";
    public static final String SP_KEY_MINE_HEAD_BG="_mineHeadBg";
    /**
     * 初始化SharedPreferences
     */
    public static SPManager init(Application ctx) {
        // Double-checked locking on a volatile field. The null check on ctx runs only while no
        // instance exists, so once built, init(null) simply returns it.
        if (null == instance) {
            synchronized (SPManager.class) {
                if (null == ctx) {
                    throw new RuntimeException("Application is null/no init");
                }
                if (null == instance) {
                    instance = new SPManager(ctx);
                }
            }
        }
        return instance;
    }

    private SPManager(Application ctx) {
        super();
        // Until this runs, the static helpers pass a null context to init, which throws a
        // RuntimeException.
        context = ctx;
        this.preferences = ctx.getSharedPreferences(PERF_NAME, Context.MODE_PRIVATE);
        checkPrefVersion();
    }

    public static void put(String key, Object val) {

        // val must not be null: a null would reach the string branch, and its toString call would
        // throw.
        if (val instanceof Boolean) {
            init(context).putBoolean(key, (Boolean) val);
        } else if (val instanceof Integer) {
            init(context).putInt(key, (Integer) val);
        } else if (val instanceof Long) {
            init(context).putLong(key, (Long) val);
        } else {
            init(context).putString(key, val.toString());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T val) {
        T t = null;
        SPManager sp = init(context);
        // The default's type picks the accessor. A null default reads a string with an
        // empty-string fallback.
        if (val instanceof Boolean) {
            t = (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) val));
        } else if (val instanceof Integer) {
            t = (T) Integer.valueOf(sp.getInt(key, (Integer) val));
        } else if (val instanceof Long) {
            t = (T) Long.valueOf(sp.getLong(key, (Long) val));
        } else {

            t = (T) sp.getString(key, null==val?"": val.toString());
        }
        return t;
    }


    /**
     * 判断是不是新的一天
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isNewDay() {
        // Example: on the first call of a day the stored date differs from today, so the method
        // returns true and stores today; any later call that day returns false. All callers share
        // this one stored date.
        boolean isNew = false;
        try {
            String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String old = get("isNewDay", "0");
            put("isNewDay", now);
            isNew = TextUtils.equals(now, old);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return !isNew;
    }

    public static void remove(String key) {
        init(context).deleteValue(key);
    }

    public static void commit() {
        init(context).preferences.edit().commit();
    }

    public final SPManager putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public final SPManager putBoolean(final String key, final boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    public final SPManager putInt(final String key, final int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    public final SPManager putLong(final String key, final long value) {
        preferences.edit().putLong(key, value).apply();
        return this;
    }

    public final String getString(String key, String defaultValues) {
        return preferences.getString(key, defaultValues);
    }

    public final boolean getBoolean(String key, boolean defaultValues) {
        return preferences.getBoolean(key, defaultValues);
    }

    public final int getInt(String key, final int defaultValues) {
        return preferences.getInt(key, defaultValues);
    }

    public final long getLong(String key, final long defaultValues) {
        return preferences.getLong(key, defaultValues);
    }

    public final void deleteValue(String key) {
        preferences.edit().remove(key).apply();
    }

    public final void clear() {
        preferences.edit().clear().apply();
    }
    private void checkPrefVersion() {
        // The version is stored under a key equal to the file name. A file without it reads as 0,
        // so it is cleared once and then tagged, and raising CURRENT_VERSION_CODE wipes all saved
        // settings on the next start.
        int prefVersion = preferences.getInt(PERF_NAME, 0);
        if (prefVersion < CURRENT_VERSION_CODE) {
            preferences.edit().clear().putInt(PERF_NAME, CURRENT_VERSION_CODE).apply();
        }
    }
}
