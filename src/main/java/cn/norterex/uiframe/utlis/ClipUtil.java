/*
 * Copies plain text to the system clipboard through the application context, so no activity is
 * needed.
 */
package cn.norterex.uiframe.utlis;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.norterex.uiframe.MyApp;

public class ClipUtil {

    private ClipUtil() {
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copyText(String text) {
        ClipboardManager manager = (ClipboardManager) MyApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; what gets pasted is the text argument.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
