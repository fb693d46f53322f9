/*
 * Handles the text read by the scanner screen it extends. App codes, meaning the key_scan_start
 * prefix followed by Base64 JSON of type 1, lead to a chat; anything else is shown as plain text
 * on a new page. A code with a video id looks the video up and hands it to HomeVideoAdapter.toIm.
 * A code with only a user id looks the user up and opens ChatActivity. Every branch that reaches
 * another screen ends with finish().
 */
package cn.norterex.uiframe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.ObteZaChatBean;
import cn.obteza.fragment.video.HomeVideoAdapter;
import cn.norterex.uiframe.IM.chat.ChatActivity;
import cn.norterex.uiframe.fragment.container.ShowHtmlFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xpage.core.PageOption;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

import zxing.CaptureActivity;

public class ScanActivity extends CaptureActivity {
    public static int key_action_im = 1;
    public static String key_scan_start = "obteza/?";
    public static String key_type="type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void scanContent(final String content) {
        // Concatenation turns a null scan into the text "null", so the checks below never see
        // null.
        String result = content + "";
        if (result.startsWith(key_scan_start)) {
            try {
                result = result.substring(key_scan_start.length());
                result = new String(Base64.decode(result, Base64.DEFAULT));
                JSONObject jo = JSONObject.parseObject(result);
                String videoId =jo.getString("videoId");
                String userId = jo.getString("userId");
                int type = jo.getIntValue(key_type);
                // Both deliberate throws land in the catch below, so a wrong type or a code with
                // neither id is shown as text like any unreadable code.
                if (type != key_action_im) {
                    throw new RuntimeException();
                }
                if (TextUtils.isEmpty(videoId) && TextUtils.isEmpty(userId)) {
                    throw new RuntimeException();
                }
                showLoading("加载中...");
                // The video id wins when both ids are present.
                if (!TextUtils.isEmpty(videoId)){
                    QSHttp.post("/client/api/video/info/").path(videoId).buildAndExecute(new KCallback<HomeVideoBean>() {
                        @Override
                        public void onComplete(HomeVideoBean homeVideoBean) {
                            HomeVideoAdapter.toIm(homeVideoBean,ScanActivity.this);
                            finish();
                        }
                        @Override
                        public void onFailure(HttpException e) {
                            super.onFailure(e);
                            hideLoading();
                        }
                    });
                }else {
                    QSHttp.get("/client/api/info/").path(jo.getString("userId")).buildAndExecute(new KCallback<UserInfo>() {
                        @Override
                        public void onComplete(UserInfo userInfo) {
                            // Scanning one's own code shows a toast and closes instead of opening
                            // a chat with oneself.
                            if (UserManager.isCurrentUser(userInfo.getId())) {
                                ToastUtil.show("不能与自己聊天 ！");
                                finish();
                            } else {
                                ObteZaChatBean chatFriend = new ObteZaChatBean();
                                chatFriend.setType(1);
                                // The chat id is the user id prefixed with MEMBER:, so user 42
                                // gives MEMBER:42.
                                chatFriend.setId("MEMBER:" + userInfo.getId());
                                chatFriend.setChatName(userInfo.getMemberName());
                                chatFriend.setUserId(userInfo.getId());
                                chatFriend.setAvatar(userInfo.getMemberHeadImg());
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                intent.putExtra("chatInfo", chatFriend);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e) {
                            super.onFailure(e);
                            hideLoading();
                        }
                    });
                }
            } catch (Exception e) {
                // By the time an exception lands here, result may already hold the prefix-stripped
                // or decoded text, so that text is shown, not the raw scan.
                showStr(result);
            }
        } else {
            showStr(result);
        }
    }

    /**
     * Opens the text in ShowHtmlFragment in its own activity under a fixed title, then closes the
     * scanner.
     */
    private void showStr(String str) {
        new PageOption(ShowHtmlFragment.class)
                .putString(ObteZaBaseFragment.key_title, "扫码内容")
                .putString(ObteZaBaseFragment.key_data, str)
                .setNewActivity(true)
                .open(this);
        finish();
    }
}
