/*
 * Shows text in one reused toast with a custom layout, centered and shifted 188 dp vertically.
 * Calls from other threads are posted to a main-looper Handler as message 1 (long) or 2 (short),
 * so views are touched only on the main thread. The display time comes from a delayed dismiss
 * runnable, not the Toast duration: 3500 ms or 2000 ms. The toast, its dismiss runnable and the
 * view cache are static and created lazily on first display.
 */
package cn.norterex.uiframe.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ai.xuan.R;
import cn.norterex.uiframe.MyApp;

import com.xuexiang.xui.utils.DensityUtils;

import java.lang.ref.WeakReference;

public final class ToastUtil {

    private static final int SHORT_DELAY = 2000;
    private static final int LONG_DELAY = 3500;
    private static Toast toast;
    private static Runnable dismissRunnable;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showCustomToast((String) msg.obj, LONG_DELAY);
                    break;
                case 2:
                    showCustomToast((String) msg.obj, SHORT_DELAY);
                    break;
            }
        }
    };

    public static void show(String text) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showCustomToast(text, LONG_DELAY);
        } else {
            MAIN_HANDLER.sendMessage(MAIN_HANDLER.obtainMessage(1, text));
        }
    }

    /**
     * Resolves a string resource through the application instance, then shows it for the long
     * delay.
     */
    public static void show(int res) {
        show(MyApp.instance.getResources().getString(res));
    }

    public static void showShort(String text) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showCustomToast(text, SHORT_DELAY);
        } else {
            MAIN_HANDLER.sendMessage(MAIN_HANDLER.obtainMessage(2, text));
        }
    }

    public static void showCustomToast(String val, int delay) {
        if (TextUtils.isEmpty(val)) {
            return;
        }
        // Cancelling the pending dismiss restarts the timer: a long toast at 0 ms then another at
        // 1000 ms stays up until 4500 ms.
        MAIN_HANDLER.removeCallbacks(dismissRunnable);
        TextView textView = getView(R.id.tv_toast);
        textView.setText(val);
        toast.show();
        MAIN_HANDLER.postDelayed(dismissRunnable, delay);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T getView(int id) {
        if (toast == null) {
            initToast();
        }

        if (viewsReference == null) {
            viewsReference = new WeakReference<>(new SparseArray<>());
        }
        SparseArray<View> viewSparseArray = viewsReference.get();
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<>();
            viewsReference = new WeakReference<>(viewSparseArray);
        }
        View view = viewSparseArray.get(id);
        if (view == null) {
            view = toast.getView().findViewById(id);
            viewSparseArray.put(id, view);
        }
        return (T) view;
    }

    private static void initToast() {
        toast = new Toast(MyApp.instance);
        toast.setGravity(Gravity.CENTER, 0, DensityUtils.dp2px(188));
        toast.setView(LayoutInflater.from(MyApp.instance).inflate(R.layout.view_toast_with_image, null));
        // Built after the toast exists, since it cancels that toast.
        dismissRunnable = () -> {
            toast.cancel();
        };
    }

    public static void showDebug(String text) {
    }

    private static WeakReference<SparseArray<View>> viewsReference;
}
