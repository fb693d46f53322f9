/*
 * Shows the logged-in user's profile and lets the user edit it. Nickname, intro and school open
 * UpdateInfoFragmentV2 with a title and a type code. Sex and address are posted to the server from
 * popups and, once the server confirms, cached through UserManager. Avatar and background images
 * follow one flow: selectPhoto, then camera or album, then onActivityResult, then an optional
 * crop, then clipResult. isCheckHead is set by the click before selectPhoto and decides the crop
 * size, the file name and what clipResult does with the image; refreshInfo runs on every resume,
 * so edits saved on the child page show up on return.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.EnvironmentCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppCheckAddressPopup;
import cn.obteza.dialog.AppHintPopup;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.component.IntentUtil;
import cn.norterex.uiframe.dialog.PopupItem;
import cn.norterex.uiframe.fragment.lyd_v2.util.V2Params;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.SPManager;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.BitmapUtil;
import cn.norterex.uiframe.utlis.io.FileUtil;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "完善资料")
public class ImproveInfoFragmentV2 extends ObteZaBaseFragment{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.tvNikeName)
    TextView tvNikeName;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.radiusImage)
    RadiusImageView radiusImage;

    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        setBarWhile(false);
        return R.layout.fragment_improve_info_v2;
    }

    @Override
    protected void initViews() {
        setPageThemeBg();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on each resume picks up what UpdateInfoFragmentV2 saved before the user came
        // back to this page.
        refreshInfo();
    }

    @Override
    public void refreshInfo() {
        // userInfo is filled only here and only for a logged-in session; the click handlers and
        // upload callbacks below read and change this same object.
        if (UserManager.isLogin()){
            userInfo = UserManager.getUsers().getUserinfo();
            tvNikeName.setText(userInfo.getMemberName());
            // A null or empty head image URL falls back to the bundled placeholder drawable.
            Glide.with(this).load(TextUtils.isEmpty(userInfo.getMemberHeadImg())?R.mipmap.user_head:userInfo.getMemberHeadImg()).into(radiusImage);
            // Sex code 1 shows the male label; any other value, including 2 from the sex popup,
            // shows the female label.
            tvSex.setText(userInfo.getSex()==1?"男":"女");
            // An empty signature shows a fixed placeholder sentence instead of a blank line.
            tvInfo.setText(TextUtils.isEmpty(userInfo.getMemberSign())?"这个人很懒，什么都没说":userInfo.getMemberSign());
            tvAddress.setText(userInfo.getShowAddress());
            tv_school.setText(userInfo.getSchool());
        }
    }


    /**
     * One handler for every bound clickable view; the generated binding routes each click here,
     * and the switch picks the action by view id.
     */
    @OnClick({R.id.rlNikeName,R.id.rlInfo,R.id.rlSex,R.id.rlAddress,R.id.back,R.id.ll_home_head_bg,R.id.radiusImage,R.id.ll_school})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.back:
                popToBack();
                break;
            // isCheckHead must be set before selectPhoto, because selectPhoto names the clip file
            // from it and selectResult and clipResult read it again later.
            case R.id.ll_home_head_bg:
                isCheckHead = false;
                selectPhoto();
                break;
            // School, nickname and intro all open the same edit page: Params1 is the page title
            // and Params2 a type code, "1" nickname, "2" intro, "3" school.
            case R.id.ll_school:
                Map<String,Object> map = new HashMap<>();
                map.put(V2Params.Params1,"学校");
                map.put(V2Params.Params2,"3");
                openNewPage(UpdateInfoFragmentV2.class,map);
                break;
            case R.id.radiusImage:
                isCheckHead = true;
                selectPhoto();
                break;
            case R.id.rlAddress:
                // The popup starts preselected on the current province, city and region; the
                // cached userInfo changes only after the server accepts the new values, then it is
                // saved and the label refreshed.
                new AppCheckAddressPopup(getContext()){
                    @Override
                    public void onCheck(String opt1, String opt2, String opt3) {
                        showProgressDialog("加载中...");
                        QSHttp.postJSON("/client/api/updateAddrss")
                                .param("province", opt1)
                                .param("city", opt2)
                                .param("region", opt3)
                                .buildAndExecute(new KCallback<String>() {
                                    @Override
                                    public void onComplete(String s) {
                                        userInfo.setProvince(opt1);
                                        userInfo.setCity(opt2);
                                        userInfo.setRegion(opt3);
                                        UserManager.getUsers().setUserinfo(userInfo);
                                        UserManager.saveUsers(UserManager.getUsers());
                                        tvAddress.setText(userInfo.getShowAddress());
                                        hideProgressDialog();
                                    }

                                    @Override
                                    public void onFailure(HttpException e) {
                                        // The base failure handling runs first, then the progress
                                        // dialog is closed so it does not stay on screen after an
                                        // error.
                                        super.onFailure(e);
                                        hideProgressDialog();
                                    }
                                });
                    }
                }.setCheck(userInfo.getProvince(),userInfo.getCity(),userInfo.getRegion()).show();
                break;
            case R.id.rlSex:
                // Each popup item carries a tag, 1 or 2; that same tag is sent as "value" and, on
                // success, stored as the sex code that refreshInfo maps to a label.
                new AppHintPopup(getContext()){
                    @Override
                    public boolean onItemClick(View itemView, PopupItem item) {
                        showProgressDialog("加载中...");
                        QSHttp.postJSON("/client/api/updateSex")
                                .param("value",item.tag)
                                .buildAndExecute(new KCallback<String>() {
                                    @Override
                                    public void onComplete(String s) {
                                        userInfo.setSex(item.tag);
                                        UserManager.getUsers().setUserinfo(userInfo);
                                        UserManager.saveUsers(UserManager.getUsers());
                                        tvSex.setText(userInfo.getSex()==1?"男":"女");
                                        hideProgressDialog();
                                    }

                                    @Override
                                    public void onFailure(HttpException e) {
                                        super.onFailure(e);
                                        hideProgressDialog();
                                    }
                                });
                        return true;
                    }
                }.buildItem(new PopupItem(1,"男"))
                        .buildItem(new PopupItem(2,"女")).show();
                break;
            case R.id.rlNikeName:
                Map<String,Object> map1 = new HashMap<>();
                map1.put(V2Params.Params1,"编辑昵称");
                map1.put(V2Params.Params2,"1");
                openNewPage(UpdateInfoFragmentV2.class,map1);
                break;
            case R.id.rlInfo:
                Map<String,Object> map2 = new HashMap<>();
                map2.put(V2Params.Params1,"编辑简介");
                map2.put(V2Params.Params2,"2");
                openNewPage(UpdateInfoFragmentV2.class,map2);
                break;
        }
    }


    /**
     * true while the avatar is being chosen, false for the page background image.
     */
    private boolean isCheckHead = false;

    /**
     * The three request codes tell onActivityResult whether the result came from the camera, the
     * album or the crop step.
     */
    private final int REQUESTCODE_CAMERA = 1001;
    private final int REQUESTCODE_ALBUM = 1002;
    private final int REQUESTCODE_IMAGE_CUT = 1003;

    /**
     * Returns the crop size as width then height; startImageAction uses both as aspect and output,
     * so the avatar is cropped 1:1 at 400x400 and the background 1080:500.
     */
    protected int[] selectResult(){
        if(isCheckHead){
            return new int[]{400, 400}; // 用户头像尺寸
        }else {
            return new int[]{1080, 500}; // 背景框大小
        }
    }

    /**
     * For the avatar, the file is uploaded and the returned URL is shown at once, then posted as
     * the profile head image. Only when that second call succeeds is the user cache saved and the
     * IM profile synced. For the background, the local path is stored under "_mineHeadBg" and the
     * page closes.
     */
    protected void clipResult(String filePath) {
        if(isCheckHead){
            QSHttp.upload("/client/api/oss/uploadImg")
                    .multipartBody("file", "multipart/form-data","xxx.jpg", new File(filePath))
                    .buildAndExecute(new KCallback<String>(true){
                        @Override
                        public void onComplete(String imageUrl) {
                            userInfo.setMemberHeadImg(imageUrl);
                            Glide.with(getActivity()).load(userInfo.getMemberHeadImg()).into(radiusImage);
                            QSHttp.postJSON("/client/api/update_user_head_img")
                                    .param("value", userInfo.getMemberHeadImg())
                                    .buildAndExecute(new KCallback<String>() {
                                        @Override
                                        public void onComplete(String s) {
                                            UserManager.getUsers().setUserinfo(userInfo);
                                            UserManager.saveUsers(UserManager.getUsers());
                                            updateImInfo();
                                        }
                                    });
                        }

                        @Override
                        public void onFailure(HttpException e) {
                            e.show();
                        }
                    });
        }else{
            SPManager.put("_mineHeadBg",filePath);
            popToBack();
        }
    }
    /**
     * Reads the name and head URL back from UserManager, so it must run after saveUsers; the IM
     * SDK result is only logged.
     */
    private void updateImInfo() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(UserManager.getUsers().getUserinfo().getMemberName());
        info.setFaceUrl(UserManager.getUsers().getUserinfo().getMemberHeadImg());
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.e("TX_IM_LOGIN",code + "--" + desc);
            }

            @Override
            public void onSuccess() {
                Log.e("TX_IM_LOGIN", "个人信息更新成功");
            }
        });
    }



    /**
     * shootUri is built once and reused for every camera shot; outUri is rebuilt on each
     * selectPhoto and receives the crop output.
     */
    protected Uri shootUri,outUri;
    protected File clipFile;
    protected void selectPhoto(){
        // The clip file lives in the disk cache directory, and its name combines the current
        // millisecond time with an avatar or background suffix.
        clipFile = new File(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis()+(isCheckHead?"_user_head_clip.jpg":"_mine_head_bg.jpg"));
        outUri = buildUri();
        final String[] items = new String[]{"拍照","从相册中选择"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyDialogStyle);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_dialog_common, items);
        // The index of the chosen entry goes to jump: 0 is the camera and 1 the album, matching
        // the order of items.
        builder.setAdapter(arrayAdapter, (dialog, which) -> jump(which))
                .setCancelable(true);
        builder.create().show();
    }

    private void jump(int position) {
        if (position == 0) {
            // Camera capture runs only after the CAMERA permission is granted; on denial the
            // callback is empty, so nothing further happens.
            QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
                @Override
                public void onPermissionSucceed(int requestCode, List<String> grantPermissions) {
                    if (shootUri == null) {
                        shootUri = buildUri();
                    }

                    Intent shootIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    shootIntent.putExtra(MediaStore.EXTRA_OUTPUT, shootUri);
                    // From Android N on, the capture URI is a content URI, so the camera app needs
                    // read and write grants to fill it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        shootIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivityForResult(shootIntent, REQUESTCODE_CAMERA);
                }
                @Override
                public void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied) {
                }
            }, Manifest.permission.CAMERA);


        } else {
            Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
            albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(albumIntent, REQUESTCODE_ALBUM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelled or failed results are ignored, so clipFile stays unwritten and nothing is
        // uploaded.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_CAMERA:
                // A camera shot goes on to the crop step, sized by selectResult.
                int[] size = selectResult();
                startImageAction(shootUri, size[0], size[1]);
                break;
            case REQUESTCODE_ALBUM:
                // An album pick is decoded from the returned URI and saved to clipFile directly,
                // with no crop step.
                Bitmap bitmap = BitmapUtil.getBitmapWithUri(data.getData());
                BitmapUtil.saveBitmap(bitmap, clipFile.getPath());
                clipResult(clipFile.getAbsolutePath());
                break;
            case REQUESTCODE_IMAGE_CUT:
                // The crop result is read from outUri rather than from the returned Intent,
                // because the crop request sets return-data to false.
                bitmap = BitmapUtil.getBitmapWithUri(outUri);
                BitmapUtil.saveBitmap(bitmap, clipFile.getPath());
                clipResult(clipFile.getAbsolutePath());
                break;

        }
    }

    /**
     * 通过Uri获取文件路径
     */
    private File uri2File(Uri uri) {
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Looks up the file path in the DATA column; with no cursor, or with no row, it falls back
        // to the URI's own path.
        Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
        if (cursor == null) {
            img_path = uri.getPath();
        } else {
            final int colum_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            img_path = cursor.moveToFirst() ? cursor.getString(colum_index) : uri.getPath();
        }
        return new File(img_path);
    }

    /**
     * Sends the system crop action for the given image. The output goes to outUri as JPEG, and
     * face detection is turned off.
     */
    private void startImageAction(Uri uri, int outputX, int outputY) {
        Log.i("hbm", "当前裁剪 uri" + uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // face detection
        startActivityForResult(intent, REQUESTCODE_IMAGE_CUT);
    }

    /**
     * Below Android Q, the URI comes from IntentUtil for a new file from createImageFile; from Q
     * on, it is a new empty MediaStore image row.
     */
    private Uri buildUri(){
        Uri contentUri = null;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            contentUri = IntentUtil.getUriForFile(getContext(), createImageFile());
        }else {
            contentUri = createImageUri();
        }
        return contentUri;
    }
    /**
     * Inserts into the external images collection when shared storage is mounted, otherwise into
     * the internal one.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Prefers a UUID-named file, with no extension, in the app's external DCIM directory. If that
     * storage is not mounted, it uses a timestamped .jpg in the disk cache directory.
     */
    private File createImageFile() {
        File path = getActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (!path.exists()) {
            path.mkdir();
        }
        File imageFile = new File(path, UUID.randomUUID().toString());
        String state = EnvironmentCompat.getStorageState(imageFile);// 获取SD卡是否是有效的状态
        // 是否处于mounted状态
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return imageFile;
        } else {
            File file = FileUtil.getFile(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + ".jpg");
            return file;//没有SDCARD 时使用缓存目录
        }
    }

    /**
     * Returning null leaves the page without a TitleBar; the layout's own back and title views
     * take its place.
     */
    @Override
    protected TitleBar initTitle() {
        return null;
    }
}
