/*
 * Static wrappers around the video comment HTTP endpoints that turn each response into a single
 * call on a Callback supplied by the caller. The list request hands over the parsed list. Posting
 * a comment, a reply or a thumb reports true on success and false on failure.
 */
package cn.norterex.uiframe.comment.action;

import cn.norterex.uiframe.eventbus.ECommentFeedback;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.CommentBean;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

public class ApiVideo {
    /**
     * Loads one page of top-level comments for a video, up to 100 per page. consumer is called
     * only from onComplete, so nothing reaches it when the request fails.
     */
    public static void showCommentData(String id, int page, Callback<List<CommentBean>> consumer) {
        QSHttp.get("/video/api/comment/list")
                .path(id)
                .param("page", page)
                .param("limit", 100)
                .buildAndExecute(new KCallback<List<CommentBean>>("list") {
                    @Override
                    public void onComplete(List<CommentBean> list) {
                        consumer.call(list);
                    }
                });
    }

    public static void showReplayStatus(String id, String content, ECommentFeedback bean, Callback<Boolean> consumer) {
        // A null feedback means a new comment on the video itself.
        if (bean == null) {
            QSHttp.postJSON("/video/api/comment")
                    .param("videoId", id)
                    .param("content", content)
                    .buildAndExecute(new KCallback<String>() {

                        @Override
                        public void onFailure(HttpException ex) {
                            consumer.call(false);
                        }

                        @Override
                        public void onComplete(String chat) {
                            consumer.call(true);
                        }
                    });
        } else {
            // Replies always name the top-level parent, so bean.parent must be set.
            int topParentId = bean.parent.getId();
            int secondParentId = 0;
            int type = 0;
            // A reply to a reply also sends that reply's id with type 1. For example, child id 57
            // sends replyId 57 and type 1, while no child sends replyId 0 and type 0.
            if (bean.child != null) {
                secondParentId = bean.child.getId();
                type = 1;
            }
            QSHttp.postJSON("/video/api/comment/reply")
                    .param("id", topParentId)
                    .param("replyId", secondParentId)
                    .param("type", type)
                    .param("content", content)
                    .buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onFailure(HttpException ex) {
                            consumer.call(false);
                        }

                        @Override
                        public void onComplete(String chat) {
                            consumer.call(true);
                        }
                    });
        }
    }

    /**
     * Posts a thumb for the given id and type, and reports whether the request succeeded.
     */
    public static void zan(int type, int id, Callback<Boolean> call) {
        QSHttp.postJSON("/video/api/comment/thumb")
                .param("id", id)
                .param("type", type)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onFailure(HttpException ex) {
                        call.call(false);
                    }

                    @Override
                    public void onComplete(String chat) {
                        call.call(true);
                    }
                });
    }

    /**
     * Single-method callback, so callers can pass a lambda.
     */
    public interface Callback<T> {
        void call(T params);
    }
}
