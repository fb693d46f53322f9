package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (V2TIM API): the outcome of an operation on one group member. */
public class V2TIMGroupMemberOperationResult {
    /**
     * Carries no member ID or result here; the SDK's has getMemberID and getResult.
     */
    V2TIMGroupMemberOperationResult() {
    }
}
