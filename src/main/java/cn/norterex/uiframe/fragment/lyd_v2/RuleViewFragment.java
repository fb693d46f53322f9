/*
 * Shows a static rules page from its layout, calls setBarWhile(true) once its views are ready, and
 * closes itself when the back view is tapped.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.view.View;

import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.base.BaseNoTitleFragment;

import com.xuexiang.xpage.annotation.Page;

@Page(name = "规则")
public class RuleViewFragment extends BaseNoTitleFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ruleview;
    }

    @Override
    protected void initViews() {
        // setBarWhile(true) is called every time the views are initialised.
        setBarWhile(true);
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back)
            popToBack();
    }
}
