package cn.norterex.uiframe.dkplayer.widget.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ai.xuan.R;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * The controller of the full-screen players: the cover shows until the video plays, a tap pauses
 * or resumes it. For my own videos it also shows the views and upload time, and buttons to edit
 * the video and to take it off or back on the shelf.
 */
public class TikTokView extends BaseVideoController {

    private final ImageView thumb;
    private final View ivPlay;
    private final View llEdit;
    private final TextView tvWatchNum;
    private final TextView tvCreateTime;
    private final TextView tvDown;
    private OnEditListener onEditListener;

    public interface OnEditListener {
        void OnEdit();

        void OnDown();
    }

    public TikTokView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        ivPlay = findViewById(R.id.iv_play);
        llEdit = findViewById(R.id.ll_edit);
        tvWatchNum = findViewById(R.id.tv_watch_num);
        tvCreateTime = findViewById(R.id.tv_create_time);
        tvDown = findViewById(R.id.tv_down);
        // A tap anywhere on the controller toggles pause and resume. Before a player is attached
        // it does nothing.
        setOnClickListener(v -> {
            if (mMediaPlayer == null) {
                return;
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.resume();
            }
        });
        // Both buttons do nothing until a listener is set.
        findViewById(R.id.tv_edit).setOnClickListener(v -> {
            if (onEditListener != null) {
                onEditListener.OnEdit();
            }
        });
        tvDown.setOnClickListener(v -> {
            if (onEditListener != null) {
                onEditListener.OnDown();
            }
        });
    }

    public ImageView getThumb() {
        return thumb;
    }

    /**
     * GONE, not INVISIBLE, so the hidden edit row takes no space.
     */
    public void setShowEdit(boolean showEdit) {
        llEdit.setVisibility(showEdit ? VISIBLE : GONE);
    }

    public void setEditData(String watchNum, String createTime) {
        // The count gets the 次播放 suffix, e.g. "12" becomes "12次播放".
        tvWatchNum.setText(watchNum + "次播放");
        tvCreateTime.setText(createTime);
    }

    /**
     * True when the video is on the shelf, so the button takes it off.
     */
    public void setShelfFlag(boolean shelfFlag) {
        tvDown.setText(shelfFlag ? "下架" : "上架");
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    /**
     * 0 idle, 1 preparing, 3 playing, 4 paused, 5 completed
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // The cover shows while idle or preparing and hides once playing. Other states leave it as
        // it was, so after playing it stays hidden through pause and completion.
        if (playState == 0 || playState == 1) {
            thumb.setVisibility(VISIBLE);
        } else if (playState == 3) {
            thumb.setVisibility(GONE);
        }
        // The play icon shows only while paused.
        ivPlay.setVisibility(playState == 4 ? VISIBLE : GONE);
    }
}
