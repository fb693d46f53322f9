/*
 * Receives the photo list; PictureLoadUtils calls it on the main thread.
 */
package cn.obteza.issue.photo

import cn.obteza.issue.entity.PhotoItem

interface PhotoCallBack {
    fun callBack(info: List<PhotoItem>)
}
