/*
 * Bottom publish menu with upload, shoot, live and play entries and a background that keeps
 * floating up and down. Clicks go through onClick: upload opens a video picker for a result, and
 * shoot asks for camera and audio permission and then opens RecordActivity. The live entries
 * either call the live endpoints or open the player. onActivityResult turns a picked or recorded
 * video into a file path and opens UploadFragment2 in a new activity with it. startRecord and
 * onResume share needStartRecord, so a capture asked for without a context runs once the dialog
 * resumes, and recordFile carries the file on to onActivityResult.
 */
package cn.norterex.uiframe.dialog.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.component.IntentUtil;
import cn.norterex.uiframe.dialog.BaseDialogFragment2;
import cn.norterex.uiframe.fragment.upload.UploadFragment2;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.live.LivePlayActivity;
import cn.norterex.uiframe.live.LivePublishActivity;
import cn.norterex.uiframe.module.video.RecordActivity;
import cn.norterex.uiframe.utlis.io.FileUtil;

import com.xuexiang.xpage.core.CoreSwitchBean;

import java.io.File;
import java.util.List;

import org.song.http.QSHttp;

public class PublishDialog extends BaseDialogFragment2<Integer> {
    @BindView(R.id.tvUpload)
    TextView tvUpload;
    @BindView(R.id.tvShoot)
    TextView tvShoot;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.viewBg)
    LinearLayout viewBg;

    @Override
    protected Object getLayout() {
        return R.layout.pop_publish;
    }

    @Override
    protected void initViews(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.animate_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

    }

    @OnClick({R.id.tvUpload, R.id.tvShoot, R.id.tvPlayList, R.id.ivClose, R.id.tvLive, R.id.tvPlay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvUpload: {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
                // Request code 2 selects the picked-video branch in onActivityResult.
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.tvShoot:
                // On success the recorder opens and the menu closes; on failure the settings
                // dialog is offered only when the user chose never to be asked again.
                QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
                    @Override
                    public void onPermissionSucceed(int what, List<String> grantPermissions) {
                        startActivity(new Intent(getContext(), RecordActivity.class));
                        dismiss();
                    }

                    @Override
                    public void onPermissionFailed(int what, List<String> deniedPermissions, boolean never) {
                        if (never)
                            QSPermissionUtil.showSettingDialog(getActivity());
                    }
                }, QSPermissionUtil.CAMERA_AUDIO);

                break;
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvPlayList:
                QSHttp.get("/live/api/lives/get_live_stream").buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        // The stream response is only logged.
                        Log.i("LiveData", s);
                    }
                });
                break;
            case R.id.tvLive:
                QSHttp.postJSON("/live/api/lives/get_push_url").buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        // The response body is passed on unchanged as the "liveUrl" extra for
                        // LivePublishActivity.
                        startActivity(new Intent(getActivity(), LivePublishActivity.class).putExtra("liveUrl", s));
                    }
                });

                break;
            case R.id.tvPlay:
                startActivity(new Intent(getActivity(), LivePlayActivity.class));
                break;
            default:
                // Every id listed in @OnClick has its own case, so this is reached only by a view
                // routed here without a matching case.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }
    /**
     * Target Y offset in pixels for the next background move; its sign flips after each move.
     */
    private float movement = 150f;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first move goes to +150 over 1500 ms. onAnimationEnd then flips movement to -150 and
        // restarts with the same listener, so the background swings between +150 and -150 every
        // 1500 ms.
        viewBg.animate().translationY(movement).setDuration(1500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                movement = movement > 0 ? -150 : 150;
                viewBg.animate().translationY(movement).setDuration(1500).setListener(this).start();
            }
        }).start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set again on every start.
        viewBg.setAlpha(0.76f);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private File recordFile;

    private void startRecord() {
        // With no context the capture is postponed: the flag makes onResume call this method
        // again.
        if (getContext() == null) {
            needStartRecord = true;
            return;
        }
        needStartRecord = false;
        // The camera app writes into shoot.mp4 in the external cache dir, shared through
        // IntentUtil's Uri; onActivityResult reads recordFile afterwards.
        recordFile = new File(getContext().getExternalCacheDir(), "shoot.mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (recordFile != null)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, IntentUtil.getUriForFile(getContext(), recordFile));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//视频品质 0~1
        // 50 * 1024 * 1024 = 52,428,800 bytes, a 50 MB cap on the recording.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 50 * 1024 * 1024);
        // Lets the camera app read and write the shared Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Request code 1 has no branch of its own in onActivityResult; it relies on recordFile set
        // above.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needStartRecord)
            startRecord();
    }

    private boolean needStartRecord = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A picked video's content Uri is first copied into a local file; for request 1
            // recordFile already points at the capture.
            if (requestCode == 2) {
                Uri uri = data.getData();
                recordFile = new File(FileUtil.copyFromUri(getContext(), uri));
            }
            // With no file known, an error toast is shown instead of opening the upload page.
            if (recordFile != null) {
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_DATA", recordFile.getAbsolutePath());
                // The absolute path reaches UploadFragment2 under the "INTENT_DATA" key, opened in
                // a new activity.
                openPage(new CoreSwitchBean(UploadFragment2.class).setBundle(bundle).setNewActivity(true));
            } else
                ToastUtil.show("出现错误");

        }
        // The menu closes after any result, including a cancelled one.
        dismiss();
    }
}
