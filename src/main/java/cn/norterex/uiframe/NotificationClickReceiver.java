/*
 * Handles taps on the notifications posted by GeTuiIntentService. onReceive reads the type extra
 * and acts only when XPageActivity reports a top activity. It first launches MainActivity if the
 * front task is not this app's, then opens a page. Types 0 to 2 rebuild a one-video playlist from
 * the InterativeMsgBean extra and open VideoPlayListFragment2, and types 3 to 5 open
 * TaskPackageFragmentV2; each branch also posts an EShowRedDot event.
 */
package cn.norterex.uiframe;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.norterex.uiframe.dkplayer.fragment.VideoPlayListFragment2;
import cn.norterex.uiframe.eventbus.EShowRedDot;
import cn.norterex.uiframe.fragment.lyd_v2.TaskPackageFragmentV2;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.http.model.InterativeMsgBean;
import cn.norterex.uiframe.mvp.presenter.action.factory.CustomMovieAction;
import cn.norterex.uiframe.ui.MainActivity;

import com.google.gson.Gson;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {
    /**
     * A missing type extra defaults to 0 and is handled as a like.
     */
    int type;//推送类型

    /**
     * onReceive sets this before calling jumpToVideo, which reads it, so jumpToVideo must not run
     * first.
     */
    InterativeMsgBean interativeMsgBean;//筛选点赞、评论、回复消息类型后的数据

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取数据
        type = intent.getIntExtra("type", 0);
        //跳转 传递数据
        Log.e("NotificationClickReceiver", "onReceive: " + type);
        // With no top XPageActivity nothing happens, so the tap is dropped.
        if (XPageActivity.getTopActivity() != null) {
            // A receiver context has no activity task, so starting MainActivity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!isAction(context)) {
                context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            // Types outside 0 to 5 match no case, so they cause no navigation and no event.
            switch (type) {
                case 0://点赞
                case 1://评论
                case 2://回复
                    Gson gson=new Gson();
                    String str= intent.getStringExtra("InterativeMsgBean");
                    // GeTuiIntentService.pushResult wrote this string with Gson, so both sides
                    // must keep the same field names.
                    interativeMsgBean = gson.fromJson(str, InterativeMsgBean.class);
                    jumpToVideo(type);
                    EventBus.getDefault().post(new EShowRedDot(3));
                    break;
                case 3:
                case 4:
                case 5:
                    // The type is passed on so TaskPackageFragmentV2 can tell 3, 4 and 5 apart.
                    // setNewActivity opens the page in its own activity over the current top one.
                    new PageOption(TaskPackageFragmentV2.class).putInt("type", type).setNewActivity(true).open(XPageActivity.getTopActivity());
                    EventBus.getDefault().post(new EShowRedDot(2));
                    break;
            }
        }
    }

    /**
     * Returns true when the first task reported by ActivityManager has a top activity from this
     * app's package; an empty list gives false. getRunningTasks is deprecated, and on newer
     * Android it lists only the caller's own tasks.
     */
    public boolean isAction(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the notification bean into a HomeVideoBean and wraps it in a one-item list, so the
     * player starts with only this video at position 0 of page 1.
     */
    private void jumpToVideo(int type) {
        HomeVideoBean homeVideoBean = new HomeVideoBean();
        homeVideoBean.setId(interativeMsgBean.getObjectId());
        homeVideoBean.setUserId(interativeMsgBean.getMemberId());
        homeVideoBean.setUserHeadImg(interativeMsgBean.getUserHeadImg());
        homeVideoBean.setUserName(interativeMsgBean.getUserName());
        homeVideoBean.setCollectUserFlag(interativeMsgBean.isCollectUserFlag());
        homeVideoBean.setVideoTitle(interativeMsgBean.getVideoTitle());
        homeVideoBean.setVideoText(interativeMsgBean.getVideoText());
        homeVideoBean.setVideoImage(interativeMsgBean.getVideoImage());
        homeVideoBean.setVideoUrl(interativeMsgBean.getVideoUrl());
        homeVideoBean.setVideoLikeNum(interativeMsgBean.getVideoLikeNum());
        homeVideoBean.setVideoCommentNum(interativeMsgBean.getVideoCommentNum());
        homeVideoBean.setVideoShareNum(interativeMsgBean.getVideoShareNum());
        homeVideoBean.setVideoLikeFlag(interativeMsgBean.isVideoLikeFlag());

        List<HomeVideoBean> list = new ArrayList<>();
        list.add(homeVideoBean);

        CustomMovieAction myMovieAction = new CustomMovieAction("/video/api/myList");
        myMovieAction.setPage(1);
        myMovieAction.setPosition(0);
        myMovieAction.setDataSource2(list);

        // The action travels through a static field, not the page arguments, so it must be set
        // before open runs.
        VideoPlayListFragment2.tempIDynamicMovieAction = myMovieAction;
        new PageOption(VideoPlayListFragment2.class)
                .putInt("type", type).putInt("objectId",interativeMsgBean.getObjectId())
                .setNewActivity(true).open(XPageActivity.getTopActivity());
    }
}
