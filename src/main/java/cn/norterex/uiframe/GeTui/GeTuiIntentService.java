/*
 * Turns custom push payloads into local notifications and handles the other push callbacks.
 * onReceiveMessageData parses the JSON payload, prepares the builder field, and passes each
 * message to pushResult by type. pushResult adds the text and a click intent for
 * NotificationClickReceiver, posts an EShowRedDot event and shows the notification. The client id
 * callback stores the id and uploads it, and an alias-bind command result is mapped to a string
 * resource for logging. pushResult depends on builder having been assigned first.
 */
package cn.norterex.uiframe.GeTui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import cn.ai.xuan.R;
import cn.norterex.uiframe.MyApp;
import cn.norterex.uiframe.NotificationClickReceiver;
import cn.norterex.uiframe.eventbus.EShowRedDot;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.InterativeMsgBean;
import cn.norterex.uiframe.http.model.PushAnalysisBean;
import cn.norterex.uiframe.manager.SPManager;
import cn.norterex.uiframe.utlis.BitmapUtil;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

public class GeTuiIntentService extends GTIntentService {

    /**
     * Each type has a fixed notification id, so a newer like, comment or reply replaces the one
     * already showing for that type instead of stacking.
     */
    private static final int NOTIFICATION_ID_ZAN = 555;
    private static final int NOTIFICATION_ID_COMMENT = 556;
    private static final int NOTIFICATION_ID_REPLY = 557;

    public GeTuiIntentService() {

    }

    /**
     * The application context comes from MyApp in the instance initializer, so MyApp.getInstance()
     * must already return the app when this service is created.
     */
    private Context mContext;
    Gson gson;

    {
        mContext = MyApp.getInstance();
        gson = new Gson();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e("GTIntentService", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // On Android O and later the channel must exist before a builder targets "publish".
        // Creating a channel with an existing id does not add a second one, so this call can run
        // for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("publish", "消息推送", NotificationManager.IMPORTANCE_HIGH);
        }

        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(mContext, "publish");
            } else {
                builder = new Notification.Builder(mContext);
            }

            builder.setContentTitle(getResources().getString(R.string.app_name));
            builder.setSmallIcon(R.mipmap.logo);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);

            String result = new String(payload);
            Log.e("GTIntentService", "receiver payload = " + result);
            // The outer JSON has an int type and a message string. For types 0 to 2 that message
            // is itself JSON; for 3 to 5 it is shown as plain text.
            PushAnalysisBean pushAnalysisBean = gson.fromJson(result, PushAnalysisBean.class);

            //0 点赞、1 评论、2 回复 都需要跳转至对应位置
            int type = pushAnalysisBean.getType();
            String message = pushAnalysisBean.getMessage();
            Log.e("GTIntentService", "onReceiveMessageData: " + type + "  " + message);

            switch (type) {
                case 0:
                    Log.e("GTIntentService", "onReceiveMessageData: 点赞推送");
                    pushResult(message, type, NOTIFICATION_ID_ZAN);
                    break;
                case 1:
                    Log.e("GTIntentService", "onReceiveMessageData: 评论推送");
                    pushResult(message, type, NOTIFICATION_ID_COMMENT);
                    break;
                case 2:
                    Log.e("GTIntentService", "onReceiveMessageData: 回复推送");
                    pushResult(message, type, NOTIFICATION_ID_REPLY);
                    break;
                // Types 3, 4 and 5 share this branch but get distinct ids of 557 + type, which
                // gives 560, 561 and 562, clear of 555 to 557.
                case 3:
                case 4:
                case 5:
                    Log.e("GTIntentService", "onReceiveMessageData: "+message);
                    pushResult(message, type, NOTIFICATION_ID_REPLY + type);
                    break;
                default:
                    // Any type outside 0 to 5 is ignored here, so no notification is posted.
                    Log.e("GTIntentService", "onReceiveMessageData: unexpected type " + type);
                    break;
            }
        }
    }

    /**
     * Completes the builder that onReceiveMessageData prepared and posts it under NOTIFICATION_ID.
     * The type is copied into the click intent, so the receiver routes the tap the same way this
     * method chose its content.
     */
    private void pushResult(String message, int type, int NOTIFICATION_ID) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("GTIntentService", "onReceiveMessageData: 推送类型" + type);
        Bundle bundle = new Bundle();
        // Interaction types carry a JSON InterativeMsgBean. Its content becomes the text and its
        // video cover the large icon, and the whole bean is serialized again into the bundle for
        // the receiver to parse.
        if (type >= 0 && type < 3) {
            InterativeMsgBean interativeMsgBean = gson.fromJson(message, InterativeMsgBean.class);
            builder.setContentText(interativeMsgBean.getContent());
            builder.setLargeIcon(BitmapUtil.getBitmap(interativeMsgBean.getVideoImage()));//右侧视频封面缩略图

            //构建Gson
            Gson gson = new Gson();
            String str = gson.toJson(interativeMsgBean);
            bundle.putString("InterativeMsgBean", str);

            // Interaction messages post EShowRedDot(1) and the other types post EShowRedDot(0);
            // the click receiver posts its own values when the notification is tapped.
            EventBus.getDefault().post(new EShowRedDot(1));
        } else {
            builder.setContentText(message);
            EventBus.getDefault().post(new EShowRedDot(0));
        }
        bundle.putInt("type", type);
        Intent intent = new Intent(mContext, NotificationClickReceiver.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        // The request code comes from uptime cast to int, so each notification usually gets its
        // own PendingIntent. With a shared code, FLAG_CANCEL_CURRENT would cancel the earlier
        // notification's intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Shared by onReceiveMessageData, which creates it for each message, and pushResult, which
     * finishes and builds it. It is null until the first non-null payload arrives.
     */
    Notification.Builder builder;//通知栏提示

    //8.0以上需要创建channel才能有推送
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The id is saved under "cid" before the upload, so it is kept even if the request fails.
        // A failed upload is ignored and not retried here.
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        //将cid保存在本地
        SPManager.put("cid",clientid);
        //上传给服务器
        QSHttp.postJSON("/client/api/add_cid")
                .param("value", clientid)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        Log.e("GTIntentService", "onComplete: "+clientid+"上传成功" );
                    }

                    @Override
                    public void onFailure(HttpException e) {

                    }
                });

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

        int action = cmdMessage.getAction();

        // 10010: 绑定别名结果
        if (action == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.e("GTIntentService", "onNotificationMessageArrived -> "
                + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent()
        );
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.e("GTIntentService", "onNotificationMessageClicked -> "
                + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent()
        );
    }

    /**
     * Maps the alias-bind result code to a message resource used only for logging. The code must
     * be a decimal integer string, because Integer.parseInt throws NumberFormatException
     * otherwise.
     */
    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        // Starts as the unknown-exception message, so a code without a case, for example 30004,
        // logs that text.
        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
        }

        Log.e("GTIntentService", "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }
}
