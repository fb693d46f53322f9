/*
 * Bottom sheet for changing the user's sex. It reads the current user info, where sex 1 marks male
 * as selected and any other value marks female. Tapping male or female swaps the two icons and
 * reports 1 or 2 to the listener without closing the sheet. The empty area and the cancel icon
 * dismiss it.
 */
package cn.norterex.uiframe.dialog.impl;

import android.view.View;
import android.widget.ImageView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BottomDialog;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;

/**
 * 修改性别
 */
public class SexDialog extends BottomDialog {
    public interface OnDialogClickListener {
        void onClick(int sex);
    }

    /**
     * Must be set before the user taps a choice; while it is null, taps on male or female change
     * nothing.
     */
    OnDialogClickListener onDialogClickListener;
    UserInfo userInfo;

    @Override
    protected void initViews(View view) {
        View empty = view.findViewById(R.id.empty);
        View tvMale = view.findViewById(R.id.tvMale);
        View tvFemale = view.findViewById(R.id.tvFemale);
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        ImageView iv_man = view.findViewById(R.id.iv_man);
        ImageView iv_female = view.findViewById(R.id.iv_female);
        //获取用户个人信息
        userInfo = UserManager.getUsers().getUserinfo();
        if (userInfo.getSex() == 1) {
            //选择了男
            iv_man.setImageResource(R.mipmap.ic_sex_man);
            iv_female.setImageResource(R.mipmap.ic_sex_female_un);
        } else {
            iv_man.setImageResource(R.mipmap.ic_sex_man_un);
            iv_female.setImageResource(R.mipmap.ic_sex_female);
        }
        // The icons change only when a listener exists, so the highlight and the reported value
        // stay in step. For example, tapping male turns on the male icon, turns off the female one
        // and calls onClick(1).
        tvMale.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                iv_man.setImageResource(R.mipmap.ic_sex_man);
                iv_female.setImageResource(R.mipmap.ic_sex_female_un);
                onDialogClickListener.onClick(1);
            }
        });
        tvFemale.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                iv_man.setImageResource(R.mipmap.ic_sex_man_un);
                iv_female.setImageResource(R.mipmap.ic_sex_female);
                onDialogClickListener.onClick(2);
            }

        });
        // Both close actions only dismiss the sheet, and whatever was reported by an earlier tap
        // is kept.
        empty.setOnClickListener(v -> dismiss());
        iv_cancel.setOnClickListener(v -> dismiss());
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sex;
    }
}
