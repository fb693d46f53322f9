/*
 * Collects the content view, size and focus flag; createPopup then builds a PopupWindow with a
 * transparent background that closes on outside touches when focusable. showAtLocation needs
 * createPopup first, because it uses that window.
 */
package com.xuexiang.xui.widget.popupwindow.easypopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for XUI's popup builder: setContentView and the sizes first, then createPopup() makes
 * the PopupWindow (onPopupWindowCreated sees it), showAtLocation shows it and onDismiss reports
 * its closing.
 */
public class EasyPopup implements PopupWindow.OnDismissListener {
    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable = true;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public EasyPopup setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        mHeight = height;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup createPopup() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOnDismissListener(this);
        onPopupWindowCreated(mPopupWindow);
        return this;
    }

    protected void onPopupWindowCreated(PopupWindow window) {
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
    }
}
