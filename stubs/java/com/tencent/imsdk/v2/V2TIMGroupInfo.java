package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (V2TIM API): a group's profile. */
public class V2TIMGroupInfo {
    private String groupID;
    private String groupName;
    private String introduction;
    private String faceUrl;

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
