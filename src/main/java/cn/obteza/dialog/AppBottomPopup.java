/*
 * Builds a bottom sheet in code rather than from a layout: a white column with rounded top
 * corners, a right-aligned "x" that dismisses, and below it the view from getChildView. The column
 * is returned from getLayoutView, so the base constructor never inflates getLayoutId.
 */
package cn.obteza.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obteza.utils.ShapeUtils;
import cn.norterex.uiframe.utlis.PixelUtil;

public abstract class AppBottomPopup extends AiXBaseDialog {
    public TextView closeTv;
    public LinearLayout main;
    public View childView;

    public AppBottomPopup(Context context) {
        super(context);
    }

    protected View getLayoutView() {
        main = new LinearLayout(getContext());
        main.setOrientation(LinearLayout.VERTICAL);
        main.setBackground(ShapeUtils.getShape(new ShapeUtils.RoundBean().setBgColor(Color.WHITE).setRadiusTL(4).setRadiusTR(4)));
        closeTv = new TextView(getContext());
        closeTv.setTextColor(Color.parseColor("#a5a5a5"));
        closeTv.setPadding(0,10,0,10);
        closeTv.setTextSize(17);
        closeTv.setText("x");
        closeTv.setGravity(Gravity.CENTER);
        closeTv.setOnClickListener(v->{
            dismiss();
        });
        main.addView(closeTv);
        // addView has already given the label LinearLayout parameters, so the cast holds. The
        // width is fixed at 30 dp, while the padding of 10 is in raw pixels.
        LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams)closeTv.getLayoutParams();
        layoutParams.width= PixelUtil.dp2px(30);
        layoutParams.gravity=  Gravity.RIGHT;
        closeTv.setLayoutParams(layoutParams);
        childView = getChildView();
        main.addView(childView);
        return main;
    }

    /**
     * Called while the base constructor runs, before any subclass field initializers, so it must
     * not rely on fields of its own class.
     */
    public abstract View getChildView();

    @Override
    protected int getLayoutId() {
        return -1;
    }

}
