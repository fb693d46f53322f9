/*
 * Prompt dialog whose OK button opens RealNameFragmentV2 through the base class's open helper. OK
 * and the close icon both dismiss the dialog afterwards.
 */
package cn.norterex.uiframe.dialog.impl;

import android.app.Dialog;
import android.view.View;

import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BaseDialogFragment2;
import cn.norterex.uiframe.fragment.lyd_v2.RealNameFragmentV2;

public class TaskTipsDialog extends BaseDialogFragment2<Integer> {
    @Override
    protected Object getLayout() {
        return R.layout.pop_task_tips;
    }

    @OnClick({R.id.tvOK, R.id.ivClose})
    public void onClick(View view) {
        // Only tvOK opens the page; ivClose matches no case and just dismisses.
        switch (view.getId()) {
            case R.id.tvOK:
                open(RealNameFragmentV2.class);
                break;
        }
        dismiss();
    }

    @Override
    protected void initViews(Dialog dialog) {

    }
}
