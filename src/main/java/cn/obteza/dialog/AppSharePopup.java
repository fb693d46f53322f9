/*
 * Shows a bottom sheet of share actions for one video and routes each tap, by the tapped view's
 * tag, to one of several actions: deleting the video on the server, downloading it through the
 * system DownloadManager, sending a WeChat webpage card to a chat or to Moments, or opening the
 * in-app friend search page with the video. openShare is the usual entry point: it builds an
 * anonymous subclass whose onShare reports the share to the server and raises the local share
 * count, then shows the dialog. Every action reads the single mHomeVideoBean, and the listener
 * hears only about a completed delete.
 */
package cn.obteza.dialog;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.ai.xuan.R;
import cn.obteza.fragment.FriendSearchFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.utlis.AndroidShare;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CoreSwitchBean;

import java.io.ByteArrayOutputStream;
import java.net.URL;

import org.song.http.QSHttp;

/**
 * Bottom-anchored share sheet for one video. Subclasses supply onShare, which runs after every
 * tapped item but the delete.
 */
public abstract class AppSharePopup extends AiXBaseDialog {

    /**
     * Row whose children become the share buttons, matched to the items array by position.
     */
    private LinearLayout ll_share_items;
    private HomeVideoBean mHomeVideoBean;
    private final XPageActivity mXPageActivity;
    /**
     * May be null; it is checked before onRemove is called.
     */
    private final OnVideoActionListener onShareActionListener;


    public AppSharePopup(XPageActivity xPageActivity, HomeVideoBean homeVideoBean, OnVideoActionListener onShareActionListener) {
        super(xPageActivity);
        mXPageActivity = xPageActivity;
        mHomeVideoBean = homeVideoBean;
        this.onShareActionListener = onShareActionListener;
    }

    /**
     * The activity must be an XPageActivity, or the cast throws ClassCastException.
     */
    public static void openShare(HomeVideoBean homeVideoBean, Activity activity, OnVideoActionListener onShareActionListener) {
        AppSharePopup app = new AppSharePopup((XPageActivity) activity, homeVideoBean, onShareActionListener) {
            @Override
            public void onShare(HomeVideoBean homeVideoBean) {

                // 更新分享次数
                QSHttp.postJSON("/client/api/video/addVideoShareNum")
                        .path(homeVideoBean.getId())
                        .buildAndExecute();
                // The local count rises at once without waiting for the request, which is sent
                // with no callback, so a bean with 4 shares shows 5 even if the post fails.
                homeVideoBean.setVideoShareNum(homeVideoBean.getVideoShareNum() + 1);
            }
        };
        app.show();
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        ll_share_items = (LinearLayout) view.findViewById(R.id.ll_share_items);
        /*
         * 分享相关
         * */
        View.OnClickListener clickShare = v -> {
            // The tag holds the label set in the loop below, so the switch matches on those exact
            // strings.
            String title = v.getTag().toString();
            switch (title) {
                case "删除作品":
                    // The server deletes only the caller's own work; the list drops it once deleted.
                    QSHttp.postJSON("/client/api/video/delete/")
                            .path(mHomeVideoBean.getId())
                            .buildAndExecute(new KCallback<String>() {
                                @Override
                                public void onComplete(String s) {
                                    // This runs only after the server replies, so the dialog has
                                    // normally been dismissed already.
                                    if (onShareActionListener != null)
                                        onShareActionListener.onRemove(mHomeVideoBean);
                                }
                            });
                    dismiss();
                    // Returning here skips the shared dismiss and onShare below, so a delete is
                    // never counted as a share.
                    return;
                case "保存本地":
                    download();
                    break;
                case "微信朋友圈":
                    // False selects the Moments scene and true a one-to-one chat; see the scene
                    // choice in shareWxFriend.
                    shareWxFriend(false);
                    break;
                case "微信":
                    shareWxFriend(true);
                    break;
                case "站内好友":
                    shareFriend();
                    break;
            }
            // The dialog closes and onShare fires after every branch but "删除作品".
            dismiss();
            onShare(mHomeVideoBean);
        };
        // Labels are assigned by child index, so the layout must list its buttons in this order
        // and hold at most five children, or items[i] throws.
        String[] items = new String[]{"站内好友", "微信", "微信朋友圈", "保存本地", "删除作品"};
        for (int i = 0; i < ll_share_items.getChildCount(); i++) {
            ll_share_items.getChildAt(i).setTag(items[i]);
            ll_share_items.getChildAt(i).setOnClickListener(clickShare);
        }
    }

