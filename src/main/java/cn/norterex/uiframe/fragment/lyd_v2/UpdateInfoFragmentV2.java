/*
 * Lets the user edit one profile text value, the member name, signature or school, chosen by the
 * second page argument, and saves it to the server. initViews fills the edit box from a copy of
 * the stored user info and sets the character cap. The text watcher trims input to that cap and
 * refreshes the counter. On save, the trimmed text is posted to the matching endpoint; on success
 * it is written into the stored user info and saved, and the page closes. A name change is also
 * sent to the Tencent IM profile.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.norterex.uiframe.fragment.lyd_v2.util.V2Params;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "修改资料")
public class UpdateInfoFragmentV2 extends ObteZaBaseFragment {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvNumber)
    TextView tvNumber;

    /**
     * Starts as a separate copy of the stored user info; each successful save replaces it with the
     * stored object itself before changing it.
     */
    UserInfo userInfo;
    /**
     * "1" edits the member name, "2" the signature, and any other value the school; it picks both
     * the view setup and the save endpoint.
     */
    String type;
    /**
     * Character cap read by the watcher and the counter; initViews sets it to 100 for the
     * signature and 20 otherwise.
     */
    private int MAX_COUNT = 20;

    @Override
    protected int getLayoutId() {
        setBarWhile(false);
        return R.layout.fragment_update_info;
    }

    @Override
    protected TitleBar initTitle() {
        // No TitleBar is built; the header comes from the back and title views bound from the
        // layout.
        return null;
    }

    @Override
    protected void initViews() {
        setPageThemeBg();
        Bundle bundle = getArguments();
        // Missing arguments fall back to the title "修改" and type "1", the name editor.
        String titleName = bundle.getString(V2Params.Params1, "修改");
        type = bundle.getString(V2Params.Params2, "1");
        titleView.setText(titleName);

        if (UserManager.isLogin()) {
            // Serializing to JSON and parsing back yields a separate UserInfo, so reading prefill
            // values here does not touch the stored object.
            this.userInfo = JSON.parseObject(JSON.toJSONString(UserManager.getUsers().getUserinfo()), UserInfo.class);
            if (type.equals("1")) {
                MAX_COUNT = 20;
                etName.setText(userInfo.getMemberName());
            } else if (type.equals("2")) {
                MAX_COUNT = 100;
                etName.setText(userInfo.getMemberSign());

                // The signature gets a multi-line box: 6dp padding, text from the top left, full
                // width and 100dp tall. Its parent row is turned vertical so the second child sits
                // under the box at full width.
                int padding = PixelUtil.dp2px(6f);
                etName.setPadding(padding, padding, padding, padding);
                etName.setGravity(Gravity.LEFT | Gravity.TOP);
                etName.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                etName.getLayoutParams().height = PixelUtil.dp2px(100f);
                LinearLayout linearLayout = (LinearLayout) etName.getParent();
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.getChildAt(1).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                MAX_COUNT = 20;
                etName.setText(userInfo.getSchool());
                etName.setHint("请输入学校全称");
            }
            // The watcher is added only after the prefill text is set, so it does not cut the
            // prefill. configCount then shows the starting count, and the cursor moves to the end
            // of the text.
            etName.addTextChangedListener(mTextWatcher);
            etName.requestFocus();
            configCount();
            etName.setSelection(etName.length());
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setText("");
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveType(type);
            }
        });
    }

    /**
     * Each branch trims the text, does nothing if the result is empty, and posts it as "value";
     * the name branch prints the stack trace on failure.
     */
    private void saveType(String type) {
        if (type.equals("1")) {
            final String trim = etName.getText().toString().trim();
            if (TextUtils.isEmpty(trim))
                return;
            QSHttp.postJSON("/client/api/update_user_name")
                    .param("value", trim).buildAndExecute(new KCallback<String>() {
                @Override
                public void onComplete(String tResult) {
                    // Changes the stored user info in place, then saves the whole users record so
                    // the new name persists.
                    userInfo = UserManager.getUsers().getUserinfo();
                    userInfo.setMemberName(trim);
                    UserManager.getUsers().setUserinfo(userInfo);
                    UserManager.saveUsers(UserManager.getUsers());
                    // Runs after the stored info is updated, because updateImInfo reads the
                    // nickname from it.
                    updateImInfo();
                    popToBack();
                }

                @Override
                public void onFailure(HttpException e) {
                    e.printStackTrace();
                }
            });
        } else if (type.equals("2")) {
            final String trim = etName.getText().toString().trim();
            if (TextUtils.isEmpty(trim))
                return;
            QSHttp.postJSON("/client/api/updateMemberSign")
                    .param("value", trim).buildAndExecute(new KCallback<String>() {
                @Override
                public void onComplete(String tResult) {
                    userInfo = UserManager.getUsers().getUserinfo();
                    userInfo.setMemberSign(trim);
                    UserManager.getUsers().setUserinfo(userInfo);
                    UserManager.saveUsers(UserManager.getUsers());
                    popToBack();
                }
            });
        } else {
            final String trim = etName.getText().toString().trim();
            if (TextUtils.isEmpty(trim))
                return;
            QSHttp.postJSON("/client/api/update_school")
                    .param("value", trim).buildAndExecute(new KCallback<String>() {
                @Override
                public void onComplete(String tResult) {
                    userInfo = UserManager.getUsers().getUserinfo();
                    userInfo.setSchool(trim);
                    UserManager.getUsers().setUserinfo(userInfo);
                    UserManager.saveUsers(UserManager.getUsers());
                    popToBack();
                }
            });
        }
    }

    /**
     * Pushes the stored nickname and head image URL to the IM profile; the result is only logged,
     * and the page closes whatever it is.
     */
    private void updateImInfo() {
        V2TIMUserFullInfo userFullInfo = new V2TIMUserFullInfo();
        userFullInfo.setNickname(UserManager.getUsers().getUserinfo().getMemberName());// 设置昵称
        userFullInfo.setFaceUrl(UserManager.getUsers().getUserinfo().getMemberHeadImg());// 设置头像地址
        V2TIMManager.getInstance().setSelfInfo(userFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("TX_IM_LOGIN", "个人信息更新成功");
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("TX_IM_LOGIN", code + "--" + desc);
            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Remembers the cursor before trimming, because the loop deletes the character just
            // before the cursor until the cap holds. Example: with a cap of 20, a paste leaves 23
            // characters and the cursor at 23, so indexes 22, 21 and 20 are removed and the cursor
            // ends at 20.
            editStart = etName.getSelectionStart();
            editEnd = etName.getSelectionEnd();
            // Detached during the deletes, since each s.delete would otherwise call
            // afterTextChanged again.
            etName.removeTextChangedListener(mTextWatcher);
            //设置最大字数
            while (calculateLength(s.toString()) > MAX_COUNT) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            etName.setSelection(editStart);
            etName.addTextChangedListener(mTextWatcher);

            configCount();
        }
    };

    /**
     * Counts one per char, so "abc" gives 3; a character outside the Basic Multilingual Plane
     * counts as 2.
     */
    private long calculateLength(CharSequence c) {
        int len = 0;
        for (int i = 0; i < c.length(); i++) {
            len = len + 1;
        }
        return len;
    }


    private void configCount() {
        long count = calculateLength(etName.getText().toString());
        // Shows the count over the cap, for example "5/20".
        tvNumber.setText(String.format("%s/%s", count + "", MAX_COUNT + ""));
    }
}
