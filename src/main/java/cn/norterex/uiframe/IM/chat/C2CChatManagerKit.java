package cn.norterex.uiframe.IM.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

/**
 * The app's one chat manager: it sends to and lists the chat set last, whichever screen set it.
 */
public class C2CChatManagerKit extends ChatManagerKit {

    /**
     * Created when the class loads, so getInstance never returns null and every screen gets this
     * same object.
     */
    private static final C2CChatManagerKit instance = new C2CChatManagerKit();

    public static C2CChatManagerKit getInstance() {
        return instance;
    }
}
