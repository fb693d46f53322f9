/*
 * Runs the identity check page. On open it fetches the user's saved record into the shared info
 * bean, shows it, and asks for storage read access; if that is refused, the page closes. Tapping
 * either card image picks a gallery picture and uploads it, and the returned string is stored as
 * the front or back image according to isLiftClick. Once both images are set, the recognition call
 * may replace info with the fields read from them. The name and ID number fields write each edit
 * back into info, and submit sends those two values after a confirmation dialog.
 */
package cn.obteza.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppHintDialog;
import cn.obteza.entity.IdCardBean;
import cn.obteza.issue.photo.GlideUtils;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.UserManager;

import com.xuexiang.xpage.annotation.Page;

import java.io.File;
import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * 实名认证
 */
@Page
public class AuthenticationFragment extends ObteZaBaseFragment {
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_name)
    EditText tv_name;
    @BindView(R.id.tv_id_num)
    EditText tv_id_num;
    @BindView(R.id.tv_date)
    EditText tv_date;

    /**
     * True when the front image (iv_left) was tapped and false for the back (iv_right). It is read
     * in the upload callback, so it holds the last tap at the moment the upload finishes.
     */
    private boolean isLiftClick;

    /**
     * Tags the gallery pick so onActivityResult ignores results from any other request.
     */
    private final int REQUEST_CODE_ALBUM = 9999;
    /**
     * Single state shared by every step: the server load, uploads, recognition and both text
     * watchers write here, refreshInfo reads it, and submit sends from it. Starting from an empty
     * bean lets refreshInfo and submit run before the first fetch returns.
     */
    private IdCardBean info = new IdCardBean();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth_layout;
    }

    @Override
    protected void initViews() {
        setPageWhiteBg();
        titleBar.setTitle("实名认证");

        // A null response leaves the empty bean and the default placeholders in place.
        QSHttp.get("/client/api/authentication/get").buildAndExecute(new KCallback<IdCardBean>() {
            @Override
            public void onComplete(IdCardBean value) {
                if (value != null) {
                    info = value;
                    refreshInfo();
                }
            }
        });

        // Only denial acts: if the user chose never to be asked again, the settings dialog is
        // shown first, and in every denial case the page is closed.
        QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
            @Override
            public void onPermissionSucceed(int requestCode, List<String> permissions) {

            }

            @Override
            public void onPermissionFailed(int requestCode, List<String> permissions, boolean always) {
                if (always)
                    QSPermissionUtil.showSettingDialog(getActivity());
                popToBack();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);

        tv_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies each change into info, so submit reads the name without touching the
                // view. The setText in refreshInfo also passes through here and writes the shown
                // value back.
                info.setRealName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_id_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same mirroring for the ID number. tv_date has no watcher, so edits to it never
                // reach info and submit does not send a date.
                info.setIdCard(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void refreshInfo() {
        // An empty or null image string falls back to the bundled card placeholder; anything else
        // is handed to GlideUtils to load.
        if (TextUtils.isEmpty(info.getFrontImage())) {
            iv_left.setImageResource(R.mipmap.ic_id_card_left);
        } else {
            GlideUtils.load(info.getFrontImage(), iv_left);
        }
        if (TextUtils.isEmpty(info.getBackImage())) {
            iv_right.setImageResource(R.mipmap.ic_id_card_right);
        } else {
            GlideUtils.load(info.getBackImage(), iv_right);
        }
        tv_id_num.setText(info.getIdCard());
        tv_name.setText(info.getRealName());
        tv_date.setText(info.getEffectiveDate());

    }

    @OnClick({R.id.btn_submit, R.id.iv_left, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.iv_right:
                isLiftClick = false;
                selectImage();
                break;
            case R.id.iv_left:
                isLiftClick = true;
                selectImage();
                break;
        }
    }

    public void selectImage() {
        // ACTION_PICK over external image media opens a gallery chooser; the result comes back to
        // onActivityResult under REQUEST_CODE_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes fall through with nothing done.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ALBUM) {
            Uri uri = data.getData();
            // A content URI that does not resolve to a file path stops here with a failure toast,
            // before any upload.
            String path = getFilePathFromContentUri(uri);
            if (path == null) {
                ToastUtil.show("信息识别失败 ！");
                return;
            }
            File file = new File(path);
            showLoading("上传中", false);
            // The file is sent as the multipart part file with the fixed name xxx.jpg, whatever
            // the picked file is called. The string the server returns becomes the image value
            // that GlideUtils later shows.
            QSHttp.upload("/client/api/oss/uploadImg")
                    .multipartBody("file", "multipart/form-data",
                            "xxx.jpg", file).buildAndExecute(new KCallback<String>(true) {
                @Override
                public void onComplete(String value) {

                    if (isLiftClick) {
                        info.setFrontImage(value);
                    } else {
                        info.setBackImage(value);
                    }
                    refreshInfo();
                    // Recognition starts only when this upload completes the pair. For example, if
                    // the front is already set and the back was just uploaded, it runs; uploading
                    // one side alone only redraws that image.
                    if (!TextUtils.isEmpty(info.getFrontImage())
                            && !TextUtils.isEmpty(info.getBackImage())) {
                        autoIdCard();
                    }
                }

                @Override
                public void onFailure(HttpException e) {
                    e.show();
                    ToastUtil.show("信息识别失败 ！");
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // Closes the loading indicator opened before the upload.
                    hideLoading();
                }
            });

        }
    }

    /**
     * Sends both stored image strings for recognition. A non-null result replaces info as a whole,
     * so a name or number typed earlier is overwritten by the returned values and redrawn.
     */
    private void autoIdCard() {
        showLoading("识别中...");
        QSHttp.postJSON("/client/api/authentication/discern")
                .param("backImage", info.getBackImage())
                .param("frontImage", info.getFrontImage())
                .buildAndExecute(new KCallback<IdCardBean>() {
                    @Override
                    public void onComplete(IdCardBean bean) {
                        if (bean != null) {
                            info = bean;
                            refreshInfo();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        super.onFailure(e);
                        ToastUtil.show("识别失败");
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        hideLoading();
                    }
                });
    }


    /**
     * Resolves a content URI to a file path through the media DATA column. It returns null when
     * the query gives no cursor, no first row or no such column, and an opened cursor is always
     * closed.
     */
    public String getFilePathFromContentUri(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        final Cursor cursor = getActivity().getContentResolver()
                .query(uri, filePathColumn, null, null, null);
        String imageFilePath = null;
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && index >= 0) {
                    imageFilePath = cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        return imageFilePath;
    }

    private void submit() {
        // Only the ID number and name are required; the image fields are not checked here.
        if (TextUtils.isEmpty(info.getIdCard())
                || TextUtils.isEmpty(info.getRealName())
        ) {
            ToastUtil.show("不能为空 ！");
            return;
        }
        new AppHintDialog(getContext()) {
            @Override
            public boolean onItemClick(View dialogView, Boolean isConfirm) {
                if (isConfirm) {
                    // On success the cached user's member type is set to 1 and the page closes. On
                    // failure the error message is shown and the page stays open.
                    QSHttp.postJSON("client/api/authentication/auth")
                            .param("idCard", info.getIdCard())
                            .param("realName", info.getRealName())
                            .buildAndExecute(new KCallback<Object>() {
                                @Override
                                public void onComplete(Object result) {
                                    ToastUtil.show("成功 ！");
                                    UserManager.getUsers().getUserinfo().setMemberType(1);
                                    popToBack();
                                }

                                @Override
                                public void onFailure(HttpException e) {
                                    ToastUtil.show(e.getMessage());
                                }
                            });
                }
                return true;
            }
        }.setTitle("是否提交认证 ？").setCommitBtn("提交").show();
    }

}
