package zxing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.xuexiang.xpage.base.XPageActivity;

/**
 * Stand-in for the QR code scanner screen (a camera device, not available here). The scanned text
 * comes with the starting intent, as the string extra "content", and is handed to scanContent once
 * the screen is created.
 */
public class CaptureActivity extends XPageActivity {
    private ProgressDialog loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            scanContent(content);
        }
    }

    public void scanContent(String content) {
    }

    public Activity getActivity() {
        return this;
    }

    public void showLoading(String message) {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setMessage(message);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && !isFinishing()) {
            loading.dismiss();
        }
    }
}
