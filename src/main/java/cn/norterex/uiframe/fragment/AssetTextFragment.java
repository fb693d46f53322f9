/*
 * Shows a titled page of HTML text inside a white, scrolling layout built in code. The title comes
 * from the key_id argument, and the content is loaded by the name in key_data.
 */
package cn.norterex.uiframe.fragment;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obteza.base.ObteZaBaseFragment;
import cn.norterex.uiframe.fragment.lyd_v2.util.GetJsonDataUtil;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.xuexiang.xpage.annotation.Page;

@Page
public class AssetTextFragment extends ObteZaBaseFragment {
    TextView textView;
    @Override
    protected View getLayoutView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The ScrollView lets text longer than the screen scroll.
        ScrollView scrollView = new ScrollView(getContext());
        linearLayout.addView(scrollView);
        textView = new TextView(getContext());
        textView.setTextSize(14);
        // Gives 8 dp of padding, turned into pixels for the current screen density.
        int padding = PixelUtil.dp2px(8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.parseColor("#6C6C6C"));
        scrollView.addView(textView);
        return linearLayout;
    }

    @Override
    protected void initViews() {
        setPageWhiteBg();
        // Arguments must be set with both keys; a null getArguments() would throw here.
        titleBar.setTitle(getArguments().getString(key_id));
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String data = getJsonDataUtil.getJson(getContext(), getArguments().getString(key_data));
        // Html.fromHtml turns the markup into styled text, so tags are rendered rather than shown.
        textView.setText(Html.fromHtml(data));
    }
}
