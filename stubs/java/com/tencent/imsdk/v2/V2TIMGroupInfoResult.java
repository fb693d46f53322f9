package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (V2TIM API): one group of a group-info query. */
public class V2TIMGroupInfoResult {
    /**
     * Only the info here; the SDK's also gives getResultCode and getResultMessage.
     */
    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(V2TIMGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
