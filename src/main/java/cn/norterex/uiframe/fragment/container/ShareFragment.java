/*
 * Shows the user's share code as text and as a QR code, and lets them copy the share link or save
 * the QR image to the photo gallery. initViews pushes the title bar below the translucent status
 * bar, then fetches the code from /client/api/code. The callback builds url from that code and
 * fills tvCode and ivCode. url stays null until that response arrives, and it is what both copy
 * views copy. The save handler captures ivCode as a bitmap and passes it to saveDCIM, which writes
 * a JPEG through MediaStore or straight into the DCIM folder, depending on the API level.
 */
package cn.norterex.uiframe.fragment.container;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseFragment2;
import cn.norterex.uiframe.component.IntentUtil;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.BitmapUtil;
import cn.norterex.uiframe.utlis.ClipUtil;
import cn.norterex.uiframe.utlis.SystemBarUtil;
import cn.norterex.uiframe.utlis.ZXingEncode;

import com.xuexiang.xpage.annotation.Page;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.song.http.QSHttp;

@Page(name = "分享")
public class ShareFragment extends BaseFragment2 {
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.flTitle)
    FrameLayout flTitle;

    /**
     * Share link built from the server code; null until the code request completes.
     */
    String url;

    /**
     * Bound to both the copy icon and the copy text. It copies the full link, not the bare code,
     * and echoes the link in the toast.
     */
    @OnClick({R.id.iv_copy, R.id.tv_copy})
    public void onClick() {
        ClipUtil.copyText(url);
        ToastUtil.show("已复制" + url);
    }

    @Override
    protected int getLayoutId() {
        // Set here, before the layout is inflated, so the status bar overlaps the content;
        // initViews makes up for this by moving flTitle down.
        SystemBarUtil.setTranslucentStatus(getActivity());
        return R.layout.fragment_container_share;
    }

    @Override
    protected void initViews() {
        setTitle("分享");
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) flTitle.getLayoutParams();
        // The top margin equals the status bar height, so the title sits below the bar rather than
        // under it.
        mp.topMargin = SystemBarUtil.getStatusBarHeight(getActivity());
        UserManager.getUsers().getUserinfo();
        QSHttp.get("/client/api/code").buildAndExecute(new KCallback<String>(true) {
            @Override
            public void onComplete(String result) {
                // The code comes from the message field of jsonObject; the result parameter is not
                // used.
                String code = jsonObject.getString("message");
                url = "http://h5.share.example/#/?memberCode=" + code;
                tvCode.setText(code);
                // The QR encodes the whole link, so scanning it opens the share page with
                // memberCode filled in.
                ivCode.setImageBitmap(ZXingEncode.creatQRCode(url));
            }
        });
    }

    @OnClick(R.id.iv_save)
    public void onClick2() {
        // A millisecond timestamp names the file, e.g. 1700000000000.jpg, so repeated saves get
        // distinct names.
        saveDCIM(getContext(), System.currentTimeMillis() + ".jpg", BitmapUtil.shotView(ivCode));
        ToastUtil.show("已保存");
    }

    //保存图片到相册

    public static boolean saveDCIM(Context context, String filename, Bitmap bm) {
        // Returns true once the bitmap is written and both scan broadcasts are sent, and false if
        // any step throws; the exception is only printed.
        OutputStream fos = null;
        try {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
            Log.e("filePath", "DCIM");
            // On API 29 and later, a MediaStore row is inserted with a relative DCIM path and the
            // data is written through its content URI; older versions open a file under external
            // storage /DCIM/ directly.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG");
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = context.getContentResolver().openOutputStream(imageUri);
            } else {
                fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/DCIM/" + filename);
            }
            if (fos != null) {
                // JPEG at quality 90. The stream is flushed and closed only when compress and
                // flush do not throw; a throw skips the close and returns false.
                bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
            }
//让系统及时知道多了一张图片 兼容大部分
            File fileMedia = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + filename);
            Uri uriFile = IntentUtil.getUriForFile(context, fileMedia);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriFile));
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileMedia)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
