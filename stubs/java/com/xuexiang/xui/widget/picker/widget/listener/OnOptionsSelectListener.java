package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

/**
 * Stand-in for XUI's option picker result: the chosen index in each column.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
