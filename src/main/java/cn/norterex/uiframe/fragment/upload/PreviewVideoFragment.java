/*
 * Plays the video named by the "url" argument full size, starts it once the views are set up and
 * stops it when the view is destroyed.
 */
package cn.norterex.uiframe.fragment.upload;

import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import cn.obteza.base.ObteZaBaseFragment;

import com.xuexiang.xpage.annotation.Page;

/**
 * Plays the video just uploaded (argument "url").
 */
@Page(name = "预览")
public class PreviewVideoFragment extends ObteZaBaseFragment {
    private VideoView videoView;

    @Override
    protected View getLayoutView() {
        // The VideoView is the whole layout, and it is kept in the field so that initViews and
        // onDestroyView work on the same instance.
        return videoView = new VideoView(getContext());
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitle("预览");
        // Uri.parse takes the argument as it is; playback starts at once, with no wait for
        // preparation.
        videoView.setVideoURI(Uri.parse(getArguments().getString("url")));
        videoView.start();
    }

    @Override
    public void onDestroyView() {
        // Playback is stopped before the base class tears the view down.
        videoView.stopPlayback();
        super.onDestroyView();
    }
}
