/*
 * A white-text button with a fixed text size that forces its own layout height and picks a default
 * round background. init reads layout_height and background from XML. Subclasses can override
 * init, which every constructor calls.
 */
package cn.norterex.uiframe.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import cn.ai.xuan.R;

public class AppButtonRound extends AppCompatButton {
    /**
     * Set only by init when attributes are given; otherwise it keeps its default of 0. A
     * wrap_content height becomes the app_btn_height dimension, while match_parent or an exact
     * size is kept.
     */
    private int height;

    public void init(AttributeSet attributeSet) {
        Context context = getContext();
        setTextColor(0xffffffff);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_14));
        if (attributeSet != null) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, new int[]{
                    android.R.attr.layout_height,
                    android.R.attr.background,
            });
            height = ta.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            height = height == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? (int) context.getResources().getDimension(R.dimen.app_btn_height)
                    : height;
            // Without a background attribute, the default bg_app_btn_round is used.
            setBackgroundResource(ta.getResourceId(1, R.drawable.bg_app_btn_round));
            ta.recycle();
        }
    }

    public AppButtonRound(Context context) {
        super(context);
        init(null);
    }

    public AppButtonRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AppButtonRound(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Replaces whatever height the parent layout asked for with the stored height.
        params.height = height;
        super.setLayoutParams(params);
    }
}
