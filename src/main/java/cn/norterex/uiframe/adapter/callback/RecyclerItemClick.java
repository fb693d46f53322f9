package cn.norterex.uiframe.adapter.callback;

/**
 * A tap on a list item.
 */
public interface RecyclerItemClick<T> {

    /**
     * Gets the item of the tapped row.
     */
    void callback(T item);
}
