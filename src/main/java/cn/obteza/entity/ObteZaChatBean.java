package cn.obteza.entity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import cn.norterex.uiframe.http.model.HomeVideoBean;

/**
 * The chat to open: TUIKit's chat info plus the other member, and what the chat starts with
 * (a shared video, or a message to send as it opens).
 */
public class ObteZaChatBean extends ChatInfo {

    private String avatar;
    private int userId;
    private String msgJson;
    private int msgType;
    private String shareTitle;
    private HomeVideoBean videoBean;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMsgJson() {
        return msgJson;
    }

    public void setMsgJson(String msgJson) {
        this.msgJson = msgJson;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public HomeVideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(HomeVideoBean videoBean) {
        this.videoBean = videoBean;
    }
}
