/*
 * Shows a chat screen only after two checks pass: the IM SDK reports a logged-in state and the
 * current user's info says they are verified. initChart runs both checks. When not logged in, it
 * calls startLogin, right away the first time and after the user confirms a dialog on later tries.
 * startLogin fetches a signature over HTTP, logs into TUIKit, uploads the user's nickname and
 * avatar, and then calls initChart again with the activity's intent. The chat fragment gets that
 * intent's extras.
 */
package cn.norterex.uiframe.IM.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.ai.xuan.R;
import cn.obteza.dialog.AppHintDialog;
import cn.obteza.fragment.AuthenticationFragment;
import cn.norterex.uiframe.base.BaseActivity;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.User;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.SystemBarUtil;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

public class ChatActivity extends BaseActivity {

    private ChatFragment mChatFragment;
    // The first failed login check triggers an automatic login; later ones ask the user
    private boolean isResLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChart(getIntent());
        SystemBarUtil.setColorStatus(this, getResources().getColor(R.color.contentBgColor), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs. getIntent() and the fragment keep the extras from the intent that started the
        // activity.
        Log.i("hbm", "onNewIntent");
    }

    /**
     * Removes every "MEMBER:" and parses what is left, so "MEMBER:42" gives 42. A null id becomes
     * the text "null", and a non-numeric rest makes parseInt throw NumberFormatException.
     */
    public static int getUserId(String  item_id){
        return Integer.parseInt((""+item_id).replaceAll("MEMBER:",""));
    }

    private void initChart(Intent intent)
    {
        // Runs again from the setSelfInfo success callback. By then isResLogin is false, so a
        // login that still reports the wrong status brings up the dialog instead of another
        // automatic login.
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            if (isResLogin) {
                startLogin();
                isResLogin = false;
            }else {
                ToastUtil.show("登录异常 ！");
                new AppHintDialog(this) {
                    @Override
                    public boolean onItemClick(View view, Boolean maskJoin) {
                        // startLogin runs and the dialog closes only when the callback gets
                        // maskJoin as true.
                        if (maskJoin) {
                            startLogin();
                            dismiss();
                        }
                        return true;
                    }
                }.setTitle("是否重新登录 ？")
                        .setCommitBtn("登录")
                        .show();

            }
            return;
        }
        // finish() removes this activity, so leaving the verification page does not come back to
        // an empty chat.
        if(!UserManager.getUsers().getUserinfo().isAuth()){
            ToastUtil.show("需完成实名实名认证 ！");
            openNewPage(AuthenticationFragment.class);
            finish();
            return;
        }
        Bundle mBundle = intent.getExtras();
        mChatFragment = new ChatFragment();
        mChatFragment.setArguments(mBundle);
        // This can run from an asynchronous SDK callback after the activity's state is saved.
        // commitAllowingStateLoss avoids the IllegalStateException that commit() would throw then.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
    }

    private void startLogin(){
        // The HTTP, login and profile callbacks each call hideLoading on both success and failure.
        showLoading("登录中 ... ");
        QSHttp.get("/client/api/cloud/userSig")
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String userSig) {
                        User tempUser= UserManager.getUsers();
                        Log.e("hbm","开始登录腾讯IM"+tempUser.getUserid());
                        // The IM account id is "MEMBER:" plus the app user id, the same prefix
                        // getUserId strips.
                        TUIKit.login("MEMBER:"+tempUser.getUserid(), userSig, new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                hideLoading();
                                V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                                v2TIMUserFullInfo.setNickname(tempUser.getUserinfo().getMemberName());
                                v2TIMUserFullInfo.setFaceUrl(tempUser.getUserinfo().getMemberHeadImg());
                                // The nickname and avatar must upload before the chat opens. A
                                // failure here shows the error and never calls initChart.
                                V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                                    @Override
                                    public void onError(int code, String desc) {
                                        hideLoading();
                                        ToastUtil.show(code+"--"+desc);
                                        Log.e("hbm","设置腾讯用户信息失败");
                                    }
                                    @Override
                                    public void onSuccess() {
                                        hideLoading();
                                        initChart(getIntent());
                                    }
                                });
                            }

                            @Override
                            public void onError(String module, int code, String desc) {
                                hideLoading();
                                ToastUtil.show(code+"--"+desc);
                            }
                        });
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // Only hides the loading view and prints the error. No retry happens, so
                        // the screen stays without a chat fragment.
                        hideLoading();
                        e.printStackTrace();
                    }
                });
    }

}
