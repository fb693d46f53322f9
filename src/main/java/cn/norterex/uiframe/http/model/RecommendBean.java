package cn.norterex.uiframe.http.model;

/**
 * A recommended member: MineFriend's keys plus the member id and signature.
 */
public class RecommendBean extends MineFriend {

    /**
     * id and memberSign add to the keys inherited from MineFriend.
     */
    private int id;
    private String memberSign;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMemberSign() {
        return memberSign;
    }

    public void setMemberSign(String memberSign) {
        this.memberSign = memberSign;
    }
}
