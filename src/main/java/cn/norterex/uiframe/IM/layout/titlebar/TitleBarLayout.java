package cn.norterex.uiframe.IM.layout.titlebar;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The title bar of a chat layout, as ILayout hands it out.
 */
public class TitleBarLayout extends LinearLayout {

    /**
     * Has only the Context constructor; inflating it from XML needs a (Context, AttributeSet) one.
     */
    public TitleBarLayout(Context context) {
        super(context);
    }
}
