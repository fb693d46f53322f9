/*
 * Lets the user join a group chat by passphrase. The entered text is posted to the server, and the
 * returned group id is looked up through the IM SDK's group manager. The chat screen is then
 * opened for that group. The flow runs in nested asynchronous callbacks, and the dialog dismisses
 * itself only once the chat activity has been started.
 */
package cn.norterex.uiframe.fragment;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.IM.chat.ChatActivity;
import cn.norterex.uiframe.dialog.BaseDialogFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

import org.song.http.QSHttp;

public class AddGroupDialog extends BaseDialogFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets pan mode on the host activity's window, not the dialog's, so the keyboard pans
        // content rather than resizing it; this is done before the base class inflates the view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivClose.setOnClickListener(v -> dismiss());

        tvAdd.setOnClickListener(v -> {
            // Only an empty field is rejected; text made only of spaces passes and is sent as is.
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtil.show("请输入群口令");
                return;
            }

            // The server answers with the group id as a string, delivered to onComplete; failures
            // are left to KCallback's default handling.
            QSHttp.postJSON("/client/api/cloud/wordGroup")
                    .param("value", etCode.getText().toString())
                    .buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onComplete(String groupId) {
                            // getGroupsInfo takes a list of ids, so the single id is wrapped in
                            // one.
                            List<String> list = new ArrayList<>();
                            list.add(groupId);

                            V2TIMManager.getGroupManager().getGroupsInfo(list, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                                @Override
                                public void onError(int i, String s) {
                                    ToastUtil.show("获取群组信息失败");
                                    TUIKitLog.e(TAG, "loadGroupPublicInfo failed, code: " + i + "|desc: " + s);
                                }

                                @Override
                                public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                                    // An empty result leaves the dialog open and shows no message.
                                    if (v2TIMGroupInfoResults.size() > 0) {
                                        V2TIMGroupInfoResult v2TIMGroupInfoResult = v2TIMGroupInfoResults.get(0);

                                        ChatInfo chatInfo = new ChatInfo();
                                        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                                        chatInfo.setId(groupId);
                                        // Only the first result is used, since one id was asked
                                        // for; its group name becomes the chat title.
                                        chatInfo.setChatName(v2TIMGroupInfoResult.getGroupInfo().getGroupName());

                                        // The fragment may have been detached while the two
                                        // network calls ran; it then returns without opening the
                                        // chat or dismissing.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                                        intent.putExtra("chatInfo", chatInfo);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getActivity().startActivity(intent);
                                        TUIKitLog.i(TAG, v2TIMGroupInfoResult.toString());

                                        // Dismissed last, after the chat activity has been
                                        // started.
                                        dismiss();
                                    }
                                }
                            });
                        }
                    });
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_group;
    }

    @Override
    protected boolean isTouchHide() {
        return true;
    }
}
