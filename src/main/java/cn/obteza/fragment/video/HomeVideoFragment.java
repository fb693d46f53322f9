/*
 * Shows a vertically paged video feed in a ViewPager2 and moves one shared IjkVideoView into
 * whichever bound page matches mCurPos. The feed is filled in one of three ways: by a
 * HomeVideoAction loader (from the constructor or a URL argument) whose callbacks handle refresh,
 * load-more and sync; by a single video fetched by id; or by a JSON list passed in the arguments.
 * mVideoList is both the adapter's backing list and the source for playback. mCurPos is the index
 * that the play, resume and view-record steps read. EventBus events, network-state callbacks and
 * the mobile-data dialog restart or pause playback.
 */
package cn.obteza.fragment.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.OnVideoActionListener;
import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;
import cn.norterex.uiframe.dkplayer.util.Utils;
import cn.norterex.uiframe.dkplayer.util.cache.PreloadManager;
import cn.norterex.uiframe.dkplayer.widget.component.TikTokView;
import cn.norterex.uiframe.eventbus.EFullScreenAutoRefresh;
import cn.norterex.uiframe.eventbus.EHomeVideoType;
import cn.norterex.uiframe.eventbus.EIJKPlayEvent;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.mvp.presenter.LocalMovieWritePresenter;
import cn.norterex.uiframe.mvp.presenter.action.factory.HomeVideoAction;
import cn.norterex.uiframe.mvp.presenter.callback.ILocalMovieWriteCallback;
import cn.norterex.uiframe.mvp.presenter.callback.IMovieCallback;
import cn.norterex.uiframe.ui.MainActivity;
import cn.norterex.uiframe.usercenter.abs.view.INetWorkView;
import cn.norterex.uiframe.usercenter.realize.NetWorkPresenter;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

//全屏视图
@Page
public class HomeVideoFragment extends ObteZaBaseFragment implements OnVideoActionListener {

    //父类的index坐标
    public static String key_position = "position";
    /**
     * Argument key for a loader URL; initArguments checks it first, ahead of the id and data
     * arguments.
     */
    public static String key_url = "listUrl";
    /**
     * Read only in the id branch, where it defaults to true when absent.
     */
    public static String key_is_show_item_tool_bar = "_is_show_item_tool_bar";

    //当前单独所属类型
    public EHomeVideoType thisType = EHomeVideoType.other;
    /**
     * The same instance is handed to HomeVideoAdapter, so every change here must be followed by a
     * notify call on mAdapter.
     */
    private final List<IPreMovieVO> mVideoList = new ArrayList<>();

    private ViewPager2 mViewPager;
    private RecyclerView mRecyclerView;
    private HomeVideoAdapter mAdapter;
    private PreloadManager mPreloadManager;
    /**
     * One player is reused across all pages; startPlayInit detaches it from the old container
     * before adding it to the new one.
     */
    private IjkVideoView mVideoView;
    private TikTokView mController;
    /**
     * Index of the playing page; startPlayInit may set it to mVideoList.size() when it runs past
     * the end.
     */
    private int mCurPos;
    /**
     * True while the pager scrolls to a lower index than mCurPos; it is passed to the preload
     * manager's pause and resume calls.
     */
    private boolean mIsReverseScroll;
    private SmartRefreshLayout smartRefreshLayout;
    private View ll_page_empty;

    /**
     * Used when all input comes through arguments; dataLoad stays null unless initArguments finds
     * a URL.
     */
    public HomeVideoFragment() {
    }

    /**
     * Creates the loader at once, so initViews goes straight to network loading; data is forwarded
     * to the loader unchanged.
     */
    public HomeVideoFragment(String url, EHomeVideoType thisType, JSONObject data) {
        this.dataLoad = new HomeVideoAction(url, thisType, data);
        this.thisType = thisType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_video;
    }

    /**
     * The order is required: initArguments writes to mAdapter and mRecyclerView and calls
     * playCurrent, so the player and adapter must exist first, and the dataLoad check comes last
     * because initArguments may create the loader.
     */
    @Override
    public void initViews() {
        titleBar.setVisibility(View.GONE);
        //初始化播放器
        initVideoView();
        //初始化适配器和Rv
        initAdapter();
        //初始化Dialog
        initMaterDialog();
        //初始化 网络数据接收器 获取上页面传递的数据
        initArguments();
        if (dataLoad != null) {
            //有加载器就加载
            this.initNetWorkLoad();
        } else {
            //没有就禁止刷新
            smartRefreshLayout.setEnableRefresh(false);
        }
    }

