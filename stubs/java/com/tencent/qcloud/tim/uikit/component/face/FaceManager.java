package com.tencent.qcloud.tim.uikit.component.face;

import android.widget.TextView;

/** Stand-in for Tencent's TUIKit (not served): emoji text. It has no emoji pack, so codes show as typed. */
public class FaceManager {
    public static void handlerEmojiText(TextView comment, String content, boolean typing) {
        comment.setText(content);
    }
}
