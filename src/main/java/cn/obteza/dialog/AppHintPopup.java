/*
 * A bottom popup whose middle is a list of tappable rows, built from PopupItem values or from
 * arbitrary views, with close controls that dismiss directly. Each built row carries its PopupItem
 * as a tag, so onClick can hand the tapped item to the subclass's onItemClick. That method decides
 * by its return value whether the popup closes.
 */
package cn.obteza.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.ai.xuan.R;
import cn.norterex.uiframe.dialog.PopupItem;
import cn.norterex.uiframe.utlis.PixelUtil;

import java.util.List;

public abstract class AppHintPopup extends AiXBaseDialog implements View.OnClickListener, AiXBaseDialog.ItemClickListener<PopupItem> {
    public CardView app_popup_content_main;
    public TextView tv_hint_popup_close;
    public LinearLayout app_popup_content;
    public CardView app_popup_close;
    public TextView tv_app_popup_close;

    public AppHintPopup(Context context) {
        super(context);
    }

    @Override
    protected void onParams(WindowManager.LayoutParams lp) {
        super.onParams(lp);
        lp.width = getWidth(getWindow().getWindowManager(), 60);
    }


    /**
     * Reads the default display's metrics and subtracts decrease, in pixels. The result is not
     * clamped at zero.
     */
    public static int getWidth(WindowManager windowManager, int decrease) {
        final DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels - decrease;
    }

    public static int getHeight(WindowManager windowManager, int decrease) {
        final DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels - decrease;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.theme_app_hint_popup;
    }

    @Override
    protected void initViews(View userView) {
        app_popup_content_main=userView.findViewById(R.id.app_popup_content_main);
        tv_hint_popup_close = userView.findViewById(R.id.tv_hint_popup_close);
        app_popup_content = userView.findViewById(R.id.app_popup_content);
        app_popup_close = userView.findViewById(R.id.app_popup_close);
        tv_app_popup_close = userView.findViewById(R.id.tv_app_popup_close);
        tv_hint_popup_close.setOnClickListener(this);
        app_popup_close.setOnClickListener(this);
    }

    /**
     * 设置快捷视图
     */
    public AppHintPopup buildItems(List<PopupItem> popupItems) {
        for (PopupItem popupItem : popupItems) {
            buildItem(popupItem);
        }
        return this;
    }

    /**
     * 快速创建展示视图
     */
    public AppHintPopup buildItem(PopupItem popupItem) {
        TextView itemButton = (TextView) View.inflate(getContext(), R.layout.theme_app_hint_popup_item, null);
        itemButton.setText(popupItem.title);
        itemButton.setTextColor(popupItem.color);
        if (app_popup_content.getChildCount() > 0) {
            View view = new View(getContext());
            view.setBackgroundResource(R.color.app_line_color_bg_white);
            app_popup_content.addView(view);

            // Layout parameters exist only after addView, so the size is set after the view is
            // added.
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().height = 1;
        }
        app_popup_content.addView(itemButton);
        itemButton.getLayoutParams().height = PixelUtil.dp2px(48);
        itemButton.setTag(popupItem);
        itemButton.setOnClickListener(this);
        onBuilderItem();
        return this;
    }

    /**
     * Adds a custom view with no tag and no click listener. The height is in dp, and zero or less
     * keeps the view's own height.
     */
    public AppHintPopup buildItem(View view, int height) {
        app_popup_content.addView(view);
        if (height > 0)
            view.getLayoutParams().height = PixelUtil.dp2px(height);

        return this;
    }

    @Override
    public void onClick(View v) {
        // The close controls are checked by id first, because they are not rows built by buildItem
        // and so do not carry a PopupItem for the cast below.
        if (v.getId() == R.id.app_popup_close || v.getId() == R.id.tv_hint_popup_close) {
            dismiss();
        } else if (onItemClick(v, (PopupItem) v.getTag())) {
            this.dismiss();
        }
    }

    public void onBuilderItem() {

    }

}
