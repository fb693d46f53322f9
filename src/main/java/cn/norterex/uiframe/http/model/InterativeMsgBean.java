/*
 * Adds to HomeVideoBean's fields the member who interacted, the message title and text, and
 * objectId. Every accessor here is a plain get or set.
 */
package cn.norterex.uiframe.http.model;

/**
 * An interaction message: the video it is about (HomeVideoBean's keys, objectId being the video
 * id) and the member who interacted.
 */
public class InterativeMsgBean extends HomeVideoBean {

    /**
     * The member fields describe the member who interacted and are kept apart from the fields
     * inherited from HomeVideoBean.
     */
    private int memberId;
    private String memberName;
    private String memberHeadImg;
    private String messageTitle;
    /**
     * An int, 0 when the key is absent.
     */
    private int objectId;
    /**
     * The message body, held apart from messageTitle.
     */
    private String content;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        this.memberHeadImg = memberHeadImg;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
