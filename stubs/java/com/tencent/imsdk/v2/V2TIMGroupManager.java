package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the Tencent IM SDK (V2TIM API): groups' profiles and members. */
public class V2TIMGroupManager {
    private static final int MEMBER_PAGE = 50;

    V2TIMGroupManager() {
    }

    /** Answers the groups that exist, in the order asked; unknown IDs are left out. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : groupIDList) {
                V2TIMGroupInfo group = V2TIMManager.groups.get(id);
                if (group != null) {
                    V2TIMGroupInfo copy = new V2TIMGroupInfo();
                    copy.setGroupID(id);
                    copy.setGroupName(group.getGroupName());
                    copy.setIntroduction(group.getIntroduction());
                    copy.setFaceUrl(group.getFaceUrl());
                    results.add(new V2TIMGroupInfoResult(copy));
                }
            }
        }
        callback.onSuccess(results);
    }

    /** A member changes the fields that are set (not null). */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        int code = 0;
        synchronized (V2TIMManager.LOCK) {
            V2TIMGroupInfo group = V2TIMManager.groups.get(info.getGroupID());
            Map<String, Integer> members = V2TIMManager.members.get(info.getGroupID());
            if (group == null) {
                code = 10010;
            } else if (user == null || !members.containsKey(user)) {
                code = 10007;
            } else {
                if (info.getGroupName() != null) group.setGroupName(info.getGroupName());
                if (info.getIntroduction() != null) group.setIntroduction(info.getIntroduction());
                if (info.getFaceUrl() != null) group.setFaceUrl(info.getFaceUrl());
            }
        }
        if (code == 0) callback.onSuccess();
        else callback.onError(code, code == 10010 ? "no such group" : "not a member");
    }

    /** Members from position nextSeq on, a page at a time (filter 0: all). */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        // filter is never read, so every member comes back, and nextSeq is a position; the Tencent
        // IM SDK returns only members of the role the filter names and takes nextSeq as a cursor.
        List<V2TIMGroupMemberFullInfo> page = new ArrayList<>();
        long next = 0;
        synchronized (V2TIMManager.LOCK) {
            Map<String, Integer> members = V2TIMManager.members.get(groupID);
            if (members != null) {
                List<String> ids = new ArrayList<>(members.keySet());
                int to = (int) Math.min(nextSeq + MEMBER_PAGE, ids.size());
                for (int i = (int) nextSeq; i < to; i++) {
                    page.add(new V2TIMGroupMemberFullInfo(ids.get(i), members.get(ids.get(i)), V2TIMManager.profile(ids.get(i))));
                }
                if (to < ids.size()) next = to;
            }
        }
        if (V2TIMManager.groups.containsKey(groupID)) callback.onSuccess(new V2TIMGroupMemberInfoResult(next, page));
        else callback.onError(10010, "no such group");
    }

    /** The owner removes members (not itself) from the group; anyone else gets 10004. */
    public void kickGroupMember(String groupID, List<String> memberList, String reason,
                                V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        int code = 0;
        synchronized (V2TIMManager.LOCK) {
            Map<String, Integer> members = V2TIMManager.members.get(groupID);
            if (members == null) {
                code = 10010;
            } else if (user == null || !Integer.valueOf(V2TIMManager.ROLE_OWNER).equals(members.get(user))) {
                code = 10004;
            } else {
                for (String id : memberList) {
                    if (!id.equals(user)) {
                        V2TIMManager.serverDeleteGroupMember(groupID, id);
                    }
                    results.add(new V2TIMGroupMemberOperationResult());
                }
            }
        }
        if (code == 0) callback.onSuccess(results);
        else callback.onError(code, code == 10010 ? "no such group" : "only the owner can remove members");
    }
}
