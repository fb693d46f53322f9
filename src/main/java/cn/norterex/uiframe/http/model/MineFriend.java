/*
 * Mutable data holder for one member record: creation time, finished and unfinished task counts,
 * item and total counts, avatar, name, level and type, a phone and a separate encrypted phone,
 * plus team activity and team level. Every accessor is a plain getter or setter with no checks or
 * conversions, so ints read 0 and strings read null until set.
 */
package cn.norterex.uiframe.http.model;

public class MineFriend {

    /**
     * Kept as a raw String; nothing here parses or validates the time format.
     */
    private String createTime;
    private int finishedTaskNum;
    private int itemNum;
    private String memberHeadImg;
    private int memberLevel;
    private String memberName;
    private int memberType;
    private int notFinishedTaskNum;
    private String phone;
    /**
     * Stored independently; nothing derives it from finishedTaskNum plus notFinishedTaskNum or
     * keeps them consistent.
     */
    private int totalNum;

    /**
     * Held separately from phone; neither field is computed from the other, so callers must set
     * each one.
     */
    private String encryptPhone;
    private int teamActive;//队列会员活跃数
    private int teamLevel;//队列会员等级

    public String getEncryptPhone() {
        return encryptPhone;
    }

    public void setEncryptPhone(String encryptPhone) {
        this.encryptPhone = encryptPhone;
    }

    public int getTeamActive() {
        return teamActive;
    }

    public void setTeamActive(int teamActive) {
        this.teamActive = teamActive;
    }

    public int getTeamLevel() {
        return teamLevel;
    }

    public void setTeamLevel(int teamLevel) {
        this.teamLevel = teamLevel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFinishedTaskNum() {
        return finishedTaskNum;
    }

    public void setFinishedTaskNum(int finishedTaskNum) {
        this.finishedTaskNum = finishedTaskNum;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        this.memberHeadImg = memberHeadImg;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getNotFinishedTaskNum() {
        return notFinishedTaskNum;
    }

    public void setNotFinishedTaskNum(int notFinishedTaskNum) {
        this.notFinishedTaskNum = notFinishedTaskNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

}
