/*
 * A comment parsed from JSON, with its replies nested as more CommentBeans in itemList. zan keeps
 * the like state and the text count thumbCountkx in step, and a call that doesn't change the state
 * leaves both alone. setLike and setThumbCountkx each set their field on its own, with no link to
 * the other.
 */
package cn.norterex.uiframe.http.model;

import java.util.List;

/**
 * A video comment of the /video/api comment list, with its replies in itemList.
 */
public class CommentBean {

    private int id;
    private int userId;
    private String nickName;
    private String head;
    private String comment;
    private String createTime;
    private String byUserName;
    private boolean like;
    /**
     * A count held as text; zan parses it, so it must be null or a whole-number string, or zan
     * throws NumberFormatException.
     */
    private String thumbCountkx;
    /**
     * Replies use this same class; the list is null when the JSON carries none.
     */
    private List<CommentBean> itemList;

    /**
     * Sets the like state and moves the like count with it.
     */
    public void zan(boolean like) {
        // Repeating the current state changes nothing, so two likes in a row raise the count only
        // once.
        if (this.like == like) {
            return;
        }
        this.like = like;
        // A null count counts as zero, so liking gives "1". From "12", liking gives "13" and
        // unliking gives "11".
        int count = thumbCountkx == null ? 0 : Integer.parseInt(thumbCountkx);
        thumbCountkx = String.valueOf(like ? count + 1 : count - 1);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getByUserName() {
        return byUserName;
    }

    public void setByUserName(String byUserName) {
        this.byUserName = byUserName;
    }

    public boolean isLike() {
        return like;
    }

    /**
     * Unlike zan, this leaves thumbCountkx as it is.
     */
    public void setLike(boolean like) {
        this.like = like;
    }

    public String getThumbCountkx() {
        return thumbCountkx;
    }

    public void setThumbCountkx(String thumbCountkx) {
        this.thumbCountkx = thumbCountkx;
    }

    public List<CommentBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<CommentBean> itemList) {
        this.itemList = itemList;
    }
}
