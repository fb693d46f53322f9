/*
 * Shows a short tip dialog that closes itself two seconds after its view is created. setType must
 * be called before the view exists, because onViewCreated reads the type once to choose the text.
 * Types 1 and 2 replace the main text, and type 2 also reveals the second line. The delayed
 * dismiss is posted on a Handler owned by the dialog and is removed in onDestroyView.
 */
package cn.norterex.uiframe.dkplayer.widget;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.BaseDialogFragment;

public class TipsDialog extends BaseDialogFragment {
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_tips_second)
    TextView tvTipsSecond;
    /**
     * The default of 0 matches no case in onViewCreated, so the texts stay as the layout inflates
     * them.
     */
    private int type = 0;
    // 新建一个Handler
    private final Handler handler = new Handler();

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This changes the host activity's window rather than the dialog's, so the fragment must
        // already be attached. Nothing here restores the mode afterwards.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any type other than 1 or 2 leaves both texts as inflated, and the second line keeps its
        // layout visibility.
        switch (type) {
            case 1:
                tvTips.setText("已取消置顶");
                break;
            case 2:
                tvTips.setText("保存成功");
                tvTipsSecond.setVisibility(View.VISIBLE);
                break;
        }
        // 开启定时器
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 弹窗消失 (the host may have saved its state meanwhile, in the background)
                dismissAllowingStateLoss();
            }
        }, 2000);// milliseconds

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A tip whose screen has gone is not dismissed again
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tips;
    }

    @Override
    protected boolean isTouchHide() {
        return false;
    }
}
