/*
 * Base for dialogs that build their content during construction. The constructor takes a ready
 * view from getLayoutView, or inflates getLayoutId when that returns null, then hands the view to
 * initViews and lets onParams place the window. These hooks run inside the super constructor, so
 * subclass fields set there must have no initializers, because initializers would run afterwards
 * and overwrite them.
 */
package cn.obteza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.ai.xuan.R;

public abstract class AiXBaseDialog extends Dialog {


    protected abstract int getLayoutId();

    protected View getLayoutView() {
        return null;
    }

    protected abstract void initViews(View view);

    public AiXBaseDialog(Context context) {
        super(context, R.style.BottomFragmentDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 请求的是一个无title的dialog(必须在设置内容界面之前设置)
        View rootView = getLayoutView();
        if (rootView == null)
            rootView = View.inflate(context, getLayoutId(), null);
        setContentView(rootView);
        initViews(rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // 获得window窗口的属性
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口的位置
        onParams(lp);
        // 设置背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }

    /**
     * By default the dialog is pinned to the bottom, full width, with its height following the
     * content. Subclasses override this to reposition it.
     */
    protected void onParams(WindowManager.LayoutParams lp){
        lp.gravity =  Gravity.BOTTOM;
        lp.width =  ViewGroup.LayoutParams.MATCH_PARENT ;
        lp.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    public interface ItemClickListener<T> {

        /**
         * Returning true asks the caller to dismiss the dialog, as the onClick handlers of the
         * subclasses do.
         */
        boolean onItemClick(View v, T t);
    }
}