    // 分享网页到微信会话或朋友圈
    private void shareWxFriend(boolean WeChat) {
        // The API object is rebuilt and registered on every tap and kept in api for the worker
        // thread.
        api = WXAPIFactory.createWXAPI(mXPageActivity, "YOUR_WX_APP_ID", true);
        // app_id 换成自己的
        api.registerApp("YOUR_WX_APP_ID");

        // The cover image is fetched over the network, which Android does not allow on the main
        // thread, so the whole send runs on a new thread.
        new Thread(() -> {
            try {

                String picUrl = mHomeVideoBean.getPlaceImage();
                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                wxWebpageObject.webpageUrl = "http://share.example/#/?id=" + mHomeVideoBean.getId();

                WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
                wxMediaMessage.title = mHomeVideoBean.getTitle();
                wxMediaMessage.description = mHomeVideoBean.getTitle();
                // The full image is decoded and scaled to a 200 by 200 thumbnail, and the original
                // is recycled; the thumbnail itself is recycled inside bmpToByteArray after
                // compression.
                Bitmap bmp = BitmapFactory.decodeStream(new URL(picUrl).openStream());
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, 200, 200, true);
                bmp.recycle();
                wxMediaMessage.thumbData = bmpToByteArray(scaledBitmap, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = wxMediaMessage;
                req.scene = WeChat ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            } catch (Exception e) {
                // Any failure, such as an unreachable image or a null decode, is only logged;
                // nothing is sent and the user sees no message.
                e.printStackTrace();
            }

        }).start();

    }

    /**
     * Compresses to JPEG at full quality into memory and, when needRecycle is true, recycles the
     * bitmap; the bytes are already in the stream, so recycling before toByteArray loses nothing.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //分享微信朋友圈
    private void shareWxMoments() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Glide.with(mXPageActivity)
                            .asBitmap()
                            .load(mHomeVideoBean.getPlaceImage())
                            .submit(mHomeVideoBean.getWidth(), mHomeVideoBean.getHeight())
                            .get();

                    Log.i("hbm", "异步加载图片成功");
                    startMomentsShare(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("封面转换错误，分享失败 ！");
                }
            }
        }.start();
    }

    //转发至朋友圈
    private void startMomentsShare(Bitmap bitmap) {
        Log.i("hbm", "开始调用分享 post ");
        Log.i("hbm", "开始调用分享");
        new AndroidShare(mXPageActivity).shareWeChatFriendCircle(mHomeVideoBean.getTitle(), getShareTitle(), bitmap);
    }


    /*
         * 站内分享朋友
         * */
    private void shareFriend() {
        // The video goes whole as a Serializable extra under FriendSearchFragment.key_data, and
        // the page opens in a new activity.
        Bundle bundle = new Bundle();
        bundle.putSerializable(FriendSearchFragment.key_data, mHomeVideoBean);
        mXPageActivity.openPage(new CoreSwitchBean(FriendSearchFragment.class)
                .setBundle(bundle)
                .setNewActivity(true));
    }

    private IWXAPI api;


    /*
     * 下载分享内容
     * */
    public void download() {
        ToastUtil.show("系统下载中...");
        // The suffix is what follows the last "/", so for ".../abc.mp4" the file name becomes
        // "obteza-abc.mp4". A link with no "/" uses the whole link.
        String suffix = mHomeVideoBean.getShareLink()
                .substring(mHomeVideoBean
                        .getShareLink()
                        .lastIndexOf("/") + 1);
        String fileName = "obteza-" + suffix;
        String url = mHomeVideoBean.getShareLink();
        DownloadManager downloadManager =
                (DownloadManager) mXPageActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        // Only this flag decides the type: videos are saved as video/mp4 and anything else as
        // image/png, whatever the link's own extension.
        request.setMimeType(mHomeVideoBean.isShowVideo() ? "video/mp4" : "image/png");
        // Saved under the public DCIM folder, with the file name derived the same way each time
        // for a given link.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, fileName);
        // Enqueueing only queues the transfer; the system runs it in the background and posts a
        // notification when it completes.
        downloadManager.enqueue(request);
        ToastUtil.show("下载成功，相册中查看 ！");
    }


    private String getShareTitle() {
        return "~~~~哎选-APP~~~~\n\n" + mHomeVideoBean.getTitle() + "\n ☞☞☞ " + mHomeVideoBean.getShareLink();
    }

    //分享后的回调
    public abstract void onShare(HomeVideoBean homeVideoBean);

    @Override
    protected int getLayoutId() {
        return R.layout.popup_app_share_layout;
    }

    @Override
    protected void onParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet spans the full width and is 170 dp tall, converted to pixels for the screen
        // density.
        params.height = PixelUtil.dp2px(170);
    }

}
