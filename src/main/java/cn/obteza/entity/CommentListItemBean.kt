package cn.obteza.entity

class CommentListItemBean {
    var isLike: Boolean? = null
    var id: Int? = 0
    var createTime: String? = null
    var content: String? = null

    var userName: String? = null
    var userHeadImg: String? = null
    var userId: Int? = 0
    var userAccount: String? = null

    var thumbCount: Int? = 0

    var byUserName: String? = null
    var byUserHeadImg: String? = null
    var byUserId: Int? = 0
    var byUserAccount: String? = null

    var replyCount: Int? = 0
    /**
     * Nested replies use this same type, so each comment can carry its own tree of replies.
     */
    var child: List<CommentListItemBean>? = null

    /**
     * Adds one to thumbCount when b is true and subtracts one otherwise, then returns the new
     * count as text, so 3 becomes "4"; a null thumbCount throws.
     */
    fun addLikeNum(b: Boolean): String {
        thumbCount = if (b) {
            thumbCount!!.plus(1)
        } else {
            thumbCount!!.minus(1)
        }
        return thumbCount.toString()
    }
}
