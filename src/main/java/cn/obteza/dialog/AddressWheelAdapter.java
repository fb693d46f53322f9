/*
 * Adapts a list to a wheel picker, showing each item through the subclass's getText. A null list
 * becomes an empty one, and a position out of range shows an empty string.
 */
package cn.obteza.dialog;

import com.xuexiang.xui.widget.picker.wheelview.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AddressWheelAdapter<T> implements WheelAdapter {
    private List<T> mItems;

    public AddressWheelAdapter(List<T> items) {
        this.mItems = items == null ? new ArrayList<>() : items;

    }

    public Object getItem(int i) {
        if (i >= 0 && i < this.mItems.size()) {
            T item = mItems.get(i);
            return getText(item);
        }
        return "";
    }

    public abstract String getText(T t);

    public int getItemsCount() {
        return this.mItems.size();
    }

    /**
     * Searches the stored items, not their display text, so pass the item itself.
     */
    public int indexOf(Object o) {
        return this.mItems.indexOf(o);
    }
}
