/*
 * Collects feedback text and up to nine screenshots, then posts them as JSON. Each screenshot
 * comes from the camera or the gallery through startActivityForResult. It is then compressed into
 * a cache file and uploaded, and the name the server returns is appended to images. images starts
 * with one null entry, and tapping an empty entry opens the camera or gallery chooser. An adapter
 * observer rewrites the count text after each notifyDataSetChanged and is unregistered in
 * onDestroy.
 */
package cn.norterex.uiframe.fragment.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.os.EnvironmentCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.norterex.uiframe.adapter.FeedbackImageAdapter;
import cn.norterex.uiframe.base.QSPermissionUtil;
import cn.norterex.uiframe.component.IntentUtil;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.utlis.BitmapUtil;
import cn.norterex.uiframe.utlis.io.FileUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xuexiang.xpage.annotation.Page;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "意见反馈")
public class FeedbackFragment extends ObteZaBaseFragment {
    //如果是直接从相册获取
    private final int REQUESTCODE_ALBUM = 1002;

    /**
     * clipFile is the compressed image that gets uploaded; seletePhoto and selectResult each
     * replace it with a new timestamped file.
     */
    protected Uri clipUri;
    protected File clipFile;


    @BindView(R.id.etInfo)
    EditText etInfo;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.feedback_images)
    RecyclerView feedbackImages;
    FeedbackImageAdapter feedbackImageAdapter;

    /**
     * Shared with feedbackImageAdapter. The first entry is null until the list reaches its limit,
     * and the uploaded file names follow it.
     */
    private List<String> images;

    /**
     * Only onChanged is overridden, so the count text updates on notifyDataSetChanged but not on
     * item-level notifications.
     */
    private RecyclerView.AdapterDataObserver imageChange = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Posted to tvCount, so the text is set from the UI thread's queue after the notifying
            // call has returned.
            tvCount.post(new Runnable() {
                @Override
                public void run() {
                    // images is never empty here, because an upload removes index 0 only in the
                    // same step that adds a name. Trace: [null, a, b] gives 3 - 1 = 2, shown as
                    // 2/9.
                    int count = images.size();
                    if (TextUtils.isEmpty(images.get(0))) {
                        count = count - 1;
                    }
                    tvCount.setText("请添加遇到问题的截图 " + count + "/9");
                }
            });
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitle("投诉建议");
        images = new ArrayList<>();
        // The single null entry is the add-image slot that the tap handler and the counter both
        // treat as empty.
        images.add(null);
        feedbackImageAdapter = new FeedbackImageAdapter(images);
        feedbackImageAdapter.registerAdapterDataObserver(imageChange);
        feedbackImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an empty entry opens the chooser; tapping an uploaded image does nothing
                // here. The chooser index, 0 for camera and 1 for album, goes to seletePhoto.
                if (TextUtils.isEmpty(images.get(position))) {
                    String[] items = {"拍照", "从相册中选择"};
                    new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            seletePhoto(which);
                        }
                    }).setCancelable(true).show();
                }
            }
        });
        feedbackImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
        feedbackImages.setAdapter(feedbackImageAdapter);
    }

    @OnClick({R.id.tvPost})
    public void onClick() {
        // An empty text box stops the submit with a prompt and sends nothing.
        if (etInfo.getText().length() == 0) {
            ToastUtil.show("请输入意见");
            return;
        }
        // The uploaded image names, without the add-image cell's empty entry
        List<String> list = new ArrayList<>(images);
        list.remove(null);
        // Sends the content and the image names; on success it thanks the user and closes the
        // page, and no onFailure is overridden here.
        QSHttp.postJSON("/client/api/feedback/commit")
                .param("content", etInfo.getText().toString())
                .param("images", list)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        ToastUtil.show("感谢您的反馈");
                        popToBack();
                    }
                });
    }

    // camera stuff
    protected Uri shootUri;
    /**
     * Differs from REQUESTCODE_ALBUM so that onActivityResult can tell the two results apart.
     */
    private final int REQUESTCODE_CAMERA = 1001;

    protected void seletePhoto(int which) {
        // The camera Uri is created in jump only when the camera is launched; this clipFile is
        // replaced again in selectResult.
        clipFile = new File(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + "_clip.jpg");
        // Clearing shootUri makes jump build a new capture Uri for every camera launch.
        shootUri = null;
        clipUri = null;
        if (which == 0) {
            jump(0);
            return;
        }
        if (which == 1) {
            jump(1);
            return;
        }
    }

    private void jump(int source) {
        if (source == 0) {
            // The camera starts only after the CAMERA permission is granted; a denial does
            // nothing.
            QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
                @Override
                public void onPermissionSucceed(int requestCode, List<String> grantedList) {
                    if (shootUri == null) {
                        shootUri = buildUri();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the photo to shootUri, and onActivityResult reads the same
                    // field afterwards.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, shootUri);
                    // From API 24 the camera app receives read and write grants on the content Uri
                    // it writes to.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    startActivityForResult(intent, REQUESTCODE_CAMERA);
                }

                @Override
                public void onPermissionFailed(int requestCode, List<String> deniedList, boolean isAlways) {
                }
            }, "android.permission.CAMERA");


        } else {
            // Picks any image from external media storage; the chosen Uri comes back as the
            // result's data.
            Intent albumIntent = new Intent("android.intent.action.PICK", null);
            albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(albumIntent, REQUESTCODE_ALBUM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancel or failure leaves the images unchanged.
        if (resultCode != Activity.RESULT_OK) {
            // From Android Q the camera Uri is an inserted MediaStore row; remove it if unused.
            if (requestCode == REQUESTCODE_CAMERA && shootUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getActivity().getContentResolver().delete(shootUri, null, null);
                shootUri = null;
            }
            return;
        }
        // Request codes other than the two handled here are ignored.
        switch (requestCode) {
            case REQUESTCODE_CAMERA:
                selectResult(shootUri);
                break;
            case REQUESTCODE_ALBUM:
                Uri sourceUri = intent.getData();
                selectResult(sourceUri);
                break;
        }
    }

    /**
     * Below Android Q the photo goes to a file that IntentUtil turns into a Uri; from Q on, a new
     * MediaStore row is used.
     */
    private Uri buildUri() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File file = createImageFile();
            return IntentUtil.getUriForFile(getContext(), file);
        } else {
            return createImageUri();
        }
    }

    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // insert with empty ContentValues creates a new image row and returns its Uri; a null
            // result reaches selectResult, which reports a failed shot.
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    private File createImageFile() {
        // App-specific DCIM folder, created with mkdir if it is absent.
        File externalFilesDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdir();
        }
        // A random UUID name with no extension, used only when that path's storage is mounted;
        // otherwise a timestamped .jpg in the disk cache dir is returned.
        File file = new File(externalFilesDir, UUID.randomUUID().toString());
        String state = EnvironmentCompat.getStorageState(file);
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return file;
        } else {
            return FileUtil.getFile(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + ".jpg");
        }
    }

    protected int[] selectResult(Uri uri) {
        Log.e("selectResult", "" + uri);
        clipFile = new File(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + "_clip.jpg");
        // A null Uri shows the failure toast, and nothing is compressed or uploaded.
        if (uri == null) {
            ToastUtil.show("拍照失败,请重试");
            return null;
        }
        //图片压缩到clipFile文件中
        BitmapUtil.compressionImg(uri, clipFile.getPath(), 1280, 720);
        // Uploads the compressed clipFile as the multipart field "file".
        QSHttp.upload("/client/api/oss/uploadImg")
                .multipartBody("file", "multipart/form-data", "xxx.jpg", clipFile)
                .buildAndExecute(new KCallback<String>(true) {
                    @Override
                    public void onComplete(String fileName) {
                        //获取到上传图片的真实地址
                        if (images.size() >= 9) {
                            images.remove(0);
                        }
                        images.add(fileName);
                        // notifyDataSetChanged triggers imageChange, which updates the count text.
                        feedbackImageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(HttpException ex) {
                        ex.show();
                    }
                });
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        feedbackImageAdapter.unregisterAdapterDataObserver(imageChange);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }
}
