package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (V2TIM API): a group member (role 400: the owner, 200: a member). */
public class V2TIMGroupMemberFullInfo {
    private String userID;
    private int role;
    private String nickName;
    private String faceUrl;

    public V2TIMGroupMemberFullInfo() {
    }

    V2TIMGroupMemberFullInfo(String userID, int role, V2TIMUserFullInfo profile) {
        this.userID = userID;
        this.role = role;
        this.nickName = profile.getNickName();
        this.faceUrl = profile.getFaceUrl();
    }

    public String getUserID() {
        return userID;
    }

    public int getRole() {
        return role;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
