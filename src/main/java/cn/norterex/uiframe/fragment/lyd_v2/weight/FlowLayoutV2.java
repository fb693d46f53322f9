/*
 * Arranges its children left to right and wraps to a new row when the next child would pass the
 * available width. onMeasure measures the children and calls compute, which works out each child's
 * rectangle, stores it as the child's tag and returns the total width and height. onLayout then
 * places every child at its tagged rectangle, so it depends on a measure pass having run first.
 * Each child's layout params are cast to MarginLayoutParams, and margins count toward both spacing
 * and row height.
 */
package cn.norterex.uiframe.fragment.lyd_v2.weight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayoutV2 extends ViewGroup {
    public FlowLayoutV2(Context context) {
        super(context);
    }

    public FlowLayoutV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlowLayoutV2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);       //使用系统方法遍历布局中的所有子View，并计算大小
        int size = View.MeasureSpec.getSize(widthMeasureSpec);       //父类给出的宽度
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);     //获取父类计算的模式
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);       //获取父类计算得出的高度
        // The width passed to compute leaves out the right padding, while compute's row cursor
        // starts at the left padding.
        Map<String, Integer> compute = compute(size - getPaddingRight());     //传入可用的宽度
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST; with UNSPECIFIED the
        // width becomes 0.
        if (mode != 1073741824) {
            if (mode == Integer.MIN_VALUE) {
                // Under AT_MOST, a single row reports its summed width and several rows report the
                // full available width.
                size = compute.get("allChildWidth").intValue();
            } else {
                size = 0;
            }
        }
        if (heightMode != 1073741824) {
            // Any height mode other than EXACTLY takes the height of all rows plus the padding.
            heightSize = compute.get("allChildHeight").intValue();
        }
        setMeasuredDimension(size, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // The Rect tag is set by compute during measure; a child that has not gone through
            // compute has no Rect here.
            Rect rect = (Rect) getChildAt(i).getTag();
            childAt.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * paddingLeft and paddingTop act as the x and y cursor of the current row, and lineHeight
     * tracks the tallest child in that row.
     */
    private Map<String, Integer> compute(int maxWidth) {       //传进来的是自身可用的最大宽度
        int paddingLeft = getPaddingLeft();         //获取左内边距
        int paddingTop = getPaddingTop();           //获取上边距
        boolean singleLine = true;
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);          //获取每一个子View
            int measuredWidth = childAt.getMeasuredWidth();         //每个子View的宽度
            int measuredHeight = childAt.getMeasuredHeight();       //每个子View的高度
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin + measuredWidth;    //子控件宽度
            int childHeight = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin + measuredHeight;   //当前子控件高度
            // Example: maxWidth 300, left padding 10, three children 120 wide with no margins. The
            // first spans 10 to 130 and the second 130 to 250; the third would reach 370, so it
            // moves to the next row. A first child wider than maxWidth also wraps, adding a line
            // height of zero, so only singleLine changes.
            if (paddingLeft + childWidth > maxWidth) {         //如果换行，将区域重新定位，当前子使用的空间：当前已使用的宽度 + 当前子的宽度.(核心就是这个)
                paddingLeft = getPaddingLeft() + getPaddingRight();     //新的一行的宽度
                paddingTop += lineHeight;           //lineHeight在整个循环中可能有不同的值， 因为可能这一行的控件高度各有不同，取他们之间的最大值作为这行的行高
                lineHeight = childHeight;                    //将最大行高重新赋值
                singleLine = false;
            }
            lineHeight = Math.max(lineHeight, childHeight);              //以行为单位，当前行中各行中最大的高度
            paddingLeft += childWidth;  //  增加自控件宽度
            //设置当前控件所在的位置
            childAt.setTag(new Rect((paddingLeft - childWidth) + marginLayoutParams.leftMargin,
                    paddingTop + marginLayoutParams.topMargin,
                    paddingLeft - marginLayoutParams.rightMargin,
                    (paddingTop + childHeight) - marginLayoutParams.bottomMargin));
        }
        HashMap hashMap = new HashMap();
        if (singleLine) {
            hashMap.put("allChildWidth", Integer.valueOf(paddingLeft));
        } else {
            hashMap.put("allChildWidth", Integer.valueOf(maxWidth));
        }
        // Height is the top of the last row plus that row's height plus the bottom padding; with
        // no children it is just top plus bottom padding.
        hashMap.put("allChildHeight", Integer.valueOf(paddingTop + lineHeight + getPaddingBottom()));
        return hashMap;
    }
}