    //初始化得到参数
    private void initArguments() {
        // Priority is URL, then id, then JSON data; each earlier branch returns, so only one
        // source is used.
        if (getArguments() != null) {
            //优先查看有没有直接传递过来ap的URL
            String url = getArguments().getString(key_url);
            if (!TextUtils.isEmpty(url)) {
                //准备接收数据：url
                dataLoad = new HomeVideoAction(url, thisType, null);
                return;
            }
            int id = getArguments().getInt(key_id, -1);
            if (id != -1) {
                // The id is appended to the request path; on success the video is added to the
                // list and played.
                QSHttp.post("/client/api/video/info/").path(id).buildAndExecute(new KCallback<HomeVideoBean>() {
                    @Override
                    public void onComplete(HomeVideoBean data) {
                        //有信息数据返回来，直接在此布置播放
                        data.setShowRightTool(getArguments().getBoolean(key_is_show_item_tool_bar, true));
                        mVideoList.add(data);
                        mAdapter.notifyDataSetChanged();
                        playCurrent();
                        pageInfo.closeFinishRefresh(smartRefreshLayout, 0);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        pageInfo.refresh();
                        pageInfo.closeFinishRefresh(smartRefreshLayout, 0, ll_page_empty);
                    }
                });
                return;
            }

            //从外输入一个视频数据，可以提前播放
            JSONObject object = JSONObject.parseObject(getArguments().getString(key_data));
            if (object.containsKey(key_data)) {
                List<HomeVideoBean> data = object.getJSONArray(key_data).toJavaList(HomeVideoBean.class);
                mVideoList.clear();
                mVideoList.addAll(data);
                mAdapter.notifyDataSetChanged();
                mCurPos = object.getInteger(key_position);
                mRecyclerView.scrollToPosition(mCurPos);
                //通知启动播放
                playCurrent();
            }
        }
    }

    //初始化带有网络数据接收器的Fragment
    private void initNetWorkLoad() {
        //网络控制器控制初始化操作
        netWorkPresenter.attach(new INetWorkView() {
            @Override
            public void noNetWork() {
                // Setting this flag makes the next wifi callback restart playback; a
                // mobile-network callback clears it without restarting.
                netWorkError = true;
                ToastUtil.show(R.string.network_error);
            }

            @Override
            public void mobileNetWork() {
                //设网络恢复
                netWorkError = false;
            }

            @Override
            public void wifiNetWork() {
                // Restarts only after a recorded outage, so repeated wifi reports while connected
                // do not call startPlayInit again.
                if (netWorkError) {
                    startPlayInit();
                    netWorkError = false;
                }
            }

            @Override
            public void showMessage(String msg) {

            }

            @Override
            public Context getContext() {
                return HomeVideoFragment.this.getContext();
            }

        });
        //播放网络数据
        netWorkPresenter.netCheck();


        //加载器数据回调
        IMovieCallback movieCallback = new IMovieCallback() {
            // Replaces the whole list, resets mCurPos to 0 and posts a play event; listTikTok acts
            // on that event only when this instance passes isAchievePlay.
            @Override
            public void onRefresh(List<IPreMovieVO> data) {
                mVideoList.clear();
                mVideoList.addAll(data);
                mAdapter.notifyDataSetChanged();
                pageInfo.closeFinishRefresh(smartRefreshLayout, data.size());
                //回到起点
                mRecyclerView.scrollToPosition(mCurPos = 0);
                //播放推送
                EventBus.getDefault().post(EIJKPlayEvent.play);
                //空体验
                ll_page_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLoadMore(List<IPreMovieVO> data) {
                Log.i("hbm", "数据回来了 加载更多 " + data.size());
                smartRefreshLayout.finishLoadMore();
                // The old size is where the insert starts; for example, 10 items plus 5 new ones
                // notify positions 10 to 14, so the existing pages stay bound.
                int size = mVideoList.size();
                mVideoList.addAll(data);
                mAdapter.notifyItemRangeInserted(size, data.size());
            }

            @Override
            public void onComplete() {
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onEmpty() {
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onSyn(List<IPreMovieVO> data, int priority) {
                // Replaces the list and scrolls to priority without changing mCurPos itself.
                mVideoList.clear();
                mVideoList.addAll(data);
                mAdapter.notifyDataSetChanged();
                //检查网络播放
                netWorkPresenter.netCheck();
                mRecyclerView.scrollToPosition(priority);
            }
        };
        // Registered before synData so that the sync result arrives in onSyn.
        dataLoad.registerCallBack(movieCallback);
        dataLoad.synData();



        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                dataLoad.registerCallBack(movieCallback);
                dataLoad.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.i("hbm", "收到登录通知 开始刷新了 ....");
                dataLoad.registerCallBack(movieCallback);
                dataLoad.refresh();
                //仅用来清理创建出来流量已用完的对象
                mAdapter.clearFlowUser();
                // Closes the refresh header after a fixed delay, whether or not onRefresh has
                // delivered data by then.
                refreshLayout.finishRefresh(2000);
            }
        });


        //本地写入数据回调
        movieWritePresenter.attach(new ILocalMovieWriteCallback() {
            @Override
            public void movieExist() {
                ToastUtil.show(R.string.fullscreen_video_exist);
            }

            @Override
            public void downStart() {
                ToastUtil.show(R.string.fullscreen_video_download);
            }

            @Override
            public void noReadPermission() {
                ToastUtil.show(R.string.fullscreen_refuse_download);
            }

            @Override
            public FragmentActivity getActivity() {
                return HomeVideoFragment.this.getActivity();
            }
        });
    }

