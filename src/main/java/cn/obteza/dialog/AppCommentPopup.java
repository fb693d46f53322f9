/*
 * A comment input popup, as wide as the screen and 50dp high, with an edit box and a submit
 * button. Tapping submit passes the typed text to the subclass through onComment. Showing the
 * popup moves focus to the edit box and toggles the soft keyboard. The dialog dismiss callback
 * hides the keyboard for that edit box.
 */
package cn.obteza.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;

public abstract class AppCommentPopup extends EasyPopup implements View.OnClickListener, DialogInterface.OnDismissListener{
    private EditText et_comment_value;
    private TextView tv_submit;
    public AppCommentPopup(Context context) {
        super(context);
        View root= View.inflate(getContext(), R.layout.popup_app_comment_popup,null);
        et_comment_value=root.findViewById(R.id.et_comment_value);
        tv_submit=root.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        setContentView(root);
        setWidth(PixelUtil.width()).setFocusAndOutsideEnable(true).setHeight(PixelUtil.dp2px(50));
    }

    @Override
    public void onClick(View v) {
        String value=et_comment_value.getText().toString();
        // Only an empty string is dropped, so whitespace-only text still reaches onComment. The
        // popup stays open here, so closing it after posting is left to the subclass.
        if(TextUtils.isEmpty(value))return;
        onComment(value);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        //获取焦点，弹出输入法
        et_comment_value.requestFocus();
        InputMethodManager m = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(2, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onPopupWindowCreated(PopupWindow window) {
        // Of the two soft input modes set here, the later call decides the value the window keeps.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public abstract void onComment( String value);


    @Override
    public void onDismiss(DialogInterface dialog) {
        KeyboardUtils.hideSoftInput(et_comment_value);
    }

}
