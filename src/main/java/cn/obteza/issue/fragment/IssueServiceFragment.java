/*
 * Drives a form for publishing a personal service. It mirrors an IssueFormEntity into the bound
 * views, routes taps to the host issue activity's picker screens, and uploads chosen media before
 * submission. Choosing media through setCheckPhoto stores the list, redraws the form, then takes
 * one of two paths. For images it uploads each one not yet in the form's path-to-URL map. For a
 * video it renders and uploads a JPEG cover, fetches an upload sign and then uploads the video
 * file. Each successful upload records the returned URL in that map, and submitInit validates,
 * confirms and posts the built form to a video or image endpoint.
 */
package cn.obteza.issue.fragment;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.dialog.AppHintDialog;
import cn.obteza.issue.entity.IssueFormEntity;
import cn.obteza.issue.entity.PhotoItem;
import cn.obteza.issue.photo.BaseIssueFragment;
import cn.obteza.issue.photo.GalleryFragment;
import cn.obteza.issue.photo.GlideUtils;
import cn.obteza.issue.photo.LocationFragment;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.fragment.container.LinkWeFragment;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * Registered with the xpage framework under the given name and opened with a fade transition.
 */
@Page(name = "发布个人服务", anim = CoreAnim.fade)
public class IssueServiceFragment extends BaseIssueFragment {
    /**
     * The views below are filled by the companion binding class from the layout returned by
     * getLayoutId; they stay null before binding and are set back to null by unbind.
     */
    @BindView(R.id.ll_check_service_type)
    LinearLayout ll_check_service_type;
    @BindView(R.id.tv_check_type)
    TextView tv_check_type;
    @BindView(R.id.et_issue_value)
    EditText et_issue_value;

    @BindView(R.id.rl_check_group)
    RelativeLayout rl_check_group;
    @BindView(R.id.ic_check_img)
    ImageView ic_check_img;
    @BindView(R.id.tv_check_photo_num)
    TextView tv_check_photo_num;
    @BindView(R.id.tv_check_res_data)
    TextView tv_check_res_data;

    @BindView(R.id.ll_check_address)
    LinearLayout ll_check_address;
    @BindView(R.id.tv_show_address)
    TextView tv_show_address;

    @BindView(R.id.tv_see_type)
    TextView tv_see_type;

    @BindView(R.id.ll_open_user_check)
    LinearLayout ll_open_user_check;
    @BindView(R.id.tv_show_user_check)
    TextView tv_show_user_check;
    @BindView(R.id.ll_check_look_user)
    LinearLayout ll_check_look_user;

    /**
     * Constructed with 1, the same argument getFormData uses when it must recreate the form.
     */
    private IssueFormEntity formData = new IssueFormEntity(1);

    /**
     * Recreates the form lazily if setFormData was given null, so callers of this getter never
     * receive null.
     */
    public IssueFormEntity getFormData() {
        if (formData == null) {
            formData = new IssueFormEntity(1);
        }
        return formData;
    }

    /**
     * The view refresh runs only once binding has set ic_check_img; before that, initViews
     * performs the refresh instead.
     */
    public void setFormData(IssueFormEntity formData) {
        this.formData = formData;
        if (ic_check_img != null) {
            //更新View显示
            refreshFormView();
        }
    }

