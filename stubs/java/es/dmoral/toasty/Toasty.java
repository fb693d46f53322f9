/*
 * Each toast shows a white-text TextView at the size Config.apply() last set.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for Toasty (not served): toasts with a coloured text view in the configured text size.
 */
public class Toasty {

    private static int textSize = 16;

    /**
     * withIcon is ignored, while Toasty shows an icon when it is true.
     */
    public static Toast error(Context context, int message, int duration, boolean withIcon) {
        return make(context, message, duration, 0xFFD50000);
    }

    public static Toast info(Context context, int message) {
        return make(context, message, Toast.LENGTH_SHORT, 0xFF3F51B5);
    }

    public static Toast warning(Context context, int message) {
        return make(context, message, Toast.LENGTH_SHORT, 0xFFFFA900);
    }

    private static Toast make(Context context, int message, int duration, int color) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextSize(textSize);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(40, 20, 40, 20);
        toast.setView(view);
        return toast;
    }

    public static class Config {
        private int textSize = Toasty.textSize;

        public static Config getInstance() {
            return new Config();
        }

        public Config setTextSize(int sizeInSp) {
            textSize = sizeInSp;
            return this;
        }

        public void apply() {
            Toasty.textSize = textSize;
        }
    }
}
