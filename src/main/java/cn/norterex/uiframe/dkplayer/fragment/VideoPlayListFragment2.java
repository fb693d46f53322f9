/*
 * Shows a vertically paged list of videos in a ViewPager2 and plays the one on screen with a
 * single IjkVideoView that is moved into the selected page's container. The list comes from an
 * IDynamicMovieAction passed in through the static tempIDynamicMovieAction before initViews runs.
 * Its callbacks (onSyn, onRefresh, onLoadMore) fill mVideoList and notify the adapter, and page
 * selection then drives startPlay, preloading and load-more. In my-video mode the controller and
 * adapter gain edit, shelf, top, save, delete and share actions, each an HTTP call on
 * tiktokBeanNow, the video last started. Network, download-writing and VIP presenters are attached
 * in initViews and onResume and detached in onPause, while EventBus events trigger list resets and
 * VIP play checks.
 */
package cn.norterex.uiframe.dkplayer.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.ai.xuan.R;
import cn.norterex.uiframe.aop.impl.AspectVideoWatch;
import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;
import cn.norterex.uiframe.base.BaseFragment;
import cn.norterex.uiframe.comment.dialog.CommentDialog;
import cn.norterex.uiframe.dialog.impl.UserLoadDialog;
import cn.norterex.uiframe.dkplayer.adapter.Tiktok3Adapter;
import cn.norterex.uiframe.dkplayer.adapter.callback.TikTokCallBack;
import cn.norterex.uiframe.dkplayer.util.Utils;
import cn.norterex.uiframe.dkplayer.util.cache.PreloadManager;
import cn.norterex.uiframe.dkplayer.widget.TipsDialog;
import cn.norterex.uiframe.dkplayer.widget.VideoDeleteDialog;
import cn.norterex.uiframe.dkplayer.widget.VideoEditDialog;
import cn.norterex.uiframe.dkplayer.widget.component.TikTokView;
import cn.norterex.uiframe.eventbus.EFullScreenAutoRefresh;
import cn.norterex.uiframe.eventbus.EIJKPlayEvent;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.eventbus.ENotLoginEvent;
import cn.norterex.uiframe.eventbus.ERefreshEvent;
import cn.norterex.uiframe.eventbus.EUserUpgradeEvent;
import cn.norterex.uiframe.eventbus.EVideoPlay;
import cn.norterex.uiframe.fragment.container.ResetPswFragment3;
import cn.norterex.uiframe.fragment.lyd_v2.TaskPackageFragmentV2;
import cn.norterex.uiframe.fragment.upload.UploadFragment2;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.RingBarManager;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.mvp.presenter.DynamicMoviePresenter;
import cn.norterex.uiframe.mvp.presenter.LocalMovieWritePresenter;
import cn.norterex.uiframe.mvp.presenter.PlayVipPresenter;
import cn.norterex.uiframe.mvp.presenter.action.IDynamicMovieAction;
import cn.norterex.uiframe.mvp.presenter.callback.ILocalMovieWriteCallback;
import cn.norterex.uiframe.mvp.presenter.callback.IMovieCallback;
import cn.norterex.uiframe.mvp.presenter.callback.IPlayVipViewCallback;
import cn.norterex.uiframe.persistence.entity.VideoInfo;
import cn.norterex.uiframe.singleton.EnumPreMovie;
import cn.norterex.uiframe.ui.view.RingBar;
import cn.norterex.uiframe.usercenter.abs.view.INetWorkView;
import cn.norterex.uiframe.usercenter.realize.NetWorkPresenter;
import cn.norterex.uiframe.utlis.AndroidShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CorePageManager;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;

/**
 * Acts as the listener for the adapter, the comment dialog, the presenters and the refresh layout,
 * so all their callbacks land on this one instance. The data source must be stored in
 * tempIDynamicMovieAction before the page opens, or initViews throws.
 */
