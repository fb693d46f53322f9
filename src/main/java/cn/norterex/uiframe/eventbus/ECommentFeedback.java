package cn.norterex.uiframe.eventbus;

import cn.norterex.uiframe.http.model.CommentBean;

/**
 * A reply to a comment: the comment replied to, and the sub-comment when the reply is to one.
 */
public class ECommentFeedback {
    public CommentBean parent;
    /**
     * Null when the reply is to the parent comment itself.
     */
    public CommentBean child;
    public int parentPosition;
    public int childPosition;
}
