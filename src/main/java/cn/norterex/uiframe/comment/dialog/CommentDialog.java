/*
 * Bottom-anchored dialog for one video's comments. show() stores the video and author ids,
 * onViewCreated wires the adapter and buttons, and the first page of comments is fetched. While
 * the dialog is started it is an EventBus subscriber. An incoming ECommentFeedback opens the input
 * with that reply target. send() posts the text with the current target and, on success, clears
 * the input and reloads the list.
 */
package cn.norterex.uiframe.comment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.comment.CommentAdapter;
import cn.norterex.uiframe.comment.action.ApiVideo;
import cn.norterex.uiframe.dialog.BaseDialogFragment;
import cn.norterex.uiframe.eventbus.ECommentFeedback;
import cn.norterex.uiframe.ui.view.DiyStyleEditText;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The comments of one video, at the bottom of the screen: the list (each comment with its
 * replies), and an input that posts a comment, or a reply to the comment or reply tapped (the
 * rows post an ECommentFeedback). The player behind it is told when it shows and hides.
 */
public class CommentDialog extends BaseDialogFragment {

    RecyclerView recyclerViewCommit;
    TextView tv_context;
    View tv_send;
    View iv_at;
    View iv_face;
    RelativeLayout rl_bottom;
    RelativeLayout bottomView;
    View commit;
    TextView tv_shape;
    TextView tv_shape2;
    LinearLayout ll_cancel;
    DiyStyleEditText et_context;
    View et_content_clear;
    TextView all_comment;
    FrameLayout fl_emoji;
    ImageView iv_at_bd;
    ImageView iv_face_bd;
    RelativeLayout atList;
    RecyclerView recyclerView;

    private String videoID;
    /**
     * The author of the video, whose comments carry the author badge
     */
    private int authorId;
    /**
     * Optional. Every use checks it for null.
     */
    private CallBack callBack;
    private CommentAdapter commentAdapter;
    /**
     * What the input answers; null for a new comment
     */
    private ECommentFeedback replyTo;

    public interface CallBack {
        void dialogShow();

        void dialogHide();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Fields are set before show() because onViewCreated reads authorId and loadComments reads
     * videoID. Calling the plain show(manager, tag) leaves them as null and 0.
     */
    public void show(FragmentManager manager, String tag, String videoID, int dynamicId) {
        this.videoID = videoID;
        this.authorId = dynamicId;
        show(manager, tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected boolean isTouchHide() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts empty; loadComments fills it.
        commentAdapter = new CommentAdapter(new ArrayList<>());
        commentAdapter.setAuthorId(authorId);
        recyclerViewCommit.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewCommit.setAdapter(commentAdapter);
        ll_cancel.setOnClickListener(v -> dismiss());
        // Tapping the collapsed bar opens the input for a new comment with no reply target.
        tv_context.setOnClickListener(v -> showInput(null));
        // commit is visible only while the input is open. Tapping it closes the input and drops
        // the reply target.
        commit.setOnClickListener(v -> hideInput());
        et_content_clear.setOnClickListener(v -> et_context.setText(""));
        tv_send.setOnClickListener(v -> send());
        loadComments();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start. BaseDialogFragment.onStart has already made the window full width
        // and transparent.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // EventBus throws on a second register of the same subscriber, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Fires on every start, including when the app returns from the background, not only on
        // the first display.
        if (callBack != null) {
            callBack.dialogShow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while the dialog is stopped are not received.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared so that a reopened dialog starts with a new comment.
        replyTo = null;
        if (callBack != null) {
            callBack.dialogHide();
        }
    }

    private void loadComments() {
        // Always requests page 1. Each reload replaces the whole adapter list.
        ApiVideo.showCommentData(videoID, 1, list -> {
            // the dialog may be closed by the time the list comes
            if (all_comment == null) {
                return;
            }
            commentAdapter.setNewData(list);
            // The count shown is the size of the returned list.
            all_comment.setText(list.size() + "条评论");
        });
    }

    /**
     * A tapped comment or reply: the input answers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reply(ECommentFeedback feedback) {
        // Runs on the main thread because it changes the input views.
        showInput(feedback);
    }

    private void showInput(ECommentFeedback feedback) {
        replyTo = feedback;
        // The hint names whoever is being answered: the tapped child reply if there is one,
        // otherwise the parent comment.
        et_context.setHint(feedback == null ? "留下你的精彩评论吧"
                : "回复 " + (feedback.child != null ? feedback.child : feedback.parent).getNickName());
        // Swaps the collapsed bar for the input area and the overlay that closes it.
        rl_bottom.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        commit.setVisibility(View.VISIBLE);
        et_context.requestFocus();
    }

    private void hideInput() {
        replyTo = null;
        bottomView.setVisibility(View.GONE);
        commit.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.VISIBLE);
    }

    private void send() {
        String content = et_context.getText().toString().trim();
        ApiVideo.showReplayStatus(videoID, content, replyTo, ok -> {
            // A null et_context means the views are already gone, so nothing is touched. On
            // failure the text and the reply target stay in place.
            if (ok && et_context != null) {
                et_context.setText("");
                hideInput();
                // Reloaded so the list and the count include the new post.
                loadComments();
            }
        });
    }
}
