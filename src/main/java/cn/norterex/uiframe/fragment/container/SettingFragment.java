/*
 * Settings screen for the user profile: it shows the signed-in user's name, avatar and app
 * version, and lets the user rename, change the avatar, open password pages, and log in or out.
 * initViews loads a separate UserInfo from UserManager and asks the server whether a second-level
 * password exists, which sets flag and updateTwoPwd for the llPwd2 click. The avatar path runs
 * through seletePhoto, jump and onActivityResult, which hands the camera or album image to
 * selectResult for compression and upload. The returned URL goes into userInfo and reaches the
 * server only when tvSave succeeds. Saving and logging out both post an ELoginEvent, and
 * loginEvent reruns initViews when one arrives.
 */
package cn.norterex.uiframe.fragment.container;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.os.EnvironmentCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.component.IntentUtil;
import cn.norterex.uiframe.dialog.impl.UserLoadDialog;
import cn.norterex.uiframe.eventbus.ELoginEvent;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.AppUtil;
import cn.norterex.uiframe.utlis.BitmapUtil;
import cn.norterex.uiframe.utlis.SystemBarUtil;
import cn.norterex.uiframe.utlis.io.FileUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.deadline.statebutton.StateButton;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "设置")
public class SettingFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.radiusImage)
    RadiusImageView radiusImage;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etInfo)
    EditText etInfo;
    @BindView(R.id.llPwd)
    LinearLayout llPwd;
    @BindView(R.id.llPwd2)
    LinearLayout llPwd2;

    /**
     * Set from the isSecondaryPassword answer: true sends llPwd2 clicks to ResetPswFragment3,
     * false to ResetPswFragment2.
     */
    boolean updateTwoPwd = false;
    /**
     * Becomes true once that answer arrives. Until then llPwd2 clicks are ignored, so the choice
     * never rests on the default false.
     */
    boolean flag = false;

    /**
     * Edited copy of the stored user. It is null when nobody is logged in, which is why every
     * handler that touches it first checks UserManager.noLogin.
     */
    UserInfo userInfo;

    @BindView(R.id.logout)
    StateButton logout;

    @BindView(R.id.tvVer)
    TextView tvVer;

    @BindView(R.id.tvTwoPwd)
    TextView tvTwoPwd;

    @Override
    protected int getLayoutId() {
        // The status bar colour is set here as a side effect of the layout lookup, before the
        // views exist.
        SystemBarUtil.setColorStatus(getActivity(), Color.BLACK, false);
        return R.layout.fragment_container_setting;
    }

    @Override
    protected void initViews() {
        if (UserManager.isLogin()) {
            // Round-tripping through fastjson builds a new UserInfo, so name and avatar edits do
            // not touch the stored user until tvSave's request succeeds.
            userInfo = JSON.parseObject(JSON.toJSONString(UserManager.getUsers().getUserinfo()), UserInfo.class);
            etName.setText(userInfo.getMemberName());
            // An empty or null avatar URL falls back to the bundled head image.
            if (TextUtils.isEmpty(userInfo.getMemberHeadImg())) {
                radiusImage.setImageResource(R.mipmap.user_head);
            } else {
                Glide.with(this).load(userInfo.getMemberHeadImg()).into(radiusImage);
            }
            logout.setText("退出登录");
        } else {
            // When logged out, the name field is read-only and the bottom button offers login
            // instead of logout.
            etName.setEnabled(false);
            logout.setText("登录");
        }

        tvVer.setText(AppUtil.getVersionName());

        // Sent on every initViews, including reruns from loginEvent, so flag and updateTwoPwd
        // follow the latest login state.
        QSHttp.get("/client/api/isSecondaryPassword").buildAndExecute(new KCallback<Boolean>() {
            @Override
            public void onComplete(Boolean bl) {
                flag = true;
                updateTwoPwd = bl;
                if (bl) {
                    tvTwoPwd.setText("设置二级密码");
                } else {
                    tvTwoPwd.setText("修改二级密码");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(ELoginEvent event) {
        // Rebuilds the screen on the main thread after a login or logout event, such as the one
        // tvSave posts.
        initViews();
    }

    @Override
    protected TitleBar initTitle() {
        // No TitleBar is supplied; ivBack handles back navigation.
        return null;
    }

    @OnClick({R.id.ivBack, R.id.llHead, R.id.llPwd, R.id.llPwd2, R.id.tvSave, R.id.logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                popToBack();
                break;
            case R.id.llHead:
                // The head, password and save actions return early when nobody is logged in.
                if (UserManager.noLogin()) return;
                // Passing 0 makes seletePhoto ask the user to choose camera or album.
                seletePhoto(0);
                break;
            case R.id.llPwd:
                if (UserManager.noLogin()) return;
                openNewPage(ResetPswFragment1.class);
                break;
            case R.id.llPwd2:
                if (UserManager.noLogin()) return;
                // Ignored until the server has answered; see flag.
                if (!flag) return;
                if (updateTwoPwd) {
                    // Both password pages open in a new activity, which requires the host to be an
                    // XPageActivity.
                    new PageOption(ResetPswFragment3.class).setNewActivity(true).open((XPageActivity) getActivity());
                } else {
                    new PageOption(ResetPswFragment2.class).setNewActivity(true).open((XPageActivity) getActivity());
                }
                break;
            case R.id.tvSave:
                if (UserManager.noLogin()) return;
                // The edited text goes into the local copy first; only a zero-length name is
                // rejected before the request.
                userInfo.setMemberName(etName.getText().toString());
                if (userInfo.getMemberName().length() == 0) {
                    ToastUtil.show("请输入昵称");
                    return;
                }
                // Sends the current avatar URL, which may be one uploaded by selectResult or
                // clipResult, together with the new name.
                QSHttp.postJSON("/client/api/updateMember")
                        .param("imageUrl", userInfo.getMemberHeadImg())
                        .param("memberName", userInfo.getMemberName())
                        .buildAndExecute(new KCallback<String>() {
                            @Override
                            public void onComplete(String s) {
                                // On success the copy replaces the stored user info and is
                                // persisted. The login event then makes subscribers such as
                                // loginEvent refresh.
                                UserManager.getUsers().setUserinfo(userInfo);
                                UserManager.saveUsers(UserManager.getUsers());
                                EventBus.getDefault().post(ELoginEvent.login);
                                popToBack();
                            }
                        });

                break;

            case R.id.logout:
                // When logged out, the button opens the login dialog. Of its callbacks only
                // skipFind acts, opening the password reset page.
                if (UserManager.noLogin()) {
                    UserLoadDialog userLoadDialog = new UserLoadDialog();
                    userLoadDialog.show(getFragmentManager(), userLoadDialog.getFmTag());
                    userLoadDialog.setCallBack(new UserLoadDialog.CallBack() {
                        @Override
                        public void jumpCert(String contactNumber) {
                        }

                        @Override
                        public void jumpCert2() {
                        }

                        @Override
                        public void skipRegister() {
                        }

                        @Override
                        public void skipFind() {
                            openNewPage(ResetPswFragment1.class);
                        }
                    });
                } else {
                    // When logged in, logout runs only after the user confirms the dialog.
                    new MaterialDialog.Builder(getContext())
                            .contentColor(getResources().getColor(R.color.black))
                            .content("退出登录?")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog1, which) -> {
                                existLoad();
                            })
                            .show();

                }
                break;

        }
    }

    private void existLoad() {
        // The logout request is sent without a callback, so the local sign-out below neither waits
        // for nor depends on its result.
        QSHttp.get("/client/api/logout").buildAndExecute();
        ToastUtil.show("已退出登录");
        // Runs 500 ms later on the calling thread's looper, which is the main one for the dialog
        // callback. The user is cleared before the event is posted, so subscribers see the
        // logged-out state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserManager.cleanUser();
                EventBus.getDefault().post(ELoginEvent.logout);
                popToBack();
            }
        }, 500);
    }


    /**
     * Compresses the picked or shot image into a fresh cache file bounded by 256 by 256 and
     * uploads it. On success the returned URL becomes userInfo's avatar and is shown at once.
     * Returning null tells onActivityResult not to start the crop screen.
     */
    protected int[] selectResult(Uri uri) {
        Log.e("selectResult", uri + "");
        // This replaces the clipFile made in seletePhoto with a new millisecond-named file.
        clipFile = new File(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + "_clip.jpg");
        int w = 256;
        int h = 256;
        if (clipFile != null && uri != null) {
            // BitmapUtil writes the compressed result to clipFile's path, which is then sent as
            // the multipart file part.
            BitmapUtil.compressionImg(uri, clipFile.getPath(), w, h);

            QSHttp.upload("/video/api/oss/uploadImg")
                    .multipartBody("file", "multipart/form-data", "xxx.jpg", clipFile)
                    .buildAndExecute(new KCallback<String>(true) {
                        @Override
                        public void onComplete(String s) {
                            userInfo.setMemberHeadImg(s);
                            Glide.with(getActivity())
                                    .load(userInfo.getMemberHeadImg())
                                    .into(radiusImage);
                        }

                        @Override
                        public void onFailure(HttpException ex) {
                            ex.show();
                        }
                    });
        } else {
            // A null uri, for example an album result with no data, ends here with a toast.
            ToastUtil.show("拍照失败,请重试");
        }
        return null;
    }

    /**
     * Uploads the cropped file and stores the returned URL as the avatar. Unlike selectResult, it
     * does not reload radiusImage.
     */
    protected void clipResult(String filePath, Bitmap photo) {
        QSHttp.upload("/video/api/oss/uploadImg")
                .multipartBody("file", "multipart/form-data", "xxx.jpg", new File(filePath))
                .buildAndExecute(new KCallback<String>(true) {
                    @Override
                    public void onComplete(String s) {
                        userInfo.setMemberHeadImg(s);
                    }

                    @Override
                    public void onFailure(HttpException ex) {
                        ex.show();
                    }
                });


    }


    /**
     * Rotation applied to the cropped bitmap; album picks reset it to 0.
     */
    private int degree;
    /**
     * Set once a new avatar image has been processed.
     */
    protected boolean isChangeHead;
    private final int REQUESTCODE_CAMERA = 1001; //拍照
    private final int REQUESTCODE_ALBUM = 1002; // 相册
    private final int REQUESTCODE_IMAGE_CUT = 1003; // 裁剪
    protected File clipFile;   //剪后图片文件
    /**
     * shootUri is the camera's output target, built lazily in jump; clipUri is the crop output,
     * built on each seletePhoto call.
     */
    protected Uri shootUri, clipUri;
    protected int w = 256, h = 256;

    /**
     * isload 1 goes straight to the camera and 2 to the album. Any other value shows a two-item
     * chooser whose indexes match jump's: 0 is camera, 1 is album.
     */
    protected void seletePhoto(int isload) {
        // A fresh crop target is made on each call so a new photo does not overwrite the last one.
        // The capture target is made in jump only when the camera is launched, as from Android 10
        // each buildUri call inserts a MediaStore row.
        clipFile = new File(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + "_clip.jpg");
        shootUri = null;
        clipUri = buildUri();
        if (isload == 1) {
            jump(0);
        } else if (isload == 2) {
            jump(1);
        } else {
            String[] items = new String[]{"拍照", "从相册中选择"};
            new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    jump(which);
                }
            }).setCancelable(true).show();
        }
    }

    private void jump(int which) {
        if (which == 0) {
            // The camera is launched only after the CAMERA permission is granted; on denial
            // nothing happens.
            QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
                @Override
                public void onPermissionSucceed(int requestCode, List<String> grantPermissions) {
                    // Built only here, when the camera is launched.
                    if (shootUri == null) {
                        shootUri = buildUri();
                    }
                    // With EXTRA_OUTPUT the camera writes the full image to shootUri, so
                    // onActivityResult reads the image from shootUri rather than from the result
                    // intent.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, shootUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android 7 the camera app needs an explicit grant to write to a
                        // content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    startActivityForResult(intent, REQUESTCODE_CAMERA);
                }

                @Override
                public void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean isPermissionForeverDenied) {
                }
            }, Manifest.permission.CAMERA);
        } else {
            // The album picker returns the chosen image's URI in the result intent's data.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUESTCODE_ALBUM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int[] ss;
        Uri uri;
        // Cancelled or failed results keep the old avatar.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_ALBUM:
                    // The picked URI. Album images get no rotation, so degree is reset.
                    uri = data.getData();
                    degree = 0;
                    ss = selectResult(uri);
                    // A two-element result would hold the crop's aspect values. selectResult
                    // returns null, so the else branch records the change after its own upload.
                    if (ss != null && ss.length == 2) {
                        startImageAction(uri, clipUri, ss[0], ss[1], REQUESTCODE_IMAGE_CUT, true);
                    } else {
                        isChangeHead = true;
                    }
                    break;
                case REQUESTCODE_CAMERA:
                    uri = shootUri;
                    ss = selectResult(uri);
                    if (ss != null && ss.length == 2) {
                        startImageAction(uri, clipUri, ss[0], ss[1], REQUESTCODE_IMAGE_CUT, true);
                    } else {
                        isChangeHead = true;
                    }
                    break;

                case REQUESTCODE_IMAGE_CUT:
                    // The crop screen wrote to clipUri. If that cannot be read, the result is
                    // dropped without an upload.
                    Bitmap photo = BitmapUtil.getBitmapWithUri(clipUri);
                    if (photo == null) {
                        return;
                    }
                    photo = BitmapUtil.rotaingImageView(degree, photo);
                    BitmapUtil.saveBitmap(photo, clipFile.getPath()); // 重新保存旋转后的bitmap
                    isChangeHead = true;
                    // clipResult uploads clipFile, so the rotated bitmap must be written there
                    // first.
                    clipResult(clipFile.getAbsolutePath(), photo);
                    break;
            }
        } else if (requestCode == REQUESTCODE_CAMERA && shootUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the camera URI is an inserted MediaStore row; remove it if unused.
            getActivity().getContentResolver().delete(shootUri, null, null);
            shootUri = null;
        }

    }


    //打开截图界面,aspectX:宽裁剪比例, aspectY:高裁剪比例,outputX:存储图片宽,outputY:存储图片高
    private void startImageAction(Uri uri, Uri outUri, int aspectX, int aspectY, int requestCode, boolean isCircleCrop) {
        // outputX and outputY reuse the aspect values, so the crop is both shaped and sized by
        // them: 256 and 256 give a 256 by 256 pixel image.
        Intent intent;
        if (isCircleCrop) {
            intent = new Intent("com.android.camera.action.CROP");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", aspectX);
        intent.putExtra("outputY", aspectY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // Keeps the bitmap out of the result intent; the crop is read back from outUri instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    private Uri buildUri() {
        Uri uri;
        // Below Android 10 the image is written to a file URI obtained through IntentUtil. From 10
        // on, a MediaStore row is inserted and its URI is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { //Android 10以下
            uri = IntentUtil.getUriForFile(getContext(), createImageFile());
        } else { // Android 10以上
            uri = createImageUri();
        }
        return uri;
    }

    /**
     * Android 10 - 创建Uri
     *
     * @return uri
     */
    private Uri createImageUri() {
        Uri uri;
        // The row goes into external image storage when it is mounted, otherwise into internal
        // storage. Each call adds one empty row.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            uri = getActivity().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            uri = getActivity().getContentResolver()
                    .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return uri;
    }

    private File createImageFile() {
        // App-specific DCIM directory, created if absent.
        File file = getActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (!file.exists()) {
            file.mkdir();
        }

        // A random UUID gives a unique name with no extension.
        File tmpFile = new File(file, UUID.randomUUID().toString());
        // If storage for that path is not mounted, a timestamp-named .jpg in the disk cache is
        // used instead.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tmpFile))) {
            return FileUtil.getFile(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + ".jpg");
        }
        return tmpFile;
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the base lifecycle.
        super.onDestroy();
    }

}
