package com.xuexiang.xui.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xuexiang.xui.widget.progress.loading.IMessageLoader;

/**
 * Stand-in for XUI's widget factory: the small loading dialog, a spinner over its message.
 */
public final class WidgetUtils {
    private WidgetUtils() {
    }

    public static IMessageLoader getMiniLoadingDialog(Context context) {
        return getMiniLoadingDialog(context, "加载中...");
    }

    public static IMessageLoader getMiniLoadingDialog(Context context, String message) {
        return new MiniLoadingDialog(context, message);
    }

    private static class MiniLoadingDialog extends Dialog implements IMessageLoader {
        private final TextView messageView;

        MiniLoadingDialog(Context context, String message) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = DensityUtils.dp2px(16);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            messageView = new TextView(context);
            messageView.setText(message);
            layout.addView(messageView);
            setContentView(layout);
        }

        @Override
        public void updateMessage(String message) {
            messageView.setText(message);
        }
    }
}