    @Override
    protected void initViews() {
        et_issue_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke copies the whole text into the form's video title, so the form
                // holds the current input.
                formData.setVideoTitle(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Populates the views from a form that may have been set before the views existed.
        refreshFormView();
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @OnClick({R.id.ll_check_service_type, R.id.iv_get_service, R.id.tv_check_res_data, R.id.ll_check_address, R.id.ll_check_look_user, R.id.ll_open_user_check})
    public void onClick(View view) {
        // Picker screens are shown inside the host activity; only the iv_get_service tap opens a
        // separate page.
        switch (view.getId()) {
            case R.id.ll_check_service_type:
                //选择服务类型
                getIssueActivity().showCheckFragment(CheckCategoryTypeFragment.class);
                break;
            case R.id.tv_check_res_data:
                //选择图片、视频资源
                QSPermissionUtil.requestRationalePermission(getIssueActivity(), new QSPermissionUtil.PermissionListener() {
                    @Override
                    public void onPermissionSucceed(int requestCode, List<String> grantedPermissions) {
                        getIssueActivity().showCheckFragment(GalleryFragment.class);
                    }

                    @Override
                    public void onPermissionFailed(int requestCode, List<String> deniedPermissions, boolean never) {
                        if (never) {
                            QSPermissionUtil.showSettingDialog(getIssueActivity());
                        }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                break;
            case R.id.ll_check_address:
                //选择地址
                getIssueActivity().showCheckFragment(LocationFragment.class);
                break;
            case R.id.ll_open_user_check:
                //指定可见用户
                getIssueActivity().openUsersCheck();
                break;
            case R.id.ll_check_look_user:
                //选择可见类型
                getIssueActivity().openSeeTypeCheck();
                break;
            case R.id.iv_get_service:
                openNewPage(LinkWeFragment.class);
                break;
        }
    }

    public void refreshFormView() {
        if (formData == null) {
            return;
        }
        //刷新界面
        tv_check_type.setText(formData.getCategoryName());
        tv_show_address.setText(formData.getAddressShow());
        // When reached from initViews, this setText fires the watcher, which writes the same title
        // back into the form.
        et_issue_value.setText(formData.getVideoTitle());
        // With no media the preview group is hidden. Otherwise the first item is the cover, and
        // its video flag picks the unit word; for example, three images shows 共3个图片.
        if (formData.getPhoto() == null || formData.getPhoto().isEmpty()) {
            rl_check_group.setVisibility(View.GONE);
        } else {
            rl_check_group.setVisibility(View.VISIBLE);
            PhotoItem cover = formData.getPhoto().get(0);
            GlideUtils.loadFile(cover.getPath(), ic_check_img);
            tv_check_photo_num.setText("共" + formData.getPhoto().size() + "个" + (cover.getVideo() ? "视频" : "图片"));
        }
        tv_see_type.setText(formData.getSeeTypeTag());
        tv_show_user_check.setText(formData.getCheckUserNames());
        // The picked-user row is shown for any see type other than 0.
        ll_open_user_check.setVisibility(formData.getSeeType() != 0 ? View.VISIBLE : View.GONE);
        tv_show_user_check.setText(formData.getCheckUserNames());
    }

    //发布
    public void submitInit() {
        // A non-empty message from the form's own check aborts with a toast; an empty or null
        // result counts as valid.
        String error = getFormData().checkFormIsError();
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.show(error);
            return;
        }
        new AppHintDialog(getContext()) {
            @Override
            public boolean onItemClick(View view, Boolean button) {
                // Submission happens only when button is true.
                if (button) {
                    //提交按钮
                    startSubmit();
                }
                return true;
            }
        }.setTitle("是否发布 ？").setCommitBtn("发布").show();
    }

    private void startSubmit() {
        // Both branches send the same buildServiceForm payload and differ only in endpoint, chosen
        // by isVideo. Success closes the activity; failure shows the exception message in a hint
        // dialog.
        if (formData.isVideo()) {
            QSHttp.postJSON("/client/api/upload/video")
                    .param(getFormData().buildServiceForm())
                    .buildAndExecute(new KCallback<Object>() {
                        @Override
                        public void onComplete(Object data) {
                            ToastUtil.show("成功 ！");
                            getIssueActivity().finish();
                        }

                        @Override
                        public void onFailure(HttpException e) {
                            super.onFailure(e);
                            getIssueActivity().showHintAutoDialog(e.getMessage());
                        }
                    });
        } else {
            QSHttp.postJSON("/client/api/upload/img")
                    .param(getFormData().buildServiceForm())
                    .buildAndExecute(new KCallback<Object>() {
                        @Override
                        public void onComplete(Object data) {
                            ToastUtil.show("成功 ！");
                            getIssueActivity().finish();
                        }

                        @Override
                        public void onFailure(HttpException e) {
                            super.onFailure(e);
                            getIssueActivity().showHintAutoDialog(e.getMessage());
                        }
                    });
        }

    }

    /**
     * Counters for one image batch: upSize counts requests started and upOverSize counts callbacks
     * finished, and the success branch runs when they are equal.
     */
    private int upSize = 0;
    private int upOverSize = 0;

    private void updateImages() {
        ArrayList<PhotoItem> images = new ArrayList<>();
        // Skips items already mapped to a URL, so selecting the same files again does not upload
        // them a second time.
        for (PhotoItem item : formData.getPhoto()) {
            String pathUrl = formData.getPathUrlMap().getString(item.getPath());
            //已经上传成功
            if (!TextUtils.isEmpty(pathUrl)) {
                continue;
            }
            images.add(item);
        }

        if (!images.isEmpty()) {
            // Counters are reset for each batch; for example, with three pending images upSize
            // reaches 3.
            showLoading("上传中...", false);
            upSize = 0;
            upOverSize = 0;
            for (PhotoItem item : images) {
                String pathUrl = formData.getPathUrlMap().getString(item.getPath());
                //已经上传成功
                if (!TextUtils.isEmpty(pathUrl)) {
                    continue;
                }
                upSize++;
                QSHttp.upload("/client/api/oss/uploadImg")
                        .multipartBody("file", "multipart/form-data", "xxx.jpg",
                                new File(item.getPath()))
                        .buildAndExecute(new KCallback<String>(false) {
                            @Override
                            public void onComplete(String data) {
                                upOverSize++;
                                // Records the returned URL keyed by local path, which is the
                                // lookup later calls use to skip this file.
                                getFormData().getPathUrlMap().put(item.getPath(), data);
                                if (upSize == upOverSize) {
                                    hideLoading();
                                    ToastUtil.show("成功 ！");
                                    //图片上传完毕，更新到列表中
                                    getIssueActivity().galleryServiceFragment
                                            .setPhotoCheckItems(getFormData().getPhoto());
                                }
                            }

                            @Override
                            public void onFailure(HttpException e) {
                                e.printStackTrace();
                                ToastUtil.show("上传失败，请重试：" + item.getPath());
                                // A failure still counts toward upOverSize and hides the loading
                                // indicator, but the gallery list is not updated in this branch.
                                upOverSize++;
                                hideLoading();
                            }
                        });
            }
        }
    }

    /**
     * Entry point after media selection: stores the list, redraws, then uploads; the video path
     * uses only the first item.
     */
    public void setCheckPhoto(List<PhotoItem> photo) {
        IssueFormEntity formData = getFormData();
        formData.setPhoto(photo);
        refreshFormView();
        // An empty selection stops after the redraw.
        if (!getFormData().getPhoto().isEmpty()) {
            if (formData.isVideo()) {
                updateVideoThumbnail();
            } else {
                updateImages();
            }
        }

    }

    /**
     * If the video's path is already mapped to a URL, both the cover upload and the video upload
     * are skipped.
     */
    private void updateVideoThumbnail() {
        PhotoItem item = getFormData().getPhoto().get(0);
        String pathUrl = getFormData().getPathUrlMap().getString(item.getPath());
        //已经上传成功
        if (!TextUtils.isEmpty(pathUrl)) {
            return;
        }

        File cacheFile = getActivity().getExternalCacheDir();
        File targetFile = new File(item.getPath());
        // The cover is written to the external cache as the video file name plus .jpeg; for
        // example, clip.mp4 becomes clip.mp4.jpeg.
        final File destFile = new File(cacheFile, targetFile.getName() + ".jpeg");
        Bitmap bitmap = getVideoThumbnail(item.getPath(),
                item.getWidth(), item.getHeight());
        // try-with-resources closes the stream. Any exception while writing the JPEG shows a toast
        // and returns before any network call.
        try (FileOutputStream out = new FileOutputStream(destFile)) {
            //用来压缩bitmap
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("封面图片处理失败 ！");
            return;
        }

        showLoading("上传封面 ... ");
        //封面上传oss
        QSHttp.upload("/client/api/oss/uploadImg")
                .multipartBody("file", "multipart/form-data", "xxx.jpg",
                        destFile)
                .buildAndExecute(new KCallback<String>(false) {
                    @Override
                    public void onComplete(String data) {
                        hideLoading();
                        // The cover URL is stored on the form before the video upload starts, so
                        // the video upload only follows a successful cover upload.
                        getFormData().setVideoImage(data);
                        startUpdateVideo();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        ToastUtil.show("上传失败，请重试：" + destFile.getPath());
                        hideLoading();
                    }
                });
    }

    /**
     * Two-step upload: first fetches a sign string, then appends it to the video upload path, with
     * the loading indicator shown across both requests.
     */
    private void startUpdateVideo() {
        showLoading("上传中...");
        PhotoItem item = getFormData().getPhoto().get(0);
        //开始上传
        QSHttp.get("/client/api/upload/getUploadSign")
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String sign) {
                        QSHttp.upload("/client/api/oss/uploadVideo/" + sign)
                                .multipartBody("file", "multipart/form-data", "xxx.mp4",
                                        new File(item.getPath()))
                                .buildAndExecute(new KCallback<String>(false) {
                                    @Override
                                    public void onComplete(String data) {
                                        ToastUtil.show("上传成功 ");
                                        hideLoading();
                                        // Keying the video URL by local path makes
                                        // updateVideoThumbnail return early for this file next
                                        // time.
                                        getFormData().getPathUrlMap().put(item.getPath(), data);
                                        //视频上传完毕，更新到列表中
                                        getIssueActivity().galleryServiceFragment
                                                .setPhotoCheckItems(getFormData().getPhoto());
                                    }

                                    @Override
                                    public void onFailure(HttpException e) {
                                        ToastUtil.show("上传失败，请重试：" + item.getPath());
                                        hideLoading();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // When fetching the sign fails, the base callback handling runs and the
                        // video file is never sent.
                        super.onFailure(e);
                        hideLoading();
                    }
                });
    }

    /**
     * 视频缩略图获取
     */
    private Bitmap getVideoThumbnail(String path, int width, int height) {
        Bitmap bitmap = null;
        // The MINI_KIND frame is scaled to the item's width and height, and OPTIONS_RECYCLE_INPUT
        // recycles the source bitmap; a null result is returned unchanged.
        bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (null != bitmap) {//将创建的视频缩略图缩放
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_issue_service_layout;
    }
}
