package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/** Stand-in for Tencent's TUIKit (not served): set-up, and IM login/logout through the V2TIM stand-in. */
public class TUIKit {
    public static void init(Context context, int sdkAppID) {
        V2TIMManager.getInstance().initSDK(context, sdkAppID);
    }

    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        V2TIMManager.getInstance().login(userId, userSig, answer(callBack));
    }

    public static void logout(IUIKitCallBack callBack) {
        V2TIMManager.getInstance().logout(answer(callBack));
    }

    private static V2TIMCallback answer(IUIKitCallBack callBack) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("TUIKit", code, desc);
            }
        };
    }
}
