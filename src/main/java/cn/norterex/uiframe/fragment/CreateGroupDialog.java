/*
 * Creates a group chat from friends chosen elsewhere. The friend list arrives as JSON, and the
 * selected entries' ids become the member list; the user types a name and an optional introduction
 * and may pick an avatar. The avatar is taken by camera or chosen from the album, compressed into
 * a cache file and uploaded, and the returned URL is kept in imgUrl. Confirming posts all of this
 * to the create-group endpoint and opens the chat for the returned group id. Request codes tell
 * the camera, album and crop results apart in onActivityResult.
 */
package cn.norterex.uiframe.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.EnvironmentCompat;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.IM.chat.ChatActivity;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.component.IntentUtil;
import cn.norterex.uiframe.dialog.BaseDialogFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.IMFriendInfo;
import cn.norterex.uiframe.utlis.BitmapUtil;
import cn.norterex.uiframe.utlis.io.FileUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

public class CreateGroupDialog extends BaseDialogFragment {

    @BindView(R.id.riv_upload)
    RadiusImageView rivUpload;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.et_group_info)
    EditText etGroupInfo;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Avatar URL from the last finished upload; it is null until one completes, and it is sent as
     * faceUrl either way.
     */
    private String imgUrl;
    private String groupName;
    private String groupInfo;
    private List<IMFriendInfo> imFriendInfos = new ArrayList<>();
    /**
     * Member ids taken from the selected friends in onViewCreated and sent as userIds on confirm.
     */
    private List<Integer> userIds = new ArrayList<>();

    private String listJson;

    /**
     * Must be called before the dialog is shown, with the JSON array of friends; after recreation
     * the value comes back from the saved state instead.
     */
    public void setListJson(String listJson) {
        this.listJson = listJson;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the friend list survives the fragment being recreated, when setListJson is not
        // called again.
        outState.putString("listJson", listJson);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A TypeToken keeps the generic element type that a plain class literal would lose, so
        // Gson builds IMFriendInfo objects.
        Type listType = new TypeToken<ArrayList<IMFriendInfo>>(){}.getType();

        // A value set through setListJson wins; the saved copy is read only when the field is
        // still null.
        if (listJson == null && savedInstanceState != null) {
            listJson = savedInstanceState.getString("listJson");
        }

        // Gson returns null for a null string, so with no JSON from either source the loop below
        // throws.
        imFriendInfos = new Gson().fromJson(listJson, listType);

        for (IMFriendInfo info :
                imFriendInfos) {
            if (info.isSelected()) {
                // User ids are held as strings and must be numeric: "1024" becomes 1024, while a
                // non-numeric id throws NumberFormatException.
                userIds.add(Integer.parseInt(info.getUserId()));
            }
        }

        ivClose.setOnClickListener(v -> dismiss());
        // Type 0 shows the camera-or-album chooser.
        rivUpload.setOnClickListener(v -> seletePhoto(0));
        etGroupInfo.setOnClickListener(v -> {
            hideSoftInput();
        });

        tvConfirm.setOnClickListener(v -> {

            // Only the name is required; the introduction and the avatar may be empty or null.
            if (TextUtils.isEmpty(etGroupName.getText().toString())) {
                ToastUtil.show("请输入群组名");
                return;
            }
            QSHttp.postJSON("/client/api/cloud/createGroup")
                    .param("userIds", userIds)
                    .param("introduction", etGroupInfo.getText().toString())
                    .param("faceUrl", imgUrl)
                    .param("name", etGroupName.getText().toString())
                    .buildAndExecute(new KCallback<String>() {
                        @Override
                        public void onComplete(String groupId) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                            chatInfo.setId(groupId);
                            // The chat title comes from the name field, not from the server reply.
                            chatInfo.setChatName(etGroupName.getText().toString());
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("chatInfo", chatInfo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                            dismiss();
                        }
                    });
        });
    }

    /**
     * Hides the keyboard using the introduction field's window token and drops that field's focus.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etGroupInfo.getWindowToken(), 0);
        etGroupInfo.clearFocus();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_create_group;
    }

    @Override
    protected boolean isTouchHide() {
        return false;
    }

    /**
     * 图片裁剪，拍照，二选一
     */
    protected File clipFile;
    /**
     * Camera output URI; it is null until the camera permission is granted, and it is reused while
     * non-null.
     */
    protected Uri shootUri;
    protected Uri clipUri;

    /**
     * Set to true once a picked image has been handled, whether or not a size pair came back.
     */
    protected boolean isChangeHead;

    /**
     * Rotation in degrees applied to the crop result; album picks reset it to 0.
     */
    private int degree;

    /**
     * The three request codes let onActivityResult tell the camera, album and crop results apart.
     */
    private final int REQUESTCODE_CAMERA = 1001;
    private final int REQUESTCODE_ALBUM = 1002;
    private final int REQUESTCODE_IMAGE_CUT = 1003;

    protected int w = 256;
    protected int h = 256;


    /**
     * 0：二选一
     * 1：拍照
     * 2：相册
     *
     * @param type
     */
    protected void seletePhoto(final int type) {
        // Each pick gets a time-stamped cache file, so an earlier photo is never overwritten. The
        // camera URI is made in jump only when the camera is launched, as from Android 10 each
        // buildUri call inserts a MediaStore row.
        clipFile = new File(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + "_clip.jpg");
        shootUri = null;
        clipUri = null;

        // The type codes are shifted against jump's: type 1 calls jump(0) for the camera, and type
        // 2 calls jump(1) for the album.
        if (type == 1) {
            jump(0);
            return;
        }
        if (type == 2) {
            jump(1);
            return;
        }
        // Chooser row 0 is the camera and row 1 the album, so the clicked index passes straight to
        // jump.
        String[] siteContents = new String[]{"拍照", "从相册中选择"};

        AlertDialog.Builder onSitesDialog = new AlertDialog.Builder(getContext(), R.style.MyDialogStyle);
        onSitesDialog.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_dialog_common, siteContents),
                (dialog, which) -> {
                    jump(which);
                }).setCancelable(true)
                .create().show();
    }

    private void jump(int i) {
        //0 拍照 1 相册
        if (i == 0) {
            // The camera starts only after the CAMERA permission is granted; a denial does
            // nothing.
            QSPermissionUtil.requestRationalePermission(getActivity(),
                    new QSPermissionUtil.PermissionListener() {
                        @Override
                        public void onPermissionSucceed(int requestCode, List<String> grantedPermissions) {
                            // Built only here, when the camera is launched.
                            if (shootUri == null) {
                                shootUri = buildUri();
                            }
                            // With EXTRA_OUTPUT set, the camera writes the full photo to shootUri
                            // instead of returning a thumbnail.
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, shootUri);
                            // From API 24 the camera app is given read and write access to the URI
                            // it must write into.
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                            startActivityForResult(intent, REQUESTCODE_CAMERA);
                        }

                        @Override
                        public void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean noLongerAsked) {

                        }
                    },
                    Manifest.permission.CAMERA);


        } else {
            // ACTION_PICK over external images returns the chosen image's URI in the result data.
            Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
            innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(innerIntent, REQUESTCODE_ALBUM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK skip processing; only a camera result on Android 10 and later is
        // cleaned up below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_CAMERA:
                    // An empty array means failure: if selectResult throws, the length check below
                    // ends handling.
                    int[] w_h2 = new int[0];
                    try {
                        w_h2 = selectResult(shootUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // A missing or non-pair result marks isChangeHead and stops before the crop
                    // step.
                    if (w_h2 == null || w_h2.length != 2) {
                        isChangeHead = true;
                        return;
                    }
                    startImageAction(shootUri, clipUri, w_h2[0], w_h2[1]);
                    break;
                case REQUESTCODE_ALBUM:
                    // The album returns the picked image's URI in data; degree is reset because
                    // album images get no rotation.
                    Uri uri = data.getData();
                    degree = 0;
                    int[] w_h = new int[0];
                    try {
                        w_h = selectResult(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (w_h == null || w_h.length != 2) {
                        isChangeHead = true;
                        return;
                    }
                    startImageAction(uri, clipUri, w_h[0], w_h[1]);
                    break;
                case REQUESTCODE_IMAGE_CUT:
                    // The crop activity writes its output to clipUri, which is read back here; a
                    // null bitmap stops handling.
                    Bitmap bit = BitmapUtil.getBitmapWithUri(clipUri);
                    if (null == bit) {
                        return;
                    }
                    // The bitmap is rotated by degree and saved over clipFile, and clipResult then
                    // uploads that file.
                    Bitmap bitmap = BitmapUtil.rotaingImageView(degree, bit);
                    BitmapUtil.saveBitmap(bitmap, clipFile.getPath());
                    isChangeHead = true;
                    clipResult(clipFile.getAbsolutePath(), bitmap);
                    break;

            }
        } else if (requestCode == REQUESTCODE_CAMERA && shootUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the camera URI is an inserted MediaStore row; remove it if unused.
            getActivity().getContentResolver().delete(shootUri, null, null);
            shootUri = null;
        }
    }

    /**
     * Makes a fresh time-stamped clipFile, compresses the image into it and starts its upload. The
     * upload is asynchronous, so imgUrl is set later in onComplete. The method returns null, which
     * onActivityResult treats as the end of handling; a null URI shows a retry toast.
     */
    protected int[] selectResult(Uri uri) throws FileNotFoundException {
        Log.e("selectResult", uri + "");
        clipFile = new File(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + "_clip.jpg");
        if (uri == null) {
            ToastUtil.show("拍照失败,请重试");
            return null;
        }
        // Compresses from the source URI into clipFile's path, with 256 by 256 as the target size.
        BitmapUtil.compressionImg(uri, clipFile.getPath(), 256, 256);
        QSHttp.upload("/video/api/oss/uploadImg")
                .multipartBody("file", "multipart/form-data", "xxx.jpg", clipFile)
                .buildAndExecute(new KCallback<String>(true) {
                    @Override
                    public void onComplete(String s) {
                     imgUrl = s;
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        e.show();
                    }
                });

        return null;
    }

    /**
     * Uploads the file at path, shows the returned URL in the avatar view with Glide and stores it
     * as imgUrl.
     */
    protected void clipResult(String path, Bitmap res) {
        QSHttp.upload("/video/api/oss/uploadImg")
                .multipartBody("file", "multipart/form-data", "xxx.jpg", new File(path))
                .buildAndExecute(new KCallback<String>(true) {
                    @Override
                    public void onComplete(String s) {
                        Glide.with(getActivity()).load(s).into(rivUpload);
                        imgUrl = s;
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        e.show();
                    }
                });

    }

    /**
     * Launches the system crop activity. Aspect and output both use the given width and height, so
     * 256 by 256 gives a square crop of exactly that size.
     */
    private void startImageAction(Uri uri, Uri outUri, int outputW, int outputH) {
        Intent innerIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            innerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        innerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        innerIntent.setDataAndType(uri, "image/*");
        innerIntent.putExtra("crop", "true");
        innerIntent.putExtra("aspectX", outputW);
        innerIntent.putExtra("aspectY", outputH);
        innerIntent.putExtra("outputX", outputW);
        innerIntent.putExtra("outputY", outputH);
        innerIntent.putExtra("scale", true);
        innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // With return-data false, the cropper writes to EXTRA_OUTPUT instead of putting a bitmap
        // in the result intent.
        innerIntent.putExtra("return-data", false);
        innerIntent.putExtra("outputFormat", "JPEG");
        innerIntent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(innerIntent, REQUESTCODE_IMAGE_CUT);
    }


    /**
     * Below Android 10 the URI wraps a file from createImageFile; from Android 10 a MediaStore row
     * is inserted instead.
     */
    private Uri buildUri() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return IntentUtil.getUriForFile(getContext(), createImageFile());
        } else {
            return createImageUri();
        }
    }

    /**
     * 创建图片地址uri,用于保存拍照后的照片 Android 10以后使用这种方法
     */
    private Uri createImageUri() {
        // External storage is used when mounted; otherwise the internal media store is used.
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    private File createImageFile() {
        // Uses the app's own DCIM folder, creating it if absent; the file is named by a random
        // UUID with no extension.
        File file = getActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (!file.exists()) {
            file.mkdir();
        }
        File mediaFile = new File(file, UUID.randomUUID().toString());
        // If that location is not mounted, a time-stamped .jpg in the disk cache folder is used
        // instead.
        if ("mounted".equals(EnvironmentCompat.getStorageState(mediaFile))) {
            return mediaFile;
        }
        mediaFile = FileUtil.getFile(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + ".jpg");
        return mediaFile;
    }
}
