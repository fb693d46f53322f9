/*
 * Builds XUI RoundDrawable backgrounds from a fluent RoundBean. Callers chain setters, which
 * convert dp sizes to pixels and parse color strings, and then pass the bean to getShape. getShape
 * applies the fill, the stroke, and either one radius or four corner radii.
 */
package cn.obteza.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;

import cn.norterex.uiframe.utlis.PixelUtil;

import com.xuexiang.xui.widget.button.roundbutton.RoundDrawable;

public class ShapeUtils {

    /**
     * Any positive corner radius switches to per-corner mode, which ignores radius and leaves
     * unset corners square. For example, setRadius(10).setRadiusTL(4) rounds only the top-left
     * corner.
     */
    public static RoundDrawable getShape(RoundBean b) {
        RoundDrawable rd = new RoundDrawable();
        rd.setBgData(ColorStateList.valueOf(b.bgColor));
        rd.setStrokeData(b.borderWidth,ColorStateList.valueOf(b.borderColor));
        rd.setIsRadiusAdjustBounds(b.isRadiusAdjust());
        if (b.radiusTL > 0 || b.radiusTR > 0 || b.radiusBL > 0 || b.radiusBR > 0) {
            //分别设置四个角的圆角半径
            rd.setCornerRadii(new float[]{b.radiusTL, b.radiusTL, b.radiusTR, b.radiusTR, b.radiusBR, b.radiusBR, b.radiusBL, b.radiusBL});
        } else {
            rd.setCornerRadius(b.radius);
        }
        return rd;
    }

    /**
     * Unset fields stay 0: the colors are fully transparent, the border has no width, and radius
     * gives square corners.
     */
    public static class RoundBean {
        int radius;
        int radiusTL;
        int radiusTR;
        int radiusBL;
        int radiusBR;

        int borderColor;
        int borderWidth;
        int bgColor;
        boolean isRadiusAdjust;

        public RoundBean setBgColor(int b) {
            bgColor = b;
            return this;
        }

        /**
         * Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
         * IllegalArgumentException for an unknown string.
         */
        public RoundBean setBgColor(String str) {
            bgColor = Color.parseColor(str);
            return this;
        }

        /**
         * Takes the width in dp and stores it in pixels; the radius setters below do the same.
         */
        public RoundBean setBorderWidth(int dp) {
            borderWidth = PixelUtil.dp2px(dp);
            return this;
        }


        public RoundBean setBorderColor(int b) {
            borderColor = b;
            return this;
        }

        public RoundBean setBorderColor(String str) {
            borderColor = Color.parseColor(str);
            return this;
        }

        public RoundBean setRadius(int radius) {
            this.radius = PixelUtil.dp2px(radius);
            return this;
        }

        public RoundBean setRadiusTL(int radiusTL) {
            this.radiusTL = PixelUtil.dp2px(radiusTL);
            return this;
        }

        public RoundBean setRadiusTR(int radiusTR) {
            this.radiusTR = PixelUtil.dp2px(radiusTR);
            return this;
        }

        public RoundBean setRadiusBL(int radiusBL) {
            this.radiusBL = PixelUtil.dp2px(radiusBL);
            return this;
        }

        public RoundBean setRadiusBR(int radiusBR) {
            this.radiusBR = PixelUtil.dp2px(radiusBR);
            return this;
        }

        public boolean isRadiusAdjust() {
            return isRadiusAdjust;
        }

        public RoundBean setRadiusAdjust(boolean radiusAdjust) {
            isRadiusAdjust = radiusAdjust;
            return this;
        }
    }
}
