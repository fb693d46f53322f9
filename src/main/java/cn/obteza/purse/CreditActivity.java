/*
 * Shows two CreditItemFragment pages, type 0 and type 1, in a ViewPager under two tab layouts and
 * keeps the pager and tabs in step. Tapping a tab and swiping both go through selectNav, which
 * moves the pager and highlights the tab at the same index. Because of this, the order of the tabs
 * list must match the order of the fragment list. The back button finishes the activity. The hint
 * button fetches text from a promotion endpoint and shows it as HTML in a dialog.
 */
package cn.obteza.purse;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.ai.xuan.R;
import cn.norterex.uiframe.adapter.pager.AppFragmentAdapter;
import cn.norterex.uiframe.base.BaseActivity;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.xuexiang.xui.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.song.http.QSHttp;

public class CreditActivity extends BaseActivity
        implements View.OnClickListener {


    private ViewPager vp_fragment;
    /**
     * Index 0 is the service tab and index 1 is the credit tab, matching the fragment positions.
     * On each tab, the child at index 1 is the marker that only the selected tab shows.
     */
    private List<LinearLayout> tabs;


    @Override
    public void initView() {
        vp_fragment = findViewById(R.id.vp_fragment);
        tabs = new ArrayList<>();
        tabs.add(findViewById(R.id.ll_service));
        tabs.add(findViewById(R.id.ll_credit));
        findViewById(R.id.ll_service).setOnClickListener(this);
        findViewById(R.id.ll_credit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_show_auto_hint).setOnClickListener(this);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new CreditItemFragment(0));
        fragments.add(new CreditItemFragment(1));
        AppFragmentAdapter appFragmentAdapter = new AppFragmentAdapter(getSupportFragmentManager()
                , 1
                , fragments);
        vp_fragment.setAdapter(appFragmentAdapter);
        vp_fragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping.
                selectNav(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Without this call, neither tab is highlighted or dimmed until the first swipe or tap.
        selectNav(0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_show_auto_hint) {
            showAutoHint();
        } else {
            // Only ll_service and ll_credit reach here. ll_service maps to page 0 and any other id
            // maps to page 1.
            selectNav(v.getId() == R.id.ll_service ? 0 : 1);
        }
    }

    private void showAutoHint() {
        // The response body arrives as a plain string and is later rendered as HTML in the dialog.
        QSHttp.get("/client/api/promotion/FWInfo")
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String dataModel) {
                        // A new dialog is built on every tap, sized to the screen width minus 200
                        // px with wrapped height.
                        new BaseDialog(CreditActivity.this,R.layout.dialog_user_agreement_layout){
                            @Override
                            public void init(View view) {
                                super.init(view);
                                // Fixes the text area at 260 dp, so long rule text scrolls or
                                // clips instead of growing the dialog.
                                view.findViewById(R.id.cv_text_content).getLayoutParams()
                                        .height = PixelUtil.dp2px(260);
                                ((TextView) view.findViewById(R.id.tv_title)).setText("分值规则说明");
                                ((TextView) view.findViewById(R.id.tv_user_agreement))
                                        .setText(Html.fromHtml(dataModel));
                                view.findViewById(R.id.tv_close).setOnClickListener(v -> {
                                    dismiss();
                                });
                            }
                        }.setDialogSize(PixelUtil.width()-200, ViewGroup.LayoutParams.WRAP_CONTENT)
                                .show();
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // Clears the loading indicator in the callback's end hook, which runs
                        // after both the success and the failure path of the base callback.
                        hideLoading();
                    }
                });
    }

    /**
     * The index must be 0 or 1, or tabs.get throws. For example, with index 1 the pager moves to
     * page 1, then both tabs are dimmed to 0.6 alpha with their markers hidden, and finally the
     * credit tab is restored to full alpha with its marker shown. INVISIBLE rather than GONE keeps
     * the tab widths steady.
     */
    private void selectNav(int index) {
        vp_fragment.setCurrentItem(index);
        for (LinearLayout view : tabs) {
            view.getChildAt(1).setVisibility(View.INVISIBLE);
            view.setAlpha(0.6f);
        }
        LinearLayout tab = tabs.get(index);
        tab.getChildAt(1).setVisibility(View.VISIBLE);
        tab.setAlpha(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.credit_activity_layout;
    }
}
