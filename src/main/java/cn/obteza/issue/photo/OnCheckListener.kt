/*
 * Declares the callbacks a host implements so photo, location and category choices, draft saving,
 * hint dialogs and sub-screen opening can be handled outside the screen that raises them.
 */
package cn.obteza.issue.photo

import cn.obteza.issue.entity.CategoryItemBean
import cn.obteza.issue.entity.PhotoItem
import cn.norterex.uiframe.fragment.upload.LocModel

interface OnCheckListener {

    fun isUpdateSuccess(path: String): Boolean
    fun closeChildFragment()
    fun checkLoc(loc: LocModel)
    fun checkPhoto(photoList: List<PhotoItem>?)
    fun saveDraft()
    fun showHintAutoDialog(errMsg: String)
    fun checkCategory(bean: CategoryItemBean)
    fun openSeeTypeCheck()
    fun openUsersCheck()
    fun getCheckCategoryId(): Int
}
