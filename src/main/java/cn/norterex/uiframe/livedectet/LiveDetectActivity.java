package cn.norterex.uiframe.livedectet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.norterex.uiframe.http.ToastUtil;

import com.netease.nis.alivedetected.AliveDetector;

/**
 * The liveness check of the paid real-name flow: runs the NetEase detector and answers
 * RESULT_OK with the detector's "token" when it passes, RESULT_CANCELED otherwise.
 */
public class LiveDetectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText("请正对手机屏幕");
        setContentView(tip);
        AliveDetector detector = AliveDetector.getInstance();
        // The listener is set before startDetect() so no result goes unheard; getInstance() hands
        // back a shared detector, so this replaces any earlier listener.
        detector.setDetectedListener((isPassed, token) -> {
            if (isPassed) {
                setResult(RESULT_OK, new Intent().putExtra("token", token));
            } else {
                ToastUtil.show("活体检测未通过");
                setResult(RESULT_CANCELED);
            }
            // Finishes on both outcomes, so the caller gets one result per detection.
            finish();
        });
        detector.startDetect();
    }
}
