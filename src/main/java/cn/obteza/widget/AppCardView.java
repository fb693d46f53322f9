/*
 * Every constructor applies an 8dp corner radius and zero elevation to this card view after the
 * superclass reads its attributes, so XML values for those two are replaced.
 */
package cn.obteza.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import cn.norterex.uiframe.utlis.PixelUtil;

public class AppCardView extends CardView {
    public AppCardView(Context context) {
        super(context);
        init();
    }

    public AppCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setRadius(PixelUtil.dp2px(8.0F));
        setCardElevation(0);
    }
}
