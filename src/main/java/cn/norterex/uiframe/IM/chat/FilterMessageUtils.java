/*
 * Masks every occurrence of each word from a comma-separated dictionary asset with asterisks of
 * the same length. It also calls methods reflectively by name, reaching private and inherited
 * ones.
 */
package cn.norterex.uiframe.IM.chat;

import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.fragment.lyd_v2.util.GetJsonDataUtil;

import java.lang.reflect.Method;

public class FilterMessageUtils {
    private static String[] dirtyArr;

    public static String filter(Object text) {
        if (text == null) return "";
        // The dictionary is loaded once on first use and then kept static. With entries "ab,cd",
        // the text "xabx" becomes "x**x". Entries are applied in order, so later entries see text
        // already masked.
        if (dirtyArr == null) {
            dirtyArr = new GetJsonDataUtil().getJson(MyApp.getInstance(), "bitch_dic.txt").split(",");
        }
        String str = text.toString();
        for (String mDirty : dirtyArr) {
            if (str.contains(mDirty)) {
                str = str.replace(mDirty, getNumStr(mDirty.length()));
            }
        }
        return str;
    }

    private static String getNumStr(int n) {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < n; index++) {
            builder.append("*");
        }
        return builder.toString();
    }

    /**
     * Any reflection failure, including a method that was not found, is rethrown wrapped in a
     * RuntimeException.
     */
    public static Object invoke(Object owner, String methodName,  Class[] args,  Object[] values) {
        try {
            Class ownerClass = owner.getClass();
            Method method = getMethod(ownerClass, methodName, args);
            method.setAccessible(true);
            return method.invoke(owner, values);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Tries this class's declared methods of any access first, then public ones including
     * inherited, then recurses to the superclass; it returns null once Object is passed.
     */
    public static Method getMethod( Class cls,  String methodName,  Class[] args) throws Exception {
        Method method;
        try {
            method = cls.getDeclaredMethod(methodName, args);
        } catch (NoSuchMethodException ex) {
            try {
                method = cls.getMethod(methodName, args);
            } catch (NoSuchMethodException ex1) {
                if (cls.getSuperclass() == null) {
                    return null;
                } else {
                    method = getMethod(cls.getSuperclass(), methodName, args);
                }
            }
        }
        return method;
    }

}
