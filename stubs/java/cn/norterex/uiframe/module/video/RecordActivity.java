package cn.norterex.uiframe.module.video;

import android.os.Bundle;
import android.widget.TextView;

import cn.norterex.uiframe.base.BaseActivity;
import cn.norterex.uiframe.fragment.upload.UploadFragment2;

import com.xuexiang.xpage.core.CoreSwitchBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera (a device that is not here): the video recorder. Its one button
 * "records" the file shoot.mp4 in the external cache, which then goes to the upload page the way
 * PublishDialog hands over a recording.
 */
public class RecordActivity extends BaseActivity {

    @Override
    protected void initView() {
        TextView tvRecord = new TextView(this);
        tvRecord.setText("拍摄");
        tvRecord.setOnClickListener(v -> record());
        setContentView(tvRecord);
    }

    private void record() {
        File recordFile = new File(getExternalCacheDir(), "shoot.mp4");
        try (FileOutputStream out = new FileOutputStream(recordFile)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_DATA", recordFile.getAbsolutePath());
        openPage(new CoreSwitchBean(UploadFragment2.class).setBundle(bundle).setNewActivity(true));
        finish();
    }
}
