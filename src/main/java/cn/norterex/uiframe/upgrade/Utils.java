/*
 * Compares dot-separated version strings and reads the installed versionName, so callers can tell
 * whether a server version is newer. The public overload checks a given version against the app's
 * own.
 */
package cn.norterex.uiframe.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Utils {

    public static Integer compareAppVersion(String prev, Context context) {
        return compareAppVersion(prev, getVersionCode(context));
    }

    /**
     * Only the sign of the result matters, and it is positive when prev is newer. For "2.0"
     * against "2.0.1" both shared segments match, so it returns 2 − 3 = −1. For "1.2" against
     * "1.10" the second segments differ in length, which gives −1.
     */
    private static int compareAppVersion(String prev, String next) {
//        1.存在空指针直接抛出异常，因为版本号都为空了，没必要继续比较了
        if (prev == null || next == null) {
            throw new RuntimeException("版本号不能为空");
        }
        String[] prevs = prev.split("\\.");
        String[] nexts = next.split("\\.");
        int compare = 0;
        int size = Math.min(prevs.length, nexts.length);
//        2.按照.隔开的每一位进行比较大小，如果可以分出大小则返回
        for (int i = 0; i < size; i++) {
//            3.先比较长度，因为长度长的那个数肯定比较大，例如11.VS.2，2长度为1，那么11肯定比较大；
            compare = prevs[i].length() - nexts[i].length();
//            4.如果长度刚好相等，那么我就按照字典序来进行比较大小
            if (compare != 0) break;
            compare = prevs[i].compareTo(nexts[i]);
            if (compare != 0) break;
        }
//        5.如果比较之后发现前面几位一样，但是一个版本号长一个版本号段，那么长的肯定大
        return compare == 0 ? prevs.length - nexts.length : compare;
    }

    /**
     * Returns versionName rather than the numeric versionCode, and falls back to "1.0" when the
     * package lookup fails, so the comparison always gets a value.
     */
    public static String getVersionCode(Context context) {
        //获取PackageManager的实例
        PackageManager packageManager = context.getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0";
        }
        return packInfo.versionName;
    }
}
