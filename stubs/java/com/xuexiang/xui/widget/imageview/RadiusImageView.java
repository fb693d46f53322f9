package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for XUI's rounded image view; the app uses it as a plain image view (Glide targets).
 */
public class RadiusImageView extends AppCompatImageView {
    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
