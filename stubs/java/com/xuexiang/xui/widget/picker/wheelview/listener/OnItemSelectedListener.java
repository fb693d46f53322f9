package com.xuexiang.xui.widget.picker.wheelview.listener;

/**
 * Stand-in for XUI's wheel selection listener.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
