/*
 * Binds each IPreMovieVO to a page and ties preloading to visibility. Binding a page queues its
 * video URI with PreloadManager, and detaching the page removes it again. Taps go out through two
 * optional listeners: TikTokCallBack for comments and downloads, and OnMoreListener for the more
 * button. isEdit and showDown are read only at bind time, so a change shows on pages after they
 * are rebound.
 */
package cn.norterex.uiframe.dkplayer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;
import cn.norterex.uiframe.dkplayer.adapter.callback.TikTokCallBack;
import cn.norterex.uiframe.dkplayer.util.cache.PreloadManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * The pages of VideoPlayListFragment2: cover, author and title of each video, with its comment
 * and download buttons, and the "more" button of my own videos (edit mode).
 */
public class Tiktok3Adapter extends RecyclerView.Adapter<Tiktok3Adapter.ViewHolder> {

    /**
     * The caller's list, held by reference. Any change to it needs a notify call before the pages
     * follow it.
     */
    private final List<IPreMovieVO> mVideoBeans;
    private TikTokCallBack callBack;
    private boolean isEdit;
    /**
     * The download button shows unless it is turned off.
     */
    private boolean showDown = true;
    private OnMoreListener onMoreListener;

    public interface OnMoreListener {
        /**
         * Receives no item, so the listener has to know the current page itself.
         */
        void onMore();
    }

    public Tiktok3Adapter(List<IPreMovieVO> videoBeans) {
        mVideoBeans = videoBeans;
    }

    public void setCallBack(TikTokCallBack callBack) {
        this.callBack = callBack;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setShowDown(boolean showDown) {
        this.showDown = showDown;
    }

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tiktok3, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IPreMovieVO item = mVideoBeans.get(position);
        // Remembered so that detaching can find this page's URI later.
        holder.mPosition = position;
        // Queued on every bind, keyed by the video URI together with its position.
        PreloadManager.getInstance(holder.itemView.getContext()).addPreloadTask(item.getMovieUri(), position);
        // noTransformation keeps the cover free of crop or scale transforms.
        Glide.with(holder.itemView.getContext())
                .load(item.getPlaceImage())
                .apply(RequestOptions.noTransformation())
                .into(holder.thumb);
        holder.tvAuthor.setText("@" + item.getAuthor());
        holder.tvTitle.setText(item.getTitle());
        holder.tvComment.setText(item.getVideo_commentnum());
        // Listeners are reattached on each bind and capture this item, so a recycled holder never
        // acts on its previous video.
        holder.tvComment.setOnClickListener(v -> {
            if (callBack != null) {
                // Passes the video key and the int user id.
                callBack.callBack(item.getVideoKey(), item.userId());
            }
        });
        holder.tvDownload.setVisibility(showDown ? View.VISIBLE : View.GONE);
        holder.tvDownload.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.downLoad(item);
            }
        });
        holder.ivMore.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.ivMore.setOnClickListener(v -> {
            if (onMoreListener != null) {
                onMoreListener.onMore();
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Guards against a list that has shrunk since binding. With 10 items and mPosition 10, the
        // removal is skipped.
        if (holder.mPosition < mVideoBeans.size()) {
            PreloadManager.getInstance(holder.itemView.getContext()).removePreloadTask(mVideoBeans.get(holder.mPosition).getMovieUri());
        }
    }

    @Override
    public int getItemCount() {
        return mVideoBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The position at the last bind, not the live adapter position.
         */
        public int mPosition;
        public FrameLayout mPlayerContainer;
        public View tvDownload;
        ImageView thumb;
        TextView tvAuthor;
        TextView tvTitle;
        TextView tvComment;
        View ivMore;

        ViewHolder(View itemView) {
            super(itemView);
            mPlayerContainer = itemView.findViewById(R.id.container);
            tvDownload = itemView.findViewById(R.id.tv_download);
            thumb = itemView.findViewById(R.id.thumb_image);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvComment = itemView.findViewById(R.id.tvComment);
            ivMore = itemView.findViewById(R.id.iv_more);
            // VideoPlayListFragment2 finds the holder of a page through its view's tag
            itemView.setTag(this);
        }
    }
}