@Page(name = "视频播放")
@Deprecated
public class VideoPlayListFragment2 extends BaseFragment implements //
        TikTokCallBack, CommentDialog.CallBack, INetWorkView, IMovieCallback, //
        ILocalMovieWriteCallback, IPlayVipViewCallback, OnRefreshLoadMoreListener {


    /**
     * One controller overlay shared by every page; it moves with mIjkVideoView, and startPlay
     * rewrites its shelf flag, edit data and thumbnail for each new video.
     */
    private TikTokView mController;
    /**
     * The only player view; startPlay releases it, detaches it and adds it to the selected page's
     * container, so at most one page holds a player at a time.
     */
    protected IjkVideoView mIjkVideoView;
    private ViewPager2 mViewPager;
    /**
     * Inner RecyclerView of the ViewPager2, taken from its child 0 in initViews; startPlay scans
     * its attached children to find the holder for a position.
     */
    private RecyclerView mViewPagerImpl;
    private Tiktok3Adapter mTiktok3Adapter;
    /**
     * Position of the video being played; it is set only at the end of a matching startPlay, and
     * onPageSelected compares against it to skip the page already playing.
     */
    private int mCurPos;
    /**
     * True when the reported scroll position is below mCurPos; handed to the preload manager
     * together with mCurPos so it can pause and resume preloading in the scroll direction.
     */
    private boolean mIsReverseScroll;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 预加载
     */
    private PreloadManager mPreloadManager;

    /**
     * Read from the isMyVideo argument; turns on edit controls in both the controller and the
     * adapter.
     */
    private boolean isMyVideo = false;

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    private RingBar ringBar;
    private ImageView ivBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok3;
    }

    /**
     * Static, so shared by every instance; when true a finished video advances the pager by one
     * page, otherwise the current video replays.
     */
    public static boolean isAutoPlayNextVideo;
    /**
     * Handed to Tiktok3Adapter at construction; each change this class makes to it is followed by
     * a matching adapter notify call.
     */
    private List<IPreMovieVO> mVideoList = new ArrayList<>();

    @Override
    protected void initViews() {
        // Wrapped so that an exception from EventBus, such as one for an instance that is already
        // registered, does not stop the rest of the view setup.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        //拿数据
        isMyVideo = getArguments().getBoolean("isMyVideo", false);
        // Cleared so no holder from an earlier view is used before the first startPlay assigns
        // one.
        tiktokVH = null;
        mIjkVideoView = new IjkVideoView(getContext());
        mIjkVideoView.setLooping(false);
        mController = new TikTokView(getContext());
        if (isMyVideo) {
            mController.setShowEdit(true);
            mController.setOnEditListener(new TikTokView.OnEditListener() {
                @Override
                public void OnEdit() {
                    // Fetches the full VideoInfo of the current video by id, stores it as JSON
                    // under VIDEO_INFO, opens the upload page in a new activity and then closes
                    // this page.
                    QSHttp.postJSON("/video/api/info").path(tiktokBeanNow.getId()).
                            buildAndExecute(new KCallback<VideoInfo>() {
                                @Override
                                public void onComplete(VideoInfo result) {
                                    Bundle b = new Bundle();
                                    b.putString("VIDEO_INFO", new Gson().toJson(result));
                                    CoreSwitchBean mBean = new CoreSwitchBean(UploadFragment2.class).setBundle(b).setNewActivity(true);
                                    openPage(mBean);
                                    popToBack();
                                }
                            });
                }

                @Override
                public void OnDown() {
                    // Toggles the shelf state on the server; the toast text is chosen from the old
                    // flag before the local flag is flipped, so a video that was on shelf reports
                    // 已下架.
                    QSHttp.get("/video/api/updateShelfFlag").path(tiktokBeanNow.getId()).buildAndExecute(new KCallback<Object>() {
                        @Override
                        public void onComplete(Object result) {
                            ToastUtil.show(tiktokBeanNow.getShelfFlag() ? "已下架" : "已上架");
                            tiktokBeanNow.setShelfFlag(!tiktokBeanNow.getShelfFlag());
                            mController.setShelfFlag(tiktokBeanNow.getShelfFlag());
                        }
                    });
                }
            });
        } else {
            mController.setShowEdit(false);
        }
        mIjkVideoView.setVideoController(mController);
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        VideoViewManager.instance().setCurrentVideoPlayer(mIjkVideoView);

        mIjkVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // When the player reports state 5, the follow-up is posted to a Handler on the
                // current thread's Looper, so the page change or replay runs after this listener
                // returns.
                if (playState == 5) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            //播放完成 切换下一个视频或重播
                            if (isAutoPlayNextVideo) {
                                EventBus.getDefault().post(EVideoPlay.NEXT);
                                // Moving the pager fires onPageSelected, which moves the player
                                // and starts the next video; on the last item ViewPager2 clamps
                                // the index and the page stays.
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                            } else {
                                mIjkVideoView.replay(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
            }
        });


        mViewPager = (ViewPager2) findViewById(R.id.vp2);
        // Keeps up to four pages on each side laid out, so neighbouring holders already exist when
        // startPlay searches the RecyclerView children.
        mViewPager.setOffscreenPageLimit(4);
        mTiktok3Adapter = new Tiktok3Adapter(mVideoList);
        mTiktok3Adapter.setCallBack(this);
        if (isMyVideo) {
            mTiktok3Adapter.setIsEdit(true);
            // The more button opens the shared videoEditDialog; its listener is replaced on every
            // click and each action uses tiktokBeanNow.
            mTiktok3Adapter.setOnMoreListener(() -> {
                videoEditDialog.setOnClickListener(new VideoEditDialog.OnClickListener() {
                    @Override
                    public void OnUpdown(boolean changeup) {
                        // On success posts a down or up refresh event depending on changeup, flips
                        // the dialog's top state, and shows a TipsDialog of type 1 when changeup
                        // is true and type 0 otherwise.
                        QSHttp.postJSON("/video/api/top").path(tiktokBeanNow.getId()).buildAndExecute(new KCallback<Object>() {
                            @Override
                            public void onComplete(Object result) {
                                EventBus.getDefault().post(changeup ? ERefreshEvent.down : ERefreshEvent.up);
                                videoEditDialog.setIsUp(!changeup);
                                videoEditDialog.refreshUp(!changeup);
                                TipsDialog dialog = new TipsDialog();
                                dialog.setType(changeup ? 1 : 0);
                                dialog.show(getChildFragmentManager(), "upTips");
                            }
                        });
                    }

                    @Override
                    public void OnSave() {
                        ToastUtil.show("正在后台进行下载,请勿退出该界面");
                        // Queues a system download of the current video to the public Movies
                        // directory named myVideo plus the current milliseconds plus .mp4, so
                        // repeated saves get distinct names; reference keeps the download id.
                        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        if (tiktokBeanNow.getMovieUri() != null) {
                            Uri uri = Uri.parse(tiktokBeanNow.getMovieUri());
                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            request.setTitle("视频下载");
                            request.setDescription("保存我的作品");
                            request.setVisibleInDownloadsUi(true);
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "myVideo" + System.currentTimeMillis() + ".mp4");
                            reference = downloadManager.enqueue(request);
                        } else {
                            ToastUtil.show("无效的视频地址");
                        }
                        // The receiver is created and registered once per view, whether or not a
                        // download was queued, and onDestroyView unregisters it.
                        if (completeReceiver == null) {
                            completeReceiver = new CompleteReceiver();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
                            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                            getActivity().registerReceiver(completeReceiver, intentFilter);
                        }
                    }

                    @Override
                    public void OnDelete() {
                        VideoDeleteDialog dialog = new VideoDeleteDialog();
                        dialog.setOnClickListener(new VideoDeleteDialog.OnClickListener() {
                            @Override
                            public void OnDelete() {
                                // Runs only after the user confirms in VideoDeleteDialog; when the
                                // server call completes it posts a delete refresh event and closes
                                // the page.
                                QSHttp.postJSON("/video/api/delete").path(tiktokBeanNow.getId()).buildAndExecute(new KCallback<Object>() {
                                    @Override
                                    public void onComplete(Object result) {
                                        EventBus.getDefault().post(ERefreshEvent.delete);
                                        ToastUtil.show("删除成功");
                                        popToBack();
                                    }
                                });
                            }
                        });
                        dialog.show(getChildFragmentManager(), "videoDelete");
                    }

                    @Override
                    public void OnShare() {
                        // Sharing requires login; the share-count request is sent without a
                        // callback and the share sheet opens without waiting for it.
                        if (UserManager.noLogin()) {
                            EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                            return;
                        }
                        QSHttp.postJSON("/video/api/addVideoShareNum").path(tiktokBeanNow.getId()).buildAndExecute();
                        new AndroidShare(getActivity()).shareWeChatFriend(tiktokBeanNow.getTitle(), tiktokBeanNow.getTitle() + "\n" + tiktokBeanNow.getMovieUri(), 0, null);
                    }
                });
                videoEditDialog.show(getChildFragmentManager(), videoEditDialog.getFmTag());
            });
        } else {
            mTiktok3Adapter.setIsEdit(false);
        }

        mViewPager.setAdapter(mTiktok3Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Compares with the playing position, not the previous scroll offset, so any drag
                // toward a lower index than mCurPos counts as reverse.
                mIsReverseScroll = position < mCurPos;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Records every selection, including a reselection of the current page, before the
                // early return below.
                dynamicMovieAction.record(position);
                if (mVideoList.size() != 0) {
                    //当用户执行划动操作判断是否主动加载
                    if ((mVideoList.size() - position) < 5) {
                        dynamicMovieAction.loadMore();
                    }
                }
                // The page already holds the player, so startPlay is skipped and the video is not
                // restarted.
                if (position == mCurPos) {
                    return;
                }
                // Posted so the pager has laid out the newly selected page before startPlay looks
                // for its holder among the RecyclerView children.
                mViewPager.post(() -> {
                    netWorkPresenter.netCheck();//检查网络

                    startPlay(position);
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Preloading resumes only while the pager is idle and is paused during any drag or
                // settle, both around mCurPos in the current direction.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });

        // ViewPager2 holds its RecyclerView as child 0; startPlay depends on this cast to reach
        // the item views.
        mViewPagerImpl = (RecyclerView) mViewPager.getChildAt(0);
        AspectVideoWatch.hold(getContext());
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        mPreloadManager = PreloadManager.getInstance(getContext());
        netWorkPresenter.attach(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        /**
         * 获取Action类
         */
        if (tempIDynamicMovieAction != null) {
            dynamicMovieAction = tempIDynamicMovieAction;
            tempIDynamicMovieAction = null;
        } else {
            throw new RuntimeException("没有设置数据源");
        }

        // Registers this fragment for the data callbacks before asking the source to sync its
        // current list.
        dynamicMovieAction.registerCallBack(this);
        dynamicMovieAction.synData();

        movieWritePresenter.attach(this);

        netWorkPresenter.netCheck();

        playVipPresenter.attach(this);

        initMaterDialog();
        AspectVideoWatch.hold(getContext());
        ringBar = (RingBar) findViewById(R.id.ringBar);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        ivBack.setOnClickListener(v -> popToBack());

        // Requires login, then asks the server whether a secondary password is set: true opens
        // ResetPswFragment3, false opens TaskPackageFragmentV2, each in a new activity.
        ringBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserManager.noLogin()) {
                    EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN);
                    return;
                }

                QSHttp.get("/client/api/isSecondaryPassword").buildAndExecute(new KCallback<Boolean>() {
                    @Override
                    public void onComplete(Boolean result) {
                        if (result) {
                            new PageOption(ResetPswFragment3.class).setNewActivity(true).open(((XPageActivity) getActivity()));
                        } else {
                            new PageOption(TaskPackageFragmentV2.class).setNewActivity(true).open(((XPageActivity) getActivity()));
                        }
                    }
                });
            }
        });
        // type defaults to 4 and objectId to 100; types 0 to 2 show the back button and hide the
        // ring bar, and types 1 and 2 also open the comment dialog for objectId and the first
        // video's user id.
        int type = getArguments().getInt("type", 4);
        int objectId = getArguments().getInt("objectId", 100);
        if (type >= 0 && type <= 2) {
            ivBack.setVisibility(View.VISIBLE);
            ringBar.setVisibility(View.INVISIBLE);
        }
        if ((type == 1) || type == 2) {
            callBack(String.valueOf(objectId), mVideoList.get(0).userId());
            ivBack.setVisibility(View.VISIBLE);
        }
        // The hide argument (default true) sets ivBack last and so wins over the type checks
        // above: true shows it, false removes it from layout.
        boolean show = getArguments().getBoolean("hide", true);
        if (show) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }

    }

    /**
     * Undoes the setup of initViews; the download receiver is unregistered only if a save created
     * it, and the field is cleared so a later view registers a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        movieWritePresenter.detach();
        playVipPresenter.detach();
        mIjkVideoView.release();
        if (completeReceiver != null) {
            getActivity().unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
        tiktokVH = null;
    }

    /**
     * Builds the three dialogs once per view; the network dialog's positive button sets the global
     * ignore flag and restarts playback at mCurPos, while the negative button only clears the
     * flag.
     */
    private void initMaterDialog() {
        //网络
        netTipDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.network_content)
                .negativeText(R.string.network_pause)
                .positiveText(R.string.network_ignore)
                .onNegative((dialog, which) -> NetWorkPresenter.setUserIgnore(false))
                .onPositive((dialog, which) -> {
                    NetWorkPresenter.setUserIgnore(true);
                    startPlay(mCurPos);
                }).build();
        //用户信息
        userTipDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_tip)
                .content(R.string.dialog_load_content)
                .negativeText(R.string.dialog_load_button)
                .onNegative((dialog, which) -> EventBus.getDefault().post(ENotLoginEvent.NO_LOGIN)).
                        build();

        vipTipDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_tip)
                .content(R.string.dialog_upgrade_content)
                .negativeText(R.string.dialog_upgrade_button)
                .onNegative((dialog, which) -> {
                    EventBus.getDefault().post(EUserUpgradeEvent.upgrade);
                }).
                        build();
    }

    /**
     * Holder last checked by startPlay's loop; after a match it is the playing page, and
     * hideDownFunction hides its download label.
     */
    Tiktok3Adapter.ViewHolder tiktokVH = null;
    private IDynamicMovieAction dynamicMovieAction;

    /**
     * Static hand-off slot: the opener stores the data source here before the page is created, and
     * initViews takes and clears it.
     */
    public static IDynamicMovieAction tempIDynamicMovieAction;

    /**
     * Sets only the instance field; initViews later replaces it with the value from
     * tempIDynamicMovieAction.
     */
    public void setDataSource(IDynamicMovieAction dynamicMovieAction) {
        this.dynamicMovieAction = dynamicMovieAction;
    }


    /**
     * Returns the video at mCurPos, or null when the list is shorter, for example after an auto
     * refresh cleared it; the result goes to vipPlay.
     */
    private IPreMovieVO getVipVO() {
        if (mCurPos >= mVideoList.size()) {
            return null;
        }
        return mVideoList.get(mCurPos);
    }

    /**
     * Looks for the attached item whose holder position equals the requested one; if that page is
     * not laid out, nothing happens and mCurPos stays unchanged.
     */
    private void startPlay(int position) {
        Log.e(getClass().getName(), "userSelectedPlay:" + position);

        int count = mViewPagerImpl.getChildCount();
        //找到屏幕中的可视控件
        for (int i = 0; i < count; i++) {
            View itemView = mViewPagerImpl.getChildAt(i);
            // Item views carry their ViewHolder as tag; the field is overwritten on each pass, so
            // without a match it ends on the last child checked.
            tiktokVH = (Tiktok3Adapter.ViewHolder) itemView.getTag();
            if (tiktokVH.mPosition != position) continue;
            //释放原来的控件
            mIjkVideoView.release();
            Utils.removeViewFormParent(mIjkVideoView);
            IPreMovieVO tiktokBean = mVideoList.get(position);
            tiktokBeanNow = tiktokBean;

            videoEditDialog.setIsUp(tiktokBean.getTopFlag());
            mController.setShelfFlag(tiktokBean.getShelfFlag());
            mController.setEditData(tiktokBean.getWatchNum(), tiktokBean.getCreateTime());
            updatePlayNum(tiktokBean.getVideoKey());
            String playUrl = mPreloadManager.getPlayUrl(tiktokBean.getMovieUri());
            //设置视频预览图
            Glide.with(this).load(tiktokBean.getPlaceImage()).apply(RequestOptions.noTransformation()).into(mController.getThumb());
            //设置播放url
            mIjkVideoView.setUrl(playUrl);
            tiktokVH.mPlayerContainer.addView(mIjkVideoView);
            // This method only sets the URL; the one start call in this class is in
            // videoStartPlay, a method of the VIP presenter's view callback.
            playVipPresenter.vipPlay(tiktokBean);

            // Set only on a match, so a failed search keeps the previous position for preloading
            // and getVipVO.
            mCurPos = position;
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenters are re-attached only after a real pause, because onPause detached them; the
        // first resume relies on the attach calls in initViews.
        if (isPause) {
            netWorkPresenter.attach(this);
            movieWritePresenter.attach(this);
            playVipPresenter.attach(this);
        }
        isPause = false;

        RingBarManager.instance().setRingBar(ringBar);
        // Resumes only if the video was playing when paused and no UserLoadDialog is showing; the
        // flag is cleared either way.
        if (playFlag) {
            if (!UserLoadDialog.isShow) {
                mIjkVideoView.resume();
            }
            playFlag = false;
        }
    }

    private boolean isPause;

    @Override
    public void onPause() {
        isPause = true;
        // Records whether the video was playing before pausing it, so onResume restarts only a
        // running video.
        playFlag = mIjkVideoView.isPlaying();
        mIjkVideoView.pause();
        netWorkPresenter.detach();

        movieWritePresenter.detach();
        playVipPresenter.detach();
        super.onPause();
    }


    //网络问题
    private NetWorkPresenter netWorkPresenter = new NetWorkPresenter();
    private MaterialDialog netTipDialog;
    /**
     * Set when the presenter reports no network; a later wifi callback restarts the current video
     * and clears it, while a mobile callback just clears it.
     */
    private Boolean netWorkError = false;
    /**
     * Shared by the lifecycle pair and the dialog pair to record whether playback should resume;
     * it starts true, so the first onResume calls resume unless the login dialog is shown.
     */
    private boolean playFlag = true;


    /**
     * Posted to the pager so newly notified items are laid out before startPlay looks for position
     * 0.
     */
    public void playFirst() {
        mViewPager.post(() -> {
            netWorkPresenter.netCheck();
            startPlay(0);
        });
    }

    //评论
    CommentDialog commentDialog = new CommentDialog();


    /**
     * Registers this fragment as the dialog's callback each time before showing comments for the
     * given video and dynamic id.
     */
    @Override
    public void callBack(String videoID, int dynamicId) {
        commentDialog.setCallBack(this);
        commentDialog.show(getChildFragmentManager(), commentDialog.getFmTag(), videoID, dynamicId);
    }

    @Override
    public void downLoad(IPreMovieVO tiktokBean) {
        movieWritePresenter.startDown(tiktokBean);
    }

    @Override
    public void dialogHide() {
        if (playFlag) {
            VideoViewManager.instance().resume();
            playFlag = false;
        }
    }

    /**
     * Stores whether VideoViewManager's pause call reported a paused video; dialogHide resumes
     * only when this is true and then clears it.
     */
    @Override
    public void dialogShow() {
        playFlag = VideoViewManager.instance().pause();
    }


    private void updatePlayNum(String videoKey) {
    }


    @Override
    public void noNetWork() {
        netWorkError = true;
        // Sets the global Toasty text size before showing a three-second error toast.
        Toasty.Config.getInstance().setTextSize(15).apply();
        Toasty.error(getContext(), R.string.network_error, 3000, false).show();
    }

    @Override
    public void mobileNetWork() {
        netWorkError = false;
    }

    @Override
    public void wifiNetWork() {
        if (netWorkError) {
            startPlay(mCurPos);
            netWorkError = false;
        }
    }

    /**
     * Callbacks are registered again before each pull-up request so the results reach this
     * fragment.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        /**
         * 使用加载性更多
         */
        dynamicMovieAction.registerCallBack(this);
        dynamicMovieAction.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        dynamicMovieAction.registerCallBack(this);
        dynamicMovieAction.refresh();
        // The header is closed after a two-second delay even if no data callback has arrived;
        // onRefresh(List) and onEmpty also call finishRefresh.
        refreshLayout.finishRefresh(2000);
    }

    /**
     * Replaces the whole list, scrolls to the top and plays index 0; mCurPos is not reset here,
     * and startPlay sets it to 0 when it finds that page.
     */
    @Override
    public void onRefresh(List<IPreMovieVO> tiktokBeans) {
        mVideoList.clear();
        mVideoList.addAll(tiktokBeans);
        mTiktok3Adapter.notifyDataSetChanged();
        smartRefreshLayout.finishRefresh();
        mViewPagerImpl.scrollToPosition(0);
        playFirst();
    }

    @Override
    public void onEmpty() {
        Toasty.info(getContext(), R.string.fullscreen_no_data).show();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Appends and notifies only the new range, so existing holders and the playing view stay in
     * place; with 10 items and 5 new ones, pos is 10 and items 10 to 14 are inserted.
     */
    @Override
    public void onLoadMore(List<IPreMovieVO> tiktokBeans) {
        smartRefreshLayout.finishLoadMore();
        int pos = mVideoList.size();
        mVideoList.addAll(tiktokBeans);
        mTiktok3Adapter.notifyItemRangeInserted(pos, tiktokBeans.size());
    }

    @Override
    public void onComplete() {
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * For pos 0 playback starts at once; for any other position the list is only scrolled there,
     * and startPlay runs if the pager then reports that page as selected.
     */
    @Override
    public void onSyn(List<IPreMovieVO> tiktokBeans, int pos) {
        mVideoList.clear();
        mVideoList.addAll(tiktokBeans);
        mTiktok3Adapter.notifyDataSetChanged();
        if (pos == 0) {
            playFirst();
        } else {//播放指定位置的电影
            netWorkPresenter.netCheck();//检查网络
            mViewPagerImpl.scrollToPosition(pos);
        }
    }

    @Override
    public void movieExist() {
        Toasty.info(getContext(), R.string.fullscreen_video_exist).show();
    }

    @Override
    public void downStart() {
        Toasty.info(getContext(), R.string.fullscreen_video_download).show();
    }

    @Override
    public void noReadPermission() {
        Toasty.warning(getContext(), R.string.fullscreen_refuse_download).show();
    }

    /**
     * Refuses when the player has no URL, and starts it only while the fragment is not paused.
     */
    @Override
    public void videoStartPlay() {
        if (mIjkVideoView.getUrl() == null) {
            ToastUtil.show("视频未通过审核");
            return;
        }
        if (!isPause) {
            mIjkVideoView.start();
        }
    }

    @Override
    public void showLoadingDialog() {
        userTipDialog.show();
    }

    @Override
    public void showBuyCardDialog() {
        vipTipDialog.show();
    }

    @Override
    public void showErrorTipDialog() {

    }

    /**
     * Ignored when the global data source is mycache; otherwise hides download for future items
     * through the adapter and on the current page through tiktokVH.
     */
    @Override
    public void hideDownFunction() {
        if (DynamicMoviePresenter.getInstance().getDataSource() == EnumPreMovie.mycache) {
            return;
        }
        mTiktok3Adapter.setShowDown(false);
        if (tiktokVH != null) {
            tiktokVH.tvDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDownFunction() {
        if (DynamicMoviePresenter.getInstance().getDataSource() == EnumPreMovie.mycache) {

        }
    }


    LocalMovieWritePresenter movieWritePresenter = new LocalMovieWritePresenter();


    /**
     * At index 0 a plain auto refresh is enough; elsewhere the list is cleared and the removal
     * notified first, so the pager drops old pages before onRefresh(List) brings the new list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenAutoRefresh(EFullScreenAutoRefresh fullScreenAutoRefresh) {
        if (mCurPos == 0) {
            smartRefreshLayout.autoRefresh();
        } else {
            int size = mVideoList.size();
            mVideoList.clear();
            mTiktok3Adapter.notifyItemRangeRemoved(0, size);
            smartRefreshLayout.autoRefresh();
        }
    }


    /**
     * Same reset as listenAutoRefresh, run when a login event arrives so the list is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(ELoginEvent eLoginEvent) {
        if (mCurPos == 0) {
            smartRefreshLayout.autoRefresh();
        } else {
            int size = mVideoList.size();
            mVideoList.clear();
            mTiktok3Adapter.notifyItemRangeRemoved(0, size);
            smartRefreshLayout.autoRefresh();
        }
    }


    private PlayVipPresenter playVipPresenter = new PlayVipPresenter();

    /**
     * Video last handed to the player by startPlay; every edit, shelf, top, save, share and delete
     * action reads it, so they depend on a video having started.
     */
    IPreMovieVO tiktokBeanNow;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listTikTok(EIJKPlayEvent event) {
        switch (event) {
            case play://视频播放事件
                Log.e(getClass().getName(), "ijkPlayer");
                playVipPresenter.attach(this);
                playVipPresenter.vipPlay(getVipVO());
                break;
            default:
                break;
        }
    }

    /**
     * For new-activity beans hands off to XPageActivity.startActivity and returns null; otherwise
     * opens the named page in the activity's support fragment manager with the bean's bundle,
     * animations and back-stack flag.
     */
    private Fragment openPage(CoreSwitchBean mBean) {
        boolean isAddToBackStack = mBean.isAddToBackStack();
        boolean isNewActivity = mBean.isNewActivity();
        Bundle bundle = mBean.getBundle();
        int[] anims = mBean.getAnim();
        if (isNewActivity) {
            ((XPageActivity) getActivity()).startActivity(mBean);
            return null;
        }
        String pageName = mBean.getPageName();
        return CorePageManager.getInstance().openPageWithNewFragmentManager(requireActivity().getSupportFragmentManager(), pageName, bundle, anims, isAddToBackStack);
    }

    /**
     * One dialog reused by every more-button click and by startPlay, which sets its top flag for
     * the current video.
     */
    VideoEditDialog videoEditDialog = new VideoEditDialog();
    DownloadManager downloadManager;
    /**
     * Id of the last queued download; each save overwrites it, so a notification click removes
     * only the latest download.
     */
    long reference;
    CompleteReceiver completeReceiver;

    /**
     * Inner class so it can show dialogs through this fragment's child fragment manager. The
     * completion branch does not compare download ids, so it reacts to every completion broadcast
     * it receives.
     */
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                TipsDialog dialog = new TipsDialog();
                dialog.setType(2);
                dialog.show(getChildFragmentManager(), "saveTips");
            }
            if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                downloadManager.remove(reference);
            }
        }
    }


}
