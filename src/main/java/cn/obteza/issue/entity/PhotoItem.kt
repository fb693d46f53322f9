/*
 * Describes one local image or video by path, type, group, size and date, with duration set after
 * construction. Two items are equal when their paths match, and hashCode also depends only on
 * path. Lookups, contains checks and hash keys therefore match items by path.
 */
package cn.obteza.issue.entity

import java.io.Serializable

class PhotoItem(
    val path: String,
    val type: String,
    val video: Boolean,
    val group: String,
    val width: Int,
    val height: Int,
    val date: Long
) : Serializable {
    // 视频长度
    var duration = 0

    // 默认PhotoItem
    constructor() : this("", "", false, "", 0,0,0)


    /**
     * Identity is the file path alone; other fields, including duration, play no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PhotoItem) return false
        return other.path == this.path
    }

    /**
     * The value returned is path.hashCode(), which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + video.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + duration.hashCode()
        return path.hashCode()
    }
}
