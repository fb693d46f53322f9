/*
 * Holds a message's int id, its title, its content and its creation time. The time is kept as an
 * unparsed string, and every accessor is a plain get or set.
 */
package cn.norterex.uiframe.http.model;

/**
 * A system message.
 */
public class MsgBean {

    private int id;
    private String messageTitle;
    private String content;
    /**
     * Kept as text exactly as received, with no date parsing here.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
