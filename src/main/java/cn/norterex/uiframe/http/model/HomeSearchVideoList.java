/*
 * Holds one video entry from a search result, adding vote counts, experience points and membership
 * fields to the home video model through plain getters and setters, while longitude is handed to
 * the parent class.
 */
package cn.norterex.uiframe.http.model;

public class HomeSearchVideoList extends HomeVideoBean {

    private Integer badNum;// 点踩次
    private Integer goodNum;// 点赞次
    private Integer lat;// 维度
    private Integer lge;// 经度
    private Integer levelExp;// 经验值
    private Integer memberLevel;// 普通会员等级
    private Integer memberType;// 会员类型

    /**
     * Returns null if the count was never set, because the field is a boxed Integer; unboxing it
     * straight to int would throw.
     */
    public Integer getBadNum() {
        return badNum;
    }

    public void setBadNum(Integer badNum) {
        this.badNum = badNum;
    }

    public Integer getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(Integer goodNum) {
        this.goodNum = goodNum;
    }

    public Integer getLevelExp() {
        return levelExp;
    }

    public void setLevelExp(Integer levelExp) {
        this.levelExp = levelExp;
    }

    public Integer getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(Integer memberLevel) {
        this.memberLevel = memberLevel;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }



    /**
     * Takes a double and passes it to the parent's setLge, so HomeVideoBean keeps the value, not
     * the Integer lge field declared here.
     */
    public void setLge(double lge) {
        super.setLge(lge);
    }
}