    private void initAdapter() {
        mPreloadManager = PreloadManager.getInstance(getContext());
        mViewPager = findViewById(R.id.vp2);
        ll_page_empty = findViewById(R.id.ll_page_empty);
        // Keeps four pages bound on each side, so startPlayInit usually finds several ViewHolders
        // to search.
        mViewPager.setOffscreenPageLimit(4);
        mAdapter = new HomeVideoAdapter(mVideoList, getActivity(), this, this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //监听界面切换状态
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Each selection is recorded in the loader, and load-more fires near the end of
                // the list.
                super.onPageSelected(position);
                //记录切换的值 快要结束时自动加载
                if (dataLoad != null) {
                    //记录用户切换到的位置
                    dataLoad.record(position);
                    //判断是否快要比较位置是否超出了阈值
                    if (mVideoList.size() != 0) {
                        // With 20 items, position 16 leaves 4 (<5) and loads more; position 15
                        // leaves 5 and does not.
                        if ((mVideoList.size() - position) < 5) {
                            //直接加载更多
                            dataLoad.loadMore();
                        }
                    }
                }
                //正在播放的和要播的是同一个就不重新初始化了
                if (position == mCurPos) {
                    // Reselecting the playing page only resumes, which avoids releasing and
                    // reloading the stream.
                    mVideoView.resume();
                    return;
                }
                //如果不相同则重新初始化播放
                mCurPos = position;
                startPlayInit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // mCurPos changes only on selection, so this compares the scroll against the page
                // that is playing.
                mIsReverseScroll = position < mCurPos;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Preloading pauses during any drag or settle and resumes around mCurPos once the
                // pager is idle.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
        // ViewPager2 keeps its internal RecyclerView as child 0; startPlayInit reads the bound
        // pages from it.
        mRecyclerView = (RecyclerView) mViewPager.getChildAt(0);
    }

    //初始化视频播放
    private void initVideoView() {
        // Looked up here because initViews calls this before anything else uses the refresh
        // layout.
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        mVideoView = new IjkVideoView(getActivity());
        //自定义一个监听 当出现第5个时，调用加入观看记录
        mVideoView.setLooping(false);
        //单视图专用控制器
        mController = new TikTokView(getActivity());
        mVideoView.setVideoController(mController);
        mVideoView.setScreenScale(5);
        mVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                Log.i("hbm", "查看当前的情况" + playState);
                // With looping turned off, state 5 replays the current page through playCurrent
                // and records a view.
                if (playState == 5) {
                    //播放结束后重新播放当前并记录观看
                    playCurrent();
                    startCountAdd();
                }

                //暂停
                HomeVideoFragment.this.isStop = (playState == 4);
            }

        });
    }

    /**
     * Holds whether the last play state was 4; listTikTok uses it to pick resumePlay over a full
     * restart.
     */
    private boolean isStop;

    private boolean netWorkError;

    //开始添加观看记录
    private void startCountAdd() {
        // Views are recorded only for logged-in users; the bounds check covers mCurPos equal to
        // the list size.
        if (UserManager.isLogin()) {
            //如果当前位置超出记录
            if (mCurPos >= mVideoList.size()) {
                return;
            }
            int movieId = mVideoList.get(mCurPos).getId();
            // Sent without a callback, so the result and any failure are ignored.
            QSHttp.get("/client/api/video/view/").path(movieId).buildAndExecute();
        }
    }

    private MaterialDialog netTipDialog;
    /**
     * Both presenters are created with the fragment, so they exist before initNetWorkLoad attaches
     * them and onDestroyView detaches them.
     */
    private final NetWorkPresenter netWorkPresenter = new NetWorkPresenter();
    private final LocalMovieWritePresenter movieWritePresenter = new LocalMovieWritePresenter();
    /**
     * When this is null, refresh is disabled and onPageSelected skips recording and load-more.
     */
    private HomeVideoAction dataLoad;

    //初始化移动网络提示弹窗
    private void initMaterDialog() {
        // The negative button stores false; the positive button stores true and then starts
        // playback.
        netTipDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.network_content)
                .negativeText(R.string.network_pause)
                .positiveText(R.string.network_ignore)
                .onNegative((dialog, action) -> {
                    NetWorkPresenter.setUserIgnore(false);
                })
                .onPositive((dialog, action) -> {
                    //存入状态并启动
                    NetWorkPresenter.setUserIgnore(true);
                    startPlayInit();
                })
                .build();
    }


    /**
     * 开始播放
     */
    public void startPlayInit() {
        //超出的视频总数没有播放的地方
        if (mCurPos >= mVideoList.size() || mVideoList.isEmpty()) {
            // An empty list or an index past the end pauses the player and sets mCurPos to the
            // list size; for example, an empty list leaves it at 0.
            pushVideo();
            mCurPos = mVideoList.size();
            return;
        }
        Log.e("hbm", "开始播放 :" + mCurPos);
        // Only pages currently bound in mRecyclerView are searched, and each is matched by the
        // holder stored in the item's tag. If the current page is not bound, nothing plays.
        int count = mRecyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            //获取到这个View
            View itemView = mRecyclerView.getChildAt(i);
            //获取到Holder
            HomeVideoAdapter.ViewHolder viewHolder = (HomeVideoAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == mCurPos) {
                //获取到这个序列的实体对象
                HomeVideoBean videoData = (HomeVideoBean) mVideoList.get(mCurPos);
                // Android throws if a view that already has a parent is added, so the player is
                // detached before it moves to this container.
                Utils.removeViewFormParent(mVideoView);
                if (videoData.isShowVideo()) {
                    Log.i("hbm", "开始播放 创建播放视图 ");
                    // Releasing before setUrl stops the previous stream before the new URL loads.
                    mVideoView.release();
                    // The preload manager maps the movie URI to the URL that is handed to the
                    // player.
                    String playUrl = mPreloadManager.getPlayUrl(videoData.getMovieUri());
                    //图片控制器
                    Glide.with(this)
                            .load(videoData.getPlaceImage())
                            .apply(RequestOptions.noTransformation())
                            .into(mController.getThumb());
                    mVideoView.setUrl(playUrl);
                    viewHolder.mPlayerContainer.addView(mVideoView);
                    mVideoView.start();
                } else {
                    //不显示视频时暂停播放器，只记录观看
                    pushVideo();
                    // A hidden video is still counted as viewed, but the player stays paused and
                    // is not attached.
                    startCountAdd();
                }
                break;
            }
        }
    }

    //暂停视频
    public void pushVideo() {
        // Guards calls that arrive before initVideoView has created the player.
        if (mVideoView == null) {
            return;
        }
        mVideoView.pause();
    }


    //播放当前页
    public void playCurrent() {
        // Posting defers the work until after pending layout, so notifyDataSetChanged can bind
        // children before startPlayInit searches them.
        mViewPager.post(() -> {
            netWorkPresenter.netCheck();
            startPlayInit();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("hbm", "显示了 onResume");
        resumePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        pushVideo();
    }


    private void resumePlay() {
        // The catch covers an out-of-range mCurPos, such as one equal to the size or an empty
        // list; in that case nothing resumes.
        try {
            //当前这条视频存在并不是需要解锁而不播放的状态才能播放
            if (((HomeVideoBean) mVideoList.get(mCurPos)).isShowVideo()) {
                mVideoView.resume();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        //销毁时注销eventbus
        super.onDestroyView();
        Log.i("hbm", "当前碎片已销毁");
        EventBus.getDefault().unregister(this);
        netWorkPresenter.detach();
        movieWritePresenter.detach();
        mVideoView.release();
    }

    //界面数据刷新加载, 在此接收通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVideo(EHomeVideoType type) {
        //这里需要判断一下是不是当前类型的数据。在同一切换页面，非同一个数据源要进行剔除
        Log.i("hbm", "收到刷新通知" + type);
        // Several instances receive the same event; only the one whose thisType matches scrolls
        // back and refreshes.
        if (type == thisType) {
            //如果当前界面不在起点，动画过渡回去
            if (mCurPos != 0) {
                // Moves the pager back to the start so it animates there before autoRefresh
                // reloads.
                mViewPager.setCurrentItem(0);
            }
            smartRefreshLayout.autoRefresh();
        }
    }

    //全屏自动刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenAutoRefresh(EFullScreenAutoRefresh event) {
        //如果当前界面不在起点，动画过渡回去
        if (mCurPos != 0) {
            // There is no type check here, so every subscribed instance returns to the start and
            // refreshes.
            mViewPager.setCurrentItem(0);
        }
        smartRefreshLayout.autoRefresh();
    }

    //登陆事件通知的实现：登出，登入切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(ELoginEvent event) {
        Log.i("hbm", "收到登录状态变化通知" + event);
        //非推荐列表需要监听,并且需要根据当前是否登录处理不同的登录事件
        if (thisType != EHomeVideoType.recommend) {
            //单独处理登出事件
            if (event == ELoginEvent.logout) {
                // On logout the player is released, the list is cleared and the empty view is
                // shown instead of keeping cached items.
                mVideoView.release();
                //登出则直接清空显示无数据（不在缓存数据，直接清理内存了）
                mVideoList.clear();
                mAdapter.notifyDataSetChanged();
                pageInfo.refresh();

                pageInfo.closeFinishRefresh(smartRefreshLayout, 0, ll_page_empty);
            } else {
                //其他情况进行刷新，可能由未登录添加动图转向登录

                smartRefreshLayout.autoRefresh();
            }
        }
    }

    //播放推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listTikTok(EIJKPlayEvent event) {
        Log.i("hbm", "收到播放推送");
        //检查当前页是不是管理这个的
        if (isAchievePlay()) {
            Log.i("hbm", "收到推送并：开始播放");
            //暂停状态直接播放
            if (isStop) {
                //播放恢复
                resumePlay();
            } else {
                //重新启动当前
                playCurrent();
            }
        }
    }

    //检查当前需不需要执行播放任务
    private boolean isAchievePlay() {
        // Outside MainActivity this always returns true. Inside it, tab 0 plays only if the
        // pager's current fragment has the same thisType, and tab 1 plays only for the friend
        // type. Any other case pauses and returns false.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            int currentTabIndex = MainActivity.getCurrentTabIndex();
            if (currentTabIndex == 0) {
                //属于当前页的情况
                HomeVideoFragment fragment = mainActivity.pageTableFragment.getCurrentFragment();
                if (fragment != null && fragment.thisType == thisType) {
                    return true;
                }
            }
            //属于朋友也播放
            else if (thisType == EHomeVideoType.friend && currentTabIndex == 1) {
                return true;
            }
            pushVideo();
            return false;
        }
        return true;
    }

    //列表项移除回调
    @Override
    public void onRemove(HomeVideoBean bean) {
        // Finds the first item with a matching id. mCurPos is unchanged, so the next item moves
        // into the current index and playCurrent plays it.
        int index = -1;
        for (int i = 0; i < mVideoList.size(); i++) {
            if (mVideoList.get(i).getId() == bean.getId()) {
                index = i;
                break;
            }
        }
        Log.i("hbm", "视图当前移除下标" + index);
        if (index != -1) {
            mVideoList.remove(index);
            pushVideo();
            mAdapter.notifyDataSetChanged();
            playCurrent();
        }
    }
}
