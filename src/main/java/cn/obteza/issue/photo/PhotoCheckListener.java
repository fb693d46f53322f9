/*
 * Callbacks through which photo grid pages report a selection and share the selected items.
 */
package cn.obteza.issue.photo;

import cn.obteza.issue.entity.PhotoItem;

import java.util.List;

public interface PhotoCheckListener {

    void onCheck(PhotoItem item);

    List<PhotoItem> getPhotoCheckItems();

    void setPhotoCheckItems(List<PhotoItem> items);

}
