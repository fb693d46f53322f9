/*
 * Builds ACTION_SEND intents aimed at fixed WeChat activities, one for a friend chat and one for
 * Moments. Both are launched through start, which adds the flags and turns a missing app into a
 * toast. For Moments, the bitmap is first saved as a JPEG in the cache folder and shared through
 * IntentUtil's uri for that file.
 */
package cn.norterex.uiframe.utlis;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import cn.norterex.uiframe.component.IntentUtil;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.utlis.io.FileUtil;

/**
 * Shares through the WeChat app's own share screens.
 */
public class AndroidShare {

    private static final String WECHAT = "com.tencent.mm";
    private final Context context;

    public AndroidShare(Context context) {
        this.context = context;
    }

    /**
     * To a WeChat friend: the text when type is 0, else the image.
     */
    public void shareWeChatFriend(String title, String text, int type, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // A null image falls back to text even when type asks for an image, so the intent never
        // carries an empty stream.
        if (type == 0 || image == null) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
        }
        start(intent);
    }

    /**
     * To WeChat Moments: the image with the text as its caption.
     */
    public void shareWeChatFriendCircle(String title, String text, Bitmap bitmap) {
        // The current time in the name gives each share its own file.
        File file = FileUtil.getFile(FileUtil.getDiskCacheDir(context), "share_" + System.currentTimeMillis() + ".jpg");
        BitmapUtil.saveBitmap(bitmap, file.getPath());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // The caption travels in the Kdescription extra; EXTRA_TEXT is not set on this intent.
        intent.putExtra("Kdescription", text);
        intent.putExtra(Intent.EXTRA_STREAM, IntentUtil.getUriForFile(context, file));
        start(intent);
    }

    private void start(Intent intent) {
        // NEW_TASK lets a non-activity context start the screen, and the read grant lets WeChat
        // open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未安装微信");
        }
    }
}
