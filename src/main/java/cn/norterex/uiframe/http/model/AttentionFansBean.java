/*
 * Holds one user in a follow or fans list, with identity, signature and a mutual-follow flag, and
 * picks the relationship label to show.
 */
package cn.norterex.uiframe.http.model;

public class AttentionFansBean {

    private int userId;
    private String userHeadImg;
    private String userName;

    private String memberSign;
    private boolean mutualFlag;

    /**
     * The caller's followedFlag wins: true gives the followed label; otherwise a mutual user gets
     * the mutual-follow label and anyone else the follow-back label.
     */
    public String getTag(boolean followedFlag) {
        return followedFlag ? "已关注" : isMutualFlag() ? "互相关注" : "回关";
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setMutualFlag(boolean mutualFlag) {
        this.mutualFlag = mutualFlag;
    }

    public boolean getMutualFlag() {
        return mutualFlag;
    }

    public boolean isMutualFlag() {
        return mutualFlag;
    }

    public String getMemberSign() {
        return memberSign;
    }

    public void setMemberSign(String memberSign) {
        this.memberSign = memberSign;
    }

}
