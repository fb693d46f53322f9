/*
 * Reads a whole text file from the app's assets into one string.
 */
package cn.norterex.uiframe.fragment.lyd_v2.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    /**
     * readLine drops line breaks, so the lines are joined with no separator, which is harmless for
     * JSON. If opening or reading fails, whatever was read so far is returned, which is empty when
     * the file cannot be opened.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assets.open(fileName)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    return sb.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return sb.toString();
        }
    }
}
