/*
 * Renders top-level comments in a list, filling each row from a CommentBean and wiring its clicks.
 * HoldView binds the row's views when it is built. convert then sets the name, the emoji-processed
 * text, the like state and count, the time and the avatar, and shows the author tag by comparing
 * user ids with the id from setAuthorId. Tapping the avatar opens that user's profile page in a
 * new activity. Tapping the row posts an ECommentFeedback event with the comment and its position.
 * The like area sends a like request and redraws the row when the request succeeds.
 */
package cn.norterex.uiframe.comment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ai.xuan.R;
import cn.norterex.uiframe.adapter.callback.RecyclerItemClick;
import cn.norterex.uiframe.comment.action.ApiVideo;
import cn.norterex.uiframe.eventbus.ECommentFeedback;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.http.model.CommentBean;
import cn.norterex.uiframe.utlis.AppUtil;
import cn.norterex.uiframe.utlis.TimeUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, CommentAdapter.HoldView> {

    /**
     * Content author's id, compared with each comment's user id to show the author tag; it is 0
     * until setAuthorId is called. Rows that are already bound keep their tag until they are bound
     * again, because nothing is refreshed here.
     */
    private int authorId;

    public CommentAdapter(List<CommentBean> data) {
        super(R.layout.item_video_commit, data);
    }

    private RecyclerItemClick<CommentBean> recyclerItemClick;

    public void setRecyclerItemClick(RecyclerItemClick<CommentBean> recyclerItemClick) {
        this.recyclerItemClick = recyclerItemClick;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    @Override
    protected void convert(HoldView helper, CommentBean item) {
        helper.tvName.setText(item.getNickName());
        FaceManager.handlerEmojiText(helper.tvContext, item.getComment(), false);
        helper.ivZanState.setSelected(item.isLike());
        helper.tvZanNum.setText(item.getThumbCountkx());
        // The count text is parsed as an int, so a non-numeric string throws
        // NumberFormatException. Only counts above 10000 get the highlight colour: "12000" is
        // highlighted, "10000" is not.
        if (Integer.parseInt(item.getThumbCountkx()) > 10000) {
            helper.tvZanNum.setTextColor(Color.parseColor("#ffc000f4"));
        }
        helper.tvTime.setText(TimeUtils.translate(item.getCreateTime(),TimeUtils.YYYYMMDDHHMMSS, TimeUtils.YYYYMMDDHHMM));
        // A null or empty head URL shows the bundled default avatar; otherwise Glide loads the URL
        // into the icon.
        if (TextUtils.isEmpty(item.getHead()))
            helper.iv_icon.setImageResource(R.mipmap.user_head);
        else Glide.with(mContext).load(item.getHead()).into(helper.iv_icon);

        // Hidden on every bind, so a recycled row never keeps the state of a previous comment's
        // sub-comment view. It still receives the author id and this comment as its parent.
        helper.subCommentView.setVisibility(View.GONE);
        helper.subCommentView.setAuthorId(authorId);
        helper.subCommentView.setParent(item);
        helper.tvAuthor.setVisibility(authorId == item.getUserId() ? View.VISIBLE : View.GONE);
        helper.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PageOption(HomeMineFragment.class)
                    .putInt("id", item.getUserId())
                    .setNewActivity(true)
                    .open((XPageActivity) AppUtil.scanForActivity(mContext));
            }
        });


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ECommentFeedback commentFeedback = new ECommentFeedback();
                commentFeedback.parent = item;
                // Read at click time, so the posted position follows inserts or removals made
                // after binding. It is -1 if the row has no current adapter position.
                commentFeedback.parentPosition = helper.getAdapterPosition();
                EventBus.getDefault().post(commentFeedback);
            }
        });

        /**点赞*/
        helper.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the callback arrives, which blocks repeated requests for the same
                // comment. The callback re-enables it whatever the result.
                helper.ll_zan.setEnabled(false);
                // Passes 0 here, where CommitSubAdapter passes 1 for its rows.
                ApiVideo.zan(0,item.getId(), new ApiVideo.Callback<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        helper.ll_zan.setEnabled(true);
                        if (aBoolean) {
                            // Only on success is the local like flag flipped and the icon and
                            // count redrawn from the bean. For example, a liked comment becomes
                            // unliked, with the count read back after zan.
                            item.zan(!item.isLike());
                            helper.ivZanState.setSelected(item.isLike());
                            helper.tvZanNum.setText(item.getThumbCountkx());
                        }
                    }
                });
            }
        });
    }

    /**
     * Row holder whose view fields ButterKnife.bind fills in the constructor; each bound id must
     * exist in item_video_commit.
     */
    public class HoldView extends BaseViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_context)
        TextView tvContext;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.subCommentView)
        SubCommentView subCommentView;
        @BindView(R.id.ivZanState)
        ImageView ivZanState;
        @BindView(R.id.tvZanNum)
        TextView tvZanNum;
        @BindView(R.id.ll_zan)
        View ll_zan;
        @BindView(R.id.tv_author)
        TextView tvAuthor;

        public HoldView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
