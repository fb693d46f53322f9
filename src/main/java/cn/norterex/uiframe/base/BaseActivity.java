/*
 * Activity base on XPageActivity. onCreate calls two subclass hooks, getLayoutId then initView.
 * The class also offers helpers to open an XPage fragment in a new activity and to show or hide
 * one reused loading dialog.
 */
package cn.norterex.uiframe.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ai.xuan.R;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;

/**
 * Base activity: shows getLayoutId() (none when 0), binds its views and calls initView(). It
 * offers the same loading dialog as ObteZaBaseFragment.
 */
public class BaseActivity extends XPageActivity {
    /**
     * Log tag taken from the runtime subclass's simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    private Dialog loadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // Binds after setContentView, so annotated views can be found, and before initView, so
        // initView can use them.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The default of 0 makes onCreate skip setContentView.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    public <T extends XPageFragment> void openNewPage(Class<T> clazz) {
        new PageOption(clazz).setNewActivity(true).open(this);
    }

    public void showLoading() {
        // The default label is not cancellable, so back and outside touches leave it open. The
        // message-only overload is cancellable.
        showLoading("加载中", false);
    }

    public void showLoading(String message) {
        showLoading(message, true);
    }

    /**
     * The dialog is created once and reused; later calls only update the label and cancel
     * behaviour.
     */
    public void showLoading(String message, boolean isCanCancel) {
        if (loadingPopup == null) {
            loadingPopup = new Dialog(this, R.style.dialogLoading);
            loadingPopup.setContentView(R.layout.view_loading_popup);
        }
        ((TextView) loadingPopup.findViewById(R.id.tvLabel)).setText(TextUtils.isEmpty(message) ? "" : message);
        loadingPopup.setCancelable(isCanCancel);
        loadingPopup.setCanceledOnTouchOutside(isCanCancel);
        loadingPopup.show();
    }

    public void hideLoading() {
        // Skipped once the activity is finishing, and skipped when no dialog was ever shown.
        if (loadingPopup != null && !isFinishing()) {
            loadingPopup.dismiss();
        }
    }
}
