/*
 * Lists reply comments, inflating one reply row for each entry of the supplied list.
 * onBindViewHolder fills each row and puts a reply marker naming the replied-to user in front of
 * the text. It opens the replier's profile from the avatar and forwards row and text taps to the
 * registered OnItemClickListener. Likes go through ApiVideo, and the row is redrawn on success.
 * setAuthorId rebinds every row so the author tag updates.
 */
package cn.norterex.uiframe.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ai.xuan.R;
import cn.norterex.uiframe.comment.action.ApiVideo;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.http.model.CommentBean;
import cn.norterex.uiframe.ui.view.DiyStyleTextView;
import cn.norterex.uiframe.utlis.AppUtil;
import cn.norterex.uiframe.utlis.TimeUtils;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import java.util.List;

public class CommitSubAdapter extends RecyclerView.Adapter<CommitSubAdapter.MyViewHolder> {
    private Context context;

    private LayoutInflater inflater;
    /**
     * This is the caller's list, held by reference, and getItemCount and binding read it directly;
     * changes to it appear once a notify method is called.
     */
    private List<CommentBean> commentItems;
    private int authorId;

    /**
     * Must be set before any row or its text is tapped, since both click handlers call it
     * directly.
     */
    public OnItemClickListener mOnItemClickListerer;
    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }
    public interface OnItemClickListener {
        void onItemClick(int postion, CommentBean bean);
    }

    public CommitSubAdapter(Context context, List<CommentBean> commentItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.commentItems = commentItems;
    }

    /**
     * Unlike CommentAdapter's setter, this one notifies, so every visible row's author tag is
     * recomputed at once.
     */
    public void setAuthorId(int authorId){
        this.authorId = authorId;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_commit_sub, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CommentBean item = commentItems.get(position);
        //绑定数据到ViewHolder上
        holder.tvName.setText(item.getNickName());
        holder.ivZanState.setSelected(item.isLike());
        holder.tvZanNum.setText(item.getThumbCountkx());
        holder.tvAuthor.setVisibility(authorId == item.getUserId() ? View.VISIBLE : View.GONE);
        // For example, byUserName "userA" and comment "hi" give "回复 userA hi". With a null
        // byUserName, only the comment text is shown.
        String by = "";
        if (item.getByUserName() != null){
            by+="回复 "+item.getByUserName()+" ";
            // The replied-to name gets the txtColor colour from the row's own context; this is
            // added only when byUserName is non-null.
            holder.tvContext.addColorConfig(3, item.getByUserName(),
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.txtColor));
        }
        // The prefix is joined before emoji handling, so FaceManager processes the whole string,
        // prefix included.
        FaceManager.handlerEmojiText(holder.tvContext, by+item.getComment(), false);
        holder.tvTime.setText(TimeUtils.translate(item.getCreateTime(),TimeUtils.YYYYMMDDHHMMSS, TimeUtils.YYYYMMDDHHMM));
        // Same avatar fallback as top-level rows: a null or empty head URL uses the bundled
        // default image.
        if (TextUtils.isEmpty(item.getHead()))
            holder.iv_icon.setImageResource(R.mipmap.user_head);
        else Glide.with(context).load(item.getHead()).into(holder.iv_icon);
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PageOption(HomeMineFragment.class)
                    .putInt("id", item.getUserId())
                    .setNewActivity(true)
                    .open((XPageActivity) AppUtil.scanForActivity(context));
            }
        });

        holder.tvContext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, not the holder's current adapter
                // position.
                mOnItemClickListerer.onItemClick(position, item);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListerer.onItemClick(position, item);
            }
        });

        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the request is pending and re-enabled in the callback whatever
                // the answer.
                holder.ll_zan.setEnabled(false);
                // Passes 1 where CommentAdapter passes 0. Only a true result flips the bean's like
                // flag and redraws the icon and count from it.
                ApiVideo.zan(1, item.getId(), new ApiVideo.Callback<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        holder.ll_zan.setEnabled(true);
                        if (aBoolean) {
                            item.zan(!item.isLike());
                            holder.ivZanState.setSelected(item.isLike());
                            holder.tvZanNum.setText(item.getThumbCountkx());
                        }
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the shared list on each call, so an empty list shows no rows.
        return commentItems.size();
    }


    /**
     * Inner holder bound by ButterKnife in its constructor; every bound id must exist in
     * item_video_commit_sub.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_context)
        DiyStyleTextView tvContext;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.ivZanState)
        ImageView ivZanState;
        @BindView(R.id.tvZanNum)
        TextView tvZanNum;
        @BindView(R.id.ll_zan)
        View ll_zan;
        @BindView(R.id.tv_author)
        TextView tvAuthor;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
