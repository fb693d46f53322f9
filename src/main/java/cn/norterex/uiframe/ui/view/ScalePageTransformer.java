/*
 * Shrinks ViewPager pages vertically by their distance from the centre and leaves their width
 * untouched.
 */
package cn.norterex.uiframe.ui.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(@NonNull View view, float position) {
        // The centred page is drawn at 0.9 height; from an offset of 0.1 onward pages hit the 0.8
        // floor, and position 0.05 gives 0.85.
        float scale = Math.max(MIN_SCALE, 0.9f - Math.abs(position));
        if (position < -1) {//(-oo,-1)
            view.setScaleY(MIN_SCALE);
        } else if (position <= 0) {//[-1,0]
            view.setScaleY(scale);
        } else if (position <= 1) {//(0,1]
            view.setScaleY(scale);
        } else {//(1,+oo)
            view.setScaleY(MIN_SCALE);
        }
    }
}
