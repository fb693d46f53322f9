/*
 * Binds each entry of a shared list of video items to a feed row. A row shows the title, author,
 * avatar, like count, follow button, a thumbnail or text card, and a gallery link, plus delete,
 * pin and ad controls that item flags can show. Row buttons check login first, call the server
 * through QSHttp, and update the item and row in the completion callback. A preload task for the
 * item's movie is queued when a row is bound and dropped when it is detached. Follows are also
 * remembered by author id, and notifyInit refreshes rows and asks the host fragment to play the
 * current video.
 */
package cn.obteza.fragment.video;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppHintDialog;
import cn.obteza.dialog.AppSharePopup;
import cn.obteza.dialog.AppShowImageDialog;
import cn.obteza.dialog.OnVideoActionListener;
import cn.obteza.entity.ObteZaChatBean;
import cn.obteza.fragment.put.PutAdFragment;
import cn.obteza.issue.fragment.ShowIssueTextInfoView;
import cn.norterex.uiframe.IM.chat.ChatActivity;
import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;
import cn.norterex.uiframe.dkplayer.util.cache.PreloadManager;
import cn.norterex.uiframe.eventbus.EHomeVideoType;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.eventbus.ERefreshEvent;
import cn.norterex.uiframe.fragment.HomeMineFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.manager.UserManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.song.http.QSHttp;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.ViewHolder> {

    /**
     * The caller's list, stored as given; onBindViewHolder casts each entry to HomeVideoBean, so
     * every entry must be one.
     */
    final List<IPreMovieVO> mVideoBeans;
    private final HomeVideoFragment homeVideoFragment;
    /**
     * Author ids followed through this adapter. They are checked in addition to each item's own
     * follow flag and are emptied only by clearFlowUser.
     */
    final HashSet<String> isFlowUserIds = new HashSet<>();

    private final Activity mActivity;
    /**
     * May be null: removeVideo checks for null before calling onRemove. It is also passed to the
     * share popup.
     */
    private final OnVideoActionListener shareActionListener;

    public HomeVideoAdapter(List<IPreMovieVO> dataList, FragmentActivity activity, HomeVideoFragment homeVideoFragment, OnVideoActionListener shareActionListener) {
        mVideoBeans = dataList;
        mActivity = activity;
        this.homeVideoFragment = homeVideoFragment;
        this.shareActionListener = shareActionListener;
    }

    @NonNull
    @Override
    public HomeVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video, parent, false);
        return new HomeVideoAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeVideoAdapter.ViewHolder holder, int mPosition) {
        // Remembered so onViewDetachedFromWindow can find which item's preload task to drop.
        holder.mPosition = mPosition;
        Context context = holder.itemView.getContext();
        HomeVideoBean item = (HomeVideoBean) mVideoBeans.get(mPosition);
        // Resets the recycled row: the container is shown, and the fl view is hidden and emptied
        // of whatever an earlier item put there.
        holder.container.setVisibility(View.VISIBLE);
        holder.fl.setVisibility(View.GONE);
        holder.fl.removeAllViews();

        // Queues preloading of this item's movie, keyed by its position in the list.
        PreloadManager.getInstance(context).addPreloadTask(item.getMovieUri(), mPosition);
        holder.mTitle.setText(item.getTitle());
        holder.tvAuthor.setText("@" + item.getAuthor());
        Log.i("hbm", "查看数据 "+isFlowUserIds + item.getUserId() + isFlowUserIds.contains(item.getUserid()));
        // Visibility is decided in two passes. Here the button is hidden if the item or its author
        // is already followed, and the next line may hide it further.
        holder.ivAttention.setVisibility(item.isFlow() || isFlowUserIds.contains(item.getUserid()) ? View.INVISIBLE : View.VISIBLE);
        // The button is also hidden for the user's own video and on the friend and follow tabs;
        // otherwise the first pass's result is kept. For example, an unfollowed stranger's video
        // on any other tab stays VISIBLE.
        holder.ivAttention.setVisibility((UserManager.isMe(item.getUserId())||homeVideoFragment.thisType == EHomeVideoType.friend|| homeVideoFragment.thisType == EHomeVideoType.follow) ? View.INVISIBLE : holder.ivAttention.getVisibility());
        holder.ivAttention.setImageResource(item.isFlow() ? R.mipmap.hook_red : R.mipmap.add_red);
        holder.ivAttention.setOnClickListener((v -> {
            if (UserManager.noLogin()) {
                EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                return;
            }
            // An already followed item ignores the click, so no second follow request is sent for
            // it.
            if (item.isFlow()) {
                return;
            }
            QSHttp.get("/client/api/collect/add")
                    .path(item.getUserid())
                    .buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onComplete(@Nullable String s) {
                            // Walks every loaded item. For each one with the same author id, it
                            // hides this row's button, marks the bound item followed, records the
                            // id, and refreshes all rows with playback resumed.
                            for (IPreMovieVO m : mVideoBeans) {
                                if (item.getUserid().equals(m.getUserid())) {
                                    holder.ivAttention.setVisibility(View.INVISIBLE);
                                    item.setFlow(true);
                                    isFlowUserIds.add(m.getUserid());
                                    notifyInit(null);
                                }
                            }
                            // The follow animation plays only after the request has completed.
                            attentionAnim(context, holder.ivAttention, holder.ivAttentionBg);
                        }
                    });
        }));

        holder.tvLikes.setText(item.getLoveNum());
        holder.llLoc.setVisibility(View.VISIBLE);
        holder.tvAddress.setText(item.getShowVideoDis());
        holder.likeButton.setLiked(item.isLike());
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (UserManager.noLogin()) {
                    EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                    // When not logged in, the button is set back to unliked at once, and again
                    // 1000 ms later through a Handler on this thread's looper.
                    holder.likeButton.setLiked(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.likeButton.setLiked(false);
                        }
                    }, 1000);
                    return;
                }
                // The shown count changes only after the server call completes, using the value
                // returned by addLoveNum.
                QSHttp.get("/client/api/video/like/")
                        .path(item.getVideoKey())
                        .buildAndExecute(new KCallback<String>() {
                            @Override
                            public void onComplete(@Nullable String s) {
                                holder.tvLikes.setText(item.addLoveNum(true) + "");
                                EventBus.getDefault().post(ERefreshEvent.like);
                            }
                        });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (UserManager.noLogin()) {
                    EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                    // When not logged in, the button is set back to liked, undoing the tap; unlike
                    // the liked path, there is no delayed repeat.
                    holder.likeButton.setLiked(true);
                    return;
                }
                QSHttp.get("/client/api/video/notLike/")
                        .path(item.getVideoKey())
                        .buildAndExecute(new KCallback<String>() {
                            @Override
                            public void onComplete(@Nullable String s) {
                                holder.tvLikes.setText(item.addLoveNum(false) + "");
                                EventBus.getDefault().post(ERefreshEvent.like);
                            }
                        });
            }
        });

        // One listener is shared by the avatar, comment, delete, pin and share views. It checks
        // login once and then dispatches by view id; a view that matches no branch does nothing.
        View.OnClickListener listener = view -> {
            if (UserManager.noLogin()) {
                EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                return;
            }
            if (view.getId() == R.id.ivHead) {
                // Opens the author's profile in a new activity, passing the author id; the row's
                // context must be an XPageActivity for the cast to succeed.
                new PageOption(HomeMineFragment.class)
                        .putInt(ObteZaBaseFragment.key_id, item.userId())
                        .setNewActivity(true)
                        .open(((XPageActivity)context));
            }else if (view.getId() == R.id.tvComment) {
                toIm(item,mActivity);
            } else if (view.getId() == R.id.iv_del){
                removeVideo(item);
            } else if (view.getId() == R.id.iv_to_top){
                setVideoTop(item);
            } else if (view.getId() == R.id.tvShare) {
                AppSharePopup.openShare(item,mActivity,shareActionListener);
            }

        };
        holder.tvComment.setOnClickListener(listener);
        holder.ivHead.setOnClickListener(listener);
        holder.iv_del.setOnClickListener(listener);
        holder.iv_to_top.setOnClickListener(listener);

        // The pin icon follows the current top flag; setVideoTop flips the flag and rebinds the
        // row to change it.
        holder.iv_to_top.setImageResource(item.isTopFlag() ? R.mipmap.ic_clear_to_top : R.mipmap.ic_to_top_white);

        // Text posts show the text view in place of the thumbnail; other posts load their
        // placeholder image with Glide instead.
        holder.show_issue_info.setVisibility(item.isShowText() ? View.VISIBLE : View.GONE);
        holder.thumbImage.setVisibility(item.isShowText() ? View.GONE : View.VISIBLE);
        if (item.isShowText()) {
            holder.show_issue_info.setContentWidthMatchParent();
            holder.show_issue_info.refreshView(item);
        } else {
            Glide.with(context)
                    .load(item.getPlaceImage())
                    .apply(RequestOptions.noTransformation()
                            .placeholder(R.color.bgCell)
                    )
                    .into(holder.thumbImage);
        }
        //显示图集
        holder.tv_show_img.setVisibility(item.isShowImage() ? View.VISIBLE : View.GONE);
        if (item.isShowImage()) {
            // The label carries the image count; three images give '查看图集 | 3张'. The click listener
            // is set only when the label is shown.
            holder.tv_show_img.setText("查看图集 | " + item.getImages().size() + "张");
            View.OnClickListener listener1 = view -> {
                openImagesDialog(item.getImages());
            };
            holder.tv_show_img.setOnClickListener(listener1);
        }

        Glide.with(context)
                .load(item.getUserHeadImg())
                .apply(RequestOptions.noTransformation()
                        .placeholder(R.mipmap.user_head)
                        .error(R.mipmap.user_head)
                )
                .into(holder.ivHead);

        holder.tvShare.setOnClickListener(listener);
        // The right toolbar, the ad panel and the delete/pin header are each switched by their own
        // item flag.
        holder.ll_right_tool_bar.setVisibility(item.isShowRightTool() ? View.VISIBLE : View.GONE);
        holder.ll_put_ad.setVisibility(item.isShowPutAd() ? View.VISIBLE : View.GONE);
        holder.rl_head_del.setVisibility(item.isRemoveAction() ? View.VISIBLE : View.GONE);
        if (item.isShowPutAd()) {
            // Shows the view count followed by a browse label; 120 views gives '120浏览'.
            holder.tv_show_num.setText(item.getVideoViewNum()+"浏览");
            holder.iv_ad_put_ing.setVisibility(item.isPut() ? View.VISIBLE : View.GONE);
            // While an ad is running, the panel shows a running message and its click listener is
            // cleared, so tapping it does nothing.
            if (item.isPut()) {
                holder.tv_ad_put_msg.setText("广告投放中");
                holder.ll_put_ad.setOnClickListener(null);
            } else {
                // Opens the ad page in a new activity with this item serialized under
                // HomeVideoFragment.key_data, then calls popToBack on the host fragment.
                holder.ll_put_ad.setOnClickListener((v -> {
                    new PageOption(PutAdFragment.class).putSerializable(HomeVideoFragment.key_data, item)
                            .setNewActivity(true)
                            .open((XPageActivity) mActivity);
                    homeVideoFragment.popToBack();
                }));


            }
        }
    }

    /**
     * A null item refreshes every row; a given item refreshes only its own row, found by indexOf
     * on the shared list. In both cases the host fragment is then asked to play the current video.
     */
    final void notifyInit(HomeVideoBean item) {
        if (item == null) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(mVideoBeans.indexOf(item));
        }
        homeVideoFragment.playCurrent();
    }

    /**
     * Forgets the followed author ids; rows bound after this rely only on each item's own follow
     * flag.
     */
    public void clearFlowUser() {
        isFlowUserIds.clear();
    }

    /**
     * Asks for confirmation. Only a yes sends the delete request for the item's id, and on success
     * the listener, if set, is told to remove the item.
     */
    private void removeVideo(HomeVideoBean videoData) {
        new AppHintDialog(mActivity) {
            @Override
            public boolean onItemClick(View view, Boolean data) {
                if (data) {
                    QSHttp.postJSON("/client/api/video/delete/")
                            .path(videoData.getId())
                            .buildAndExecute(new KCallback<String>() {
                                @Override
                                public void onComplete(@Nullable String s) {
                                    if (shareActionListener != null)
                                        shareActionListener.onRemove(videoData);
                                }

                                @Override
                                public void onEnd() {
                                    super.onEnd();
                                }
                            });
                }
                return true;
            }
        }.setTitle("是否删除 ？").show();
    }

    /**
     * The prompt asks to pin or unpin, depending on the current flag. On success the flag is
     * flipped locally and only this row is refreshed. For example, a pinned video shows the unpin
     * prompt, and after completion its flag is false.
     */
    private void setVideoTop(HomeVideoBean item) {
        new AppHintDialog(mActivity) {
            @Override
            public boolean onItemClick(View view, Boolean data) {
                if (data) {
                    QSHttp.post("/client/api/video/top/")
                            .path(item.getId())
                            .buildAndExecute(new KCallback<String>() {
                                @Override
                                public void onComplete(@Nullable String s) {
                                    item.setTopFlag(!item.getTopFlag());
                                    notifyInit(item);
                                }
                            });
                }
                return true;
            }
        }.setTitle("是否" + (item.getTopFlag() ? "取消置顶" : "置顶") + "?").show();
    }

    /**
     * Static, so it needs no adapter instance. It stops if the user is not logged in or the author
     * is the current user; otherwise it starts ChatActivity with a chat bean built from the
     * author's id, name and avatar plus the video.
     */
    public static void toIm(HomeVideoBean item,Activity mActivity) {
        if (UserManager.noLogin()) {
            EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
            return;
        }
        if (UserManager.isCurrentUser(item.getUserId())) {
            ToastUtil.show("不能与自己聊天 ！");
            return;
        }
        ObteZaChatBean chatBean = new ObteZaChatBean();
        // one-to-one chat
        chatBean.setType(1);
        // The chat id is the author id prefixed with 'MEMBER:'.
        chatBean.setId("MEMBER:"+item.getUserid());
        chatBean.setChatName(item.getUserName());
        chatBean.setUserId(item.getUserId());
        chatBean.setAvatar(item.getUserHeadImg());
        chatBean.setVideoBean(item);
        Intent intent = new Intent(mActivity, ChatActivity.class);
        intent.putExtra("chatInfo", chatBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }


    /**
     * Logs the image list as JSON, then shows the images in a dialog.
     */
    public void openImagesDialog(List<String> list) {
        Log.i("hbm", "查看图片时的数据" + JSON.toJSONString(list));
        new AppShowImageDialog(mActivity, list).show();
    }

    /**
     * Animates the follow button in stages. The first animator runs on the button; when it ends,
     * the icon switches to the followed hook and the second animator starts. Each call inflates
     * fresh animators, so separate rows do not share animator state.
     */
    final void attentionAnim(Context context, ImageView ivAttention, ImageView ivAttentionBg) {
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.attention);
        AnimatorSet animator2 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.attention2);
        AnimatorSet animator3 = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.attention3);
        AnimatorSet animatorbg = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.attention3);
        animator.setTarget(ivAttention);
        animator.start();
        // The listener is added just after start and still gets the end callback, because that
        // callback comes later.
        animator.addListener(new AnimatorListenerAdapter() {
                                 @Override
                                 public void onAnimationEnd(Animator animation) {
                                     super.onAnimationEnd(animation);
                                     ivAttention.setImageResource(R.mipmap.hook_red);
                                     animator2.setTarget(ivAttention);
                                     animator2.start();
                                 }
                             }
        );

        animator2.addListener(new AnimatorListenerAdapter() {
                                  @Override
                                  public void onAnimationEnd(Animator animation) {
                                      super.onAnimationEnd(animation);
                                      animator3.setTarget(ivAttention);
                                      animatorbg.setTarget(ivAttentionBg);
                                  }

                                  @Override
                                  public void onAnimationCancel(Animator animation) {
                                      super.onAnimationCancel(animation);
                                  }
                              }
        );
    }




    /**
     * Drops the preload task of the item this row last showed. The size check skips a row whose
     * stored position lies past the end of a list that has since shrunk.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull HomeVideoAdapter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder.mPosition < mVideoBeans.size()) {
            IPreMovieVO preMovieVO = mVideoBeans.get(holder.mPosition);
            PreloadManager preloadManager = PreloadManager.getInstance(holder.itemView.getContext());
            preloadManager.removePreloadTask(preMovieVO.getMovieUri());
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mVideoBeans != null ? mVideoBeans.size() : 0;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated; mPosition is updated on each
     * bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public ViewGroup fl;
        public LinearLayout ll_right_tool_bar;
        public TextView mTitle;
        public TextView tvComment;
        public FrameLayout mPlayerContainer;
        public ImageView ivHead, ivAttention, ivAttentionBg, ivMore,iv_del,iv_to_top;
        public LinearLayout ll_put_ad;
        public RelativeLayout rl_head_del;
        public LikeButton likeButton;
        public TextView tvLikes, tvAuthor, tvAddress,tv_show_num,tv_ad_put_msg;
        public ImageView iv_ad_put_ing;
        public View llLoc;
        public ShowIssueTextInfoView show_issue_info;
        public TextView tv_show_img;
        public ImageView thumbImage;
        public TextView tvShare;
        public int mPosition;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.constraintLayout);
            fl = itemView.findViewById(R.id.fl);
            ll_right_tool_bar = itemView.findViewById(R.id.ll_right_tool_bar);
            mTitle = itemView.findViewById(R.id.tv_title);
            tvComment = itemView.findViewById(R.id.tvComment);
            mPlayerContainer = itemView.findViewById(R.id.container);
            ivHead = itemView.findViewById(R.id.ivHead);
            ivAttention = itemView.findViewById(R.id.ivAttention);
            ivAttentionBg = itemView.findViewById(R.id.ivAttentionBg);
            likeButton = itemView.findViewById(R.id.btLikes);
            tvLikes = itemView.findViewById(R.id.tvLikes);
            thumbImage = itemView.findViewById(R.id.thumb_image);
            show_issue_info = itemView.findViewById(R.id.show_issue_info);
            tv_show_img = itemView.findViewById(R.id.tv_show_img);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            llLoc = itemView.findViewById(R.id.llLoc);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvShare = itemView.findViewById(R.id.tvShare);
            ivMore = itemView.findViewById(R.id.iv_more);
            ll_put_ad = itemView.findViewById(R.id.ll_put_ad);
            tv_show_num = itemView.findViewById(R.id.tv_show_num);
            tv_ad_put_msg = itemView.findViewById(R.id.tv_ad_put_msg);
            iv_ad_put_ing = itemView.findViewById(R.id.iv_ad_put_ing);
            rl_head_del = itemView.findViewById(R.id.rl_head_del);
            iv_del = itemView.findViewById(R.id.iv_del);
            iv_to_top = itemView.findViewById(R.id.iv_to_top);
            // Stores the holder as the item view's tag, so code holding only the view can get the
            // holder back.
            itemView.setTag(this);
        }
    }


}
