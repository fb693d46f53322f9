package com.xuexiang.xui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Stand-in for XUI's layout dialog: the constructor inflates the layout into mContentView, shows
 * it as the content and calls init(mContentView) before it returns.
 */
public class BaseDialog extends AppCompatDialog {
    protected View mContentView;

    public BaseDialog(Context context, int layoutId) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mContentView);
        init(mContentView);
    }

    public void init(View view) {
    }

    public BaseDialog setDialogSize(int width, int height) {
        getWindow().setLayout(width, height);
        return this;
    }
}
