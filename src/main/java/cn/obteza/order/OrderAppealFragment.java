/*
 * Collects a written explanation and up to five proof images, then posts them as an appeal for the
 * order whose id is in the arguments. Tapping an empty image slot offers camera or gallery. The
 * result comes back through onActivityResult to selectResult, which compresses the picture into a
 * cache file, uploads it, and appends the returned string to images. An adapter observer recounts
 * images after each change and updates the counter text. Submitting first shows a confirmation
 * dialog, then checks the input, then posts.
 */
package cn.obteza.order;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import cn.obteza.dialog.AppHintDialog;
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

@Page(name = "订单申诉")
public class OrderAppealFragment extends ObteZaBaseFragment{
    @BindView(R.id.etInfo)
    EditText etInfo;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.feedback_images)
    RecyclerView feedbackImages;
    /**
     * Holds the upload results plus one null placeholder at index 0, until five real entries push
     * the placeholder out; the adapter shows this same list.
     */
    private List<String> images;
    FeedbackImageAdapter feedbackImageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_appeal;
    }

    @Override
    protected void initViews() {
        setPageWhiteBg();
        setPageThemeBg(Color.parseColor("#F4F4F4"));
        titleBar.setTitle("订单申诉");

        images = new ArrayList<>();
        // The placeholder is the only kind of entry whose click opens the photo chooser, and the
        // counter does not count it.
        images.add(null);
        feedbackImageAdapter = new FeedbackImageAdapter(images, R.mipmap.ic_add_black);
        // The observer keeps the counter in step with every notifyDataSetChanged; onDestroy
        // unregisters it.
        feedbackImageAdapter.registerAdapterDataObserver(imageChange);
        feedbackImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only empty entries react. Item index 0 of the dialog means camera and 1 means
                // gallery, and the index goes straight to seletePhoto.
                if (TextUtils.isEmpty(images.get(position))) {
                    String[] items = new String[]{"拍照", "从相册中选择"};
                    new android.app.AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            seletePhoto(which);
                        }
                    }).setCancelable(true).show();
                }
            }
        });
        // Three columns, so five images plus the placeholder fill two rows.
        feedbackImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
        feedbackImages.setAdapter(feedbackImageAdapter);
    }

    @OnClick(R.id.tvPost)
    public void onClick() {
        new AppHintDialog(getContext()) {

            @Override
            public boolean onItemClick(View item, Boolean t) {
                // Submission runs only when the dialog reports true.
                if (t) {
                    startSubmit();
                }
                return true;
            }
        }.show();
    }
    private void startSubmit() {
        // The text is checked before the images, so an empty explanation is reported even when no
        // images are added either.
        if(etInfo.getText().length()==0){
            ToastUtil.show("请输入说明");
            return;
        }
        List<String> list = new ArrayList<>();
        // Filters out the null placeholder so that only uploaded results are sent.
        for(String url:images){
            if(!TextUtils.isEmpty(url)){
                list.add(url);
            }
        }
        if(list.isEmpty()){
            ToastUtil.show("请添加凭证");
            return;
        }
        // The order id comes from the key_id argument. On success the page closes after the
        // thank-you toast.
        QSHttp.postJSON("client/api/order/commit")
                .param("content", etInfo.getText().toString())
                .param("images", list)
                .param("orderId", getArguments().getInt(key_id))
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String object) {
                        ToastUtil.show("感谢您的反馈");
                        popToBack();
                    }
                });
    }
    private RecyclerView.AdapterDataObserver imageChange = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Posting to tvCount runs the count on the view's message queue rather than inside the
            // adapter notification.
            tvCount.post(new Runnable() {
                @Override
                public void run() {
                    int size = images.size();
                    // The placeholder can only sit at index 0, because uploads are appended after
                    // it. For example, [null, a, b] gives size 3 - 1 = 2 and shows 2/5.
                    if (TextUtils.isEmpty(images.get(0))) {
                        size--;
                    }
                    tvCount.setText("上传凭证 " + size + "/5");
                }
            });
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        feedbackImageAdapter.unregisterAdapterDataObserver(imageChange);
    }
    /**
     * Distinguishes the camera result from the gallery result in onActivityResult.
     */
    private final int REQUESTCODE_CAMERA = 1001;
    private final int REQUESTCODE_ALBUM = 1002;
    protected File clipFile;
    protected Uri clipUri;
    protected void seletePhoto(int index) {
        // The camera uri is created in jump only when the camera is launched, as on Q and later
        // each buildUri call inserts a MediaStore row.
        clipFile = new File(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + "_clip." +  "jpg");
        // Clearing shootUri makes the camera path build a fresh output uri for this pick.
        shootUri = null;
        clipUri = null;
        if(index==0){
            jump(REQUESTCODE_CAMERA);
        }else if(index==1){
            jump(REQUESTCODE_ALBUM);
        }
    }

    /**
     * Output target handed to the camera app; onActivityResult reads it back, because the camera
     * result carries no uri of its own here.
     */
    protected Uri shootUri;

    private void jump(int requestCode){
        if(requestCode==REQUESTCODE_CAMERA){
            // The camera launches only after CAMERA permission is granted; on denial nothing
            // happens.
            QSPermissionUtil.requestRationalePermission(getActivity(), new QSPermissionUtil.PermissionListener() {
                @Override
                public void onPermissionSucceed(int requestCode, List<String> grantedPermission) {
                    if(shootUri==null){
                        shootUri = buildUri();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, shootUri);
                    // From N the output is a content uri, so the camera app needs read and write
                    // grants on it.
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |//读取Uri的权限
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//写权限
                    }
                    startActivityForResult(intent, REQUESTCODE_CAMERA);
                }

                @Override
                public void onPermissionFailed(int requestCode, List<String> deniedPermission, boolean doNotAskAgain) {

                }
            }, Manifest.permission.CAMERA);


        }else if(requestCode==REQUESTCODE_ALBUM){
            // ACTION_PICK on the images collection returns the chosen item's uri in
            // data.getData().
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUESTCODE_ALBUM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK passes a uri on; a failed camera result cleans up instead.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == REQUESTCODE_CAMERA) {
                selectResult(shootUri);
            }else if(requestCode==REQUESTCODE_ALBUM){
                selectResult(data.getData());
            }
        } else if (requestCode == REQUESTCODE_CAMERA && shootUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q the camera uri is an inserted MediaStore row; remove it if unused.
            getActivity().getContentResolver().delete(shootUri, null, null);
            shootUri = null;
        }
    }

    /*创建一个Uri路径*/
    private Uri buildUri(){
        // Before Q the uri wraps a file from createImageFile; from Q a new MediaStore row is
        // inserted instead.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
            return IntentUtil.getUriForFile(getContext(), createImageFile());
        }else{
            return createImageUri();
        }
    }
    /*创建图片地址uri,用于保存拍照后的照片 Android 10以后使用这种方法*/
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // Inserting empty ContentValues returns the uri of a new, empty image row that the
            // camera then fills.
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getActivity().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /*创建用来存储图片的文件,用于保存拍照后的照片 Android 10以前使用这种方法*/
    private File createImageFile(){
        //判断外部存储是否可用，如果不可用则使用内部存储空间
        File path = getActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM);//存到私有目录
        if(!path.exists()){
            // mkdir creates only the last folder level.
            path.mkdir();
        }
        // The name is a random UUID with no extension. If the storage holding it is not mounted, a
        // timestamped .jpg in the cache dir is used instead.
        File file = new File(path,UUID.randomUUID().toString());
        //检测外部存储是否可用
        String storageState = EnvironmentCompat.getStorageState(file);
        if(!Environment.MEDIA_MOUNTED.equals(storageState)){
            file = FileUtil.getFile(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + ".jpg");
        }
        return file;
    }
    /**
     * Returns null on both paths. A null uri stops here with a toast, before any file or network
     * work.
     */
    protected int[] selectResult(Uri uri){
        Log.e("selectResult", "" + uri);
        clipFile = new File(FileUtil.getDiskCacheDir(getContext()), System.currentTimeMillis() + "_clip." +  "jpg");
        if(uri==null){
            ToastUtil.show("拍照失败,请重试");
            return null;
        }

        // Compresses the source image into clipFile, passing 1280 and 720 as size arguments, then
        // uploads that file as the multipart field "file".
        BitmapUtil.compressionImg(uri, clipFile.getPath(), 1280, 720);
        QSHttp.upload("/client/api/oss/uploadImg")
            .multipartBody("file", "multipart/form-data", "xxx.jpg", clipFile)
            .buildAndExecute(new KCallback<String>(true) {
                @Override
                public void onComplete(String object) {
                    // For example, [null, a, b, c, d] holds 5 entries; the placeholder is removed
                    // and e is appended, giving [a, b, c, d, e], which shows 5/5 and leaves no
                    // empty slot to tap.
                    if(images.size()>=5){
                        images.remove(0);
                    }
                    images.add(object);
                    // This notification triggers imageChange, which updates the counter.
                    feedbackImageAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(HttpException e) {
                    e.show();
                }
            });
        return null;
    }
}
