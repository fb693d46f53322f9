/*
 * A button that keeps its base class's text and height setup but takes the bg_app_btn background
 * at construction.
 */
package cn.norterex.uiframe.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.ai.xuan.R;

public class AppButton extends AppButtonRound {
    public AppButton(Context context) {
        super(context);
    }

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(AttributeSet attrs) {
        // Runs after the base setup, so this background replaces any background read from the XML
        // attributes.
        super.init(attrs);
        setBackgroundResource(R.drawable.bg_app_btn);
    }
}
