/*
 * Lets the user edit one chat group's name, introduction and avatar, identified by the groupId
 * argument. initViews loads the current group info from the IM group manager into the form, and
 * the save button writes all three fields back, posting RefreshGroupInfoEvent on success. Tapping
 * the avatar leads to the camera or the album, and the result comes back through onActivityResult.
 * There, selectResult compresses the image into a cache file and uploads it, while a finished crop
 * is rotated, saved and uploaded by clipResult. Each upload's returned URL is shown in the avatar
 * view and kept in imgUrl, which the next save sends as the face URL.
 */
package cn.norterex.uiframe.ui;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.os.EnvironmentCompat;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.component.IntentUtil;
import cn.norterex.uiframe.eventbus.RefreshGroupInfoEvent;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.utlis.BitmapUtil;
import cn.norterex.uiframe.utlis.io.FileUtil;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "编辑群组")
public class GroupEditInfoFragment extends BaseFragment2 {


    @BindView(R.id.riv_upload)
    RadiusImageView rivUpload;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.et_group_info)
    EditText etGroupInfo;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Face URL sent on save: seeded from the loaded group info and replaced by the URL each
     * successful upload returns.
     */
    private String imgUrl = "";
    /**
     * Set to true once a camera or album result has been handled, even when handling stops before
     * a crop.
     */
    protected boolean isChangeHead;
    /**
     * Rotation in degrees applied to the cropped bitmap; an album pick resets it to 0.
     */
    private int degree;

    /**
     * Output Uri the camera app writes the photo to; it stays null until the camera permission is
     * granted in jump.
     */
    protected Uri shootUri;
    /**
     * Passed to the crop activity as its output and read back when the crop returns; seletePhoto
     * resets it to null.
     */
    protected Uri clipUri;

    /**
     * Cache-directory file with a millisecond-timestamp name, recreated by seletePhoto and again
     * by selectResult, which holds the compressed or cropped image to upload.
     */
    protected File clipFile;
    /**
     * getGroupsInfo takes a list of IDs, so the single groupId is wrapped here.
     */
    private List<String> groupList = new ArrayList<>();

    /**
     * The three request codes tell onActivityResult which of the camera, album and crop activities
     * is answering.
     */
    private final int REQUESTCODE_CAMERA = 1001;
    private final int REQUESTCODE_ALBUM = 1002;
    private final int REQUESTCODE_IMAGE_CUT = 1003;

    protected int w = 256;
    protected int h = 256;

    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_edit_info;
    }

    @Override
    protected void initViews() {
        // Precondition: the fragment must be opened with a Bundle holding "groupId"; without
        // arguments getArguments() returns null and this line throws.
        groupId = getArguments().getString("groupId");
        // Must come before loadGroupInfo, which queries the groups in this list.
        groupList.add(groupId);
        loadGroupInfo();
        rivUpload.setOnClickListener(view -> {
            // Index 0 shows the camera/album chooser dialog rather than jumping straight to one
            // source.
            seletePhoto(0);
        });
        tvSave.setOnClickListener(view -> {
            // Only the name is required; an empty introduction is saved as is.
            if (TextUtils.isEmpty(etGroupName.getText().toString())) {
                ToastUtil.show("请输入群组名");
                return;
            }
            V2TIMGroupInfo v2TIMGroupinfo = new V2TIMGroupInfo();
            v2TIMGroupinfo.setGroupID(groupId);
            v2TIMGroupinfo.setGroupName(etGroupName.getText().toString());
            v2TIMGroupinfo.setIntroduction(etGroupInfo.getText().toString());
            v2TIMGroupinfo.setFaceUrl(imgUrl);
            // Sends the whole info object in one call; on failure only a toast appears and the
            // edited text stays in the fields for another try.
            V2TIMManager.getGroupManager().setGroupInfo(v2TIMGroupinfo, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtil.show("保存失败");
                }

                @Override
                public void onSuccess() {
                    ToastUtil.show("保存成功");
                    //刷新群组信息
                    EventBus.getDefault().post(new RefreshGroupInfoEvent());
                }
            });

        });
    }

    private void loadGroupInfo() {
        // Asks for just this group's info; on failure the form stays empty and the code and
        // description are logged.
        V2TIMManager.getGroupManager().getGroupsInfo(groupList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.show("获取群组信息失败");
                TUIKitLog.e(TAG, "loadGroupPublicInfo failed, code: " + code + "|desc: " + desc);
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // The page may be left before the answer comes.
                if (getActivity() == null) return;
                // An empty result list leaves the form blank and imgUrl unchanged.
                if (v2TIMGroupInfoResults.size() > 0) {
                    V2TIMGroupInfoResult result = v2TIMGroupInfoResults.get(0);
                    etGroupName.setText(result.getGroupInfo().getGroupName());
                    etGroupInfo.setText(result.getGroupInfo().getIntroduction());
                    // Seeding imgUrl here means a save without a new photo keeps the group's
                    // current face URL.
                    imgUrl = result.getGroupInfo().getFaceUrl();
                    Glide.with(getActivity()).load(result.getGroupInfo().getFaceUrl()).into(rivUpload);
                    TUIKitLog.i(TAG, result.toString());
                }

            }
        });
    }

    /**
     * Index 1 opens the camera and index 2 the album directly; any other index shows a dialog
     * whose row position is passed to jump, so tapping the second row, "从相册中选择", gives which = 1
     * and opens the album.
     */
    protected void seletePhoto(int index) {
        // A new timestamped name per selection keeps one pick's file from overwriting another's.
        clipFile = new File(FileUtil.getDiskCacheDir(getActivity()), System.currentTimeMillis() + "_clip.jpg");
        // The camera Uri is created in jump only when the camera is launched, as from Android 10
        // each buildUri call inserts a MediaStore row.
        shootUri = null;
        clipUri = null;
        if (index == 1) {
            jump(0);
            return;
        }
        if (index == 2) {
            jump(1);
            return;
        }
        String[] items = {"拍照", "从相册中选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle);
        builder.setAdapter(new ArrayAdapter<>(getActivity(),
                R.layout.item_dialog_common, items),
                (dialog, which) -> jump(which)).setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 0 launches the camera after the CAMERA permission is granted; any other value opens the
     * album picker without a permission request.
     */
    private void jump(int which) {
        if (which == 0) {//拍照
            QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
                @Override
                public void onPermissionSucceed(int requestCode, List<String> grantPermissions) {
                    // Built only here, when the camera is launched.
                    if (shootUri == null) {
                        shootUri = buildUri();
                    }
                    Intent intentToTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT the camera writes the full image to shootUri, so the
                    // camera result is read from that Uri, not from the returned Intent.
                    intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, shootUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Grants the camera app read and write access to the content Uri it must
                        // fill.
                        intentToTakePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    startActivityForResult(intentToTakePhoto, REQUESTCODE_CAMERA);
                }

                // Left empty, so a denied permission just returns with no camera and no message.
                @Override
                public void onPermissionFailed(int requestCode, List<String> grantPermissions, boolean isAlwaysDenied) {

                }
            }, Manifest.permission.CAMERA);
        } else {//相册
            // The picker returns the chosen image's Uri in the result Intent's data.
            Intent intentToSelectPhoto = new Intent(Intent.ACTION_PICK, null);
            intentToSelectPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intentToSelectPhoto, REQUESTCODE_ALBUM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Drives the chain camera or album, then selectResult, then crop, then clipResult, each
        // step keyed by its request code.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results keep the previous avatar.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //拍照
                case REQUESTCODE_CAMERA:
                    // 拍照获得的Uri可以直接用于裁剪
                    int[] wh = new int[0];//拿到所选图片宽高
                    try {
                        // The camera wrote its photo to shootUri, which serves as the source here.
                        wh = selectResult(shootUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // selectResult has already compressed and uploaded the photo; when it gives no
                    // width and height pair, handling ends here and no crop is started.
                    if (wh == null || wh.length != 2) {
                        isChangeHead = true;
                        return;
                    }
                    startImageAction(shootUri, clipUri, wh[0], wh[1]);
                    break;
                //相册
                case REQUESTCODE_ALBUM:
                    // On RESULT_OK the picker is expected to return an Intent; a null data here
                    // would throw.
                    Uri uri = data.getData();
                    wh = new int[0];//拿到所选图片宽高
                    // Album images are given no rotation.
                    degree = 0;
                    try {
                        wh = selectResult(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (wh == null || wh.length != 2) {
                        isChangeHead = true;
                        return;
                    }
                    startImageAction(uri, clipUri, wh[0], wh[1]);
                    break;
                //剪切成功
                case REQUESTCODE_IMAGE_CUT:
                    // The crop app wrote its result to the Uri it was given as output; a null
                    // bitmap ends handling without changing the avatar.
                    Bitmap bitmap1 = BitmapUtil.getBitmapWithUri(clipUri);
                    if (bitmap1 == null) {
                        return;
                    }
                    // Rotates by degree, saves over clipFile, then uploads that file through
                    // clipResult.
                    Bitmap bitmap = BitmapUtil.rotaingImageView(degree, bitmap1);
                    BitmapUtil.saveBitmap(bitmap, clipFile.getPath());
                    isChangeHead = true;
                    clipResult(clipFile.getAbsolutePath(), bitmap);
                    break;

                default:
                    break;
            }
        } else if (requestCode == REQUESTCODE_CAMERA && shootUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the camera Uri is an inserted MediaStore row; remove it if unused.
            getActivity().getContentResolver().delete(shootUri, null, null);
            // Cleared so the next camera launch inserts a fresh row instead of reusing the deleted
            // one.
            shootUri = null;
        }
    }

    /**
     * 压缩所选图片并上传，始终返回 null
     */
    protected int[] selectResult(Uri uri) throws FileNotFoundException {
        Log.e("selectResult", uri + "");
        // Replaces clipFile, so the compressed copy goes to a new timestamped file.
        clipFile = new File(FileUtil.getDiskCacheDir(getActivity()), System.currentTimeMillis() + "_clip.jpg");
        // A null Uri only shows a toast; nothing is uploaded and imgUrl keeps its value.
        if (uri == null) {
            ToastUtil.show("拍照失败,请重试");
            return null;
        }
        // Compresses the source image into clipFile with a 256 by 256 target before uploading.
        BitmapUtil.compressionImg(uri, clipFile.getPath(), 256, 256);
        // Uploads clipFile as multipart field "file" under a fixed file name; the server replies
        // with the image URL as a string.
        QSHttp.upload("/video/api/oss/uploadImg")
                .multipartBody("file", "multipart/form-data", "xxx.jpg", clipFile)
                .buildAndExecute(new KCallback<String>(true) {
                    @Override
                    public void onComplete(String imgUrl) {
                        // The page may be left before the upload answers.
                        if (getActivity() == null) return;
                        Glide.with(getActivity()).load(imgUrl).into(rivUpload);
                        // Stored on the fragment field, not the callback parameter, so the next
                        // save sends this URL.
                        GroupEditInfoFragment.this.imgUrl = imgUrl;
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // Shows the upload error; the avatar and imgUrl keep their previous
                        // values.
                        e.show();
                    }
                });

        return null;
    }

    /**
     * 头像裁剪完成以后的方法
     */
    protected void clipResult(String path, Bitmap bitmap) {
        // Same upload as in selectResult, but for the file at path, the saved crop.
        QSHttp.upload("/video/api/oss/uploadImg")
                .multipartBody("file", "multipart/form-data", "xxx.jpg", new File(path))
                .buildAndExecute(new KCallback<String>(true) {
                    @Override
                    public void onComplete(String imgUrl) {
                        // The page may be left before the upload answers.
                        if (getActivity() == null) return;
                        Glide.with(getActivity()).load(imgUrl).into(rivUpload);
                        GroupEditInfoFragment.this.imgUrl = imgUrl;
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        e.show();
                    }
                });
    }

    /**
     * 启动裁剪
     *
     * @param uri       原文件的uri
     * @param clipUri   裁剪之后的文件uri
     * @param clipSizeW 截图宽度
     * @param clipSizeH 截图高度
     */
    private void startImageAction(Uri uri, Uri clipUri, int clipSizeW, int clipSizeH) {
        // Implicit crop action; the crop app found for it reads uri and writes to clipUri.
        Intent cropt = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        cropt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        cropt.setDataAndType(uri, "image/*");
        cropt.putExtra("crop", "true");

        //aspectX aspectY 是宽高的比例 
        cropt.putExtra("aspectX", clipSizeW);
        cropt.putExtra("aspectY", clipSizeH);

        //outputX outputY 是裁剪图片宽高 
        cropt.putExtra("outputX", clipSizeW);
        cropt.putExtra("outputY", clipSizeH);

        cropt.putExtra("scale", true);
        // With return-data false the crop result carries no bitmap, so the REQUESTCODE_IMAGE_CUT
        // branch reads the image from this output Uri.
        cropt.putExtra("output", clipUri);

        //返回数据
        cropt.putExtra("return-data", false);
        //输出
        cropt.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //Face识别 
        cropt.putExtra("noFaceDetection", true);
        startActivityForResult(cropt, REQUESTCODE_IMAGE_CUT);

    }

    /**
     * 构建Uri地址
     *
     * @return Uri
     */
    private Uri buildUri() {
        // Below API 29 a content Uri is made from a new file through IntentUtil; from 29 on a
        // MediaStore row is inserted instead.
        if (Build.VERSION.SDK_INT < 29) {
            return IntentUtil.getUriForFile(getActivity(), createImageFile());
        } else {
            return createImageUri();
        }
    }

    /**
     * Android 10.0 以上系统
     */
    private Uri createImageUri() {
        Uri imageUri;
        // Inserts into the external images collection when external storage is mounted, otherwise
        // into the internal one; the insert can return null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ContentResolver resolver = getActivity().getContentResolver();
            ContentValues values = new ContentValues();
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return imageUri;
    }

    /**
     * 创建照片的File
     *
     * @return File
     */
    private File createImageFile() {
        // App-specific DCIM directory; mkdir creates only that last directory level.
        File imagePath = getActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (!imagePath.exists()) {
            imagePath.mkdir();
        }
        // Random UUID file name without an extension.
        File file = new File(imagePath, UUID.randomUUID().toString());
        String state = EnvironmentCompat.getStorageState(file);
        // When that location's storage is not mounted, falls back to a millisecond-timestamped
        // .jpg file in the disk cache directory.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return file;
        }
        return FileUtil.getFile(FileUtil.getDiskCacheDir(getActivity()), System.currentTimeMillis() + ".jpg");
    }


}
