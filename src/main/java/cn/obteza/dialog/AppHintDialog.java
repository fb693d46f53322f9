/*
 * A centered confirm dialog built from a fixed layout. initViews binds the title, content, custom
 * area and two buttons, and the setters fill them and return this for chaining. Either button goes
 * through onItemClick with a flag that tells which one was pressed, and the subclass decides
 * whether the dialog closes by what it returns.
 */
package cn.obteza.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.utlis.PixelUtil;

public abstract class AppHintDialog extends AiXBaseDialog implements View.OnClickListener, AiXBaseDialog.ItemClickListener<Boolean> {


    @Override
    protected int getLayoutId() {
        return R.layout.theme_app_hint_dialog;
    }


    /**
     * The title label; setTitle makes it visible as it fills it.
     */
    public TextView tv_hint_dialog_title;
    /**
     * 提示框内容
     */
    public TextView tv_hint_dialog_content;
    /**
     * 自定义内容布局
     */
    public LinearLayout ll_hint_msg_content;
    /**
     * 按钮组
     */
    public LinearLayout ll_btn_group;
    /**
     * 取消按钮
     */
    public TextView btn_dialog_clear;
    /**
     * 确定按钮
     */
    public TextView btn_dialog_commit;


    /**
     * 构造器
     *
     * @param context 上下文
     */
    public AppHintDialog(Context context) {
        super(context);
    }


    @Override
    protected void initViews(View userView) {
        tv_hint_dialog_title = userView.findViewById(R.id.tv_hint_dialog_title);
        tv_hint_dialog_content = userView.findViewById(R.id.tv_hint_dialog_content);
        ll_hint_msg_content = userView.findViewById(R.id.ll_hint_msg_content);
        ll_btn_group = userView.findViewById(R.id.ll_btn_group);
        btn_dialog_clear = userView.findViewById(R.id.btn_dialog_clear);
        btn_dialog_commit = userView.findViewById(R.id.btn_dialog_commit);
        btn_dialog_clear.setOnClickListener(this);
        btn_dialog_commit.setOnClickListener(this);
    }

    @Override
    protected void onParams(WindowManager.LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
        lp.width = PixelUtil.dp2px(260);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    /**
     * 自定义提示框标题
     *
     * @param title 提示框标题
     * @return AppHintDialog
     * @see TextView#setText(CharSequence)
     */
    public AppHintDialog setTitle(String title) {
        tv_hint_dialog_title.setVisibility(View.VISIBLE);
        tv_hint_dialog_title.setText(title);
        return this;
    }

    /**
     * 自定义提示框内容
     *
     * @param content 提示框内容
     * @return AppHintDialog
     * @see TextView#setText(CharSequence)
     */
    public AppHintDialog setContent(String content) {
        tv_hint_dialog_content.setVisibility(View.VISIBLE);
        tv_hint_dialog_content.setText(content);
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param btn_content 按钮文本
     * @return AppHintDialog
     */
    public AppHintDialog setClearBtn(String btn_content) {
        btn_dialog_clear.setText(btn_content);
        return this;
    }


    /**
     * 设置确定按钮
     *
     * @param btn_content 按钮文本
     * @return AppHintDialog
     */
    public AppHintDialog setCommitBtn(String btn_content) {
        btn_dialog_commit.setText(btn_content);
        return this;
    }


    @Override
    public void onClick(View v) {
        if (onItemClick(v, (v.getId() == R.id.btn_dialog_commit)))
            this.dismiss();
    }


}
