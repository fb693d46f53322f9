/*
 * Accessors a comment row exposes; getHead has a default, so implementers may leave it out.
 */
package cn.norterex.uiframe.comment.action;

public interface ICommentItem  {
     String getNickName();
     String getComment();
     String getCreateTime();
     default String getHead() {
          return "";
     }

}
