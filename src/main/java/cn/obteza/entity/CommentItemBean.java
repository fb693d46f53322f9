/*
 * Plain data holder for one scoring entry: an int id, a member image and name, an int order score
 * and the score time kept as a string. Each setter stores its value as given with no checks, so
 * null strings and any int value pass straight through to the getters.
 */
package cn.obteza.entity;

public class CommentItemBean {

    private int id;
    private String needMemberImage;
    private String needMemberName;
    private int orderScore;
    private String scoreTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNeedMemberImage() {
        return needMemberImage;
    }

    public void setNeedMemberImage(String needMemberImage) {
        this.needMemberImage = needMemberImage;
    }

    public String getNeedMemberName() {
        return needMemberName;
    }

    public void setNeedMemberName(String needMemberName) {
        this.needMemberName = needMemberName;
    }

    public int getOrderScore() {
        return orderScore;
    }

    public void setOrderScore(int orderScore) {
        this.orderScore = orderScore;
    }

    public String getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(String scoreTime) {
        this.scoreTime = scoreTime;
    }
}
