/*
 * Holds a friend's id, name and avatar url as strings, plus a selected flag for a pick list. Every
 * accessor is a plain get or set.
 */
package cn.norterex.uiframe.http.model;

/**
 * An IM friend in a pick list.
 */
public class IMFriendInfo {

    private String userId;
    private String name;
    private String headUrl;
    /**
     * Starts out false; only setSelected changes it.
     */
    private boolean selected;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
