package com.xuexiang.xui.widget.picker.wheelview.adapter;

/**
 * Stand-in for XUI's wheel items; a wheel shows each item's toString().
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
