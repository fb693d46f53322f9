package com.xuexiang.xpage.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.core.CorePageManager;
import com.xuexiang.xpage.core.CoreSwitchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XPage's page container. Pages go over the window's content frame
 * (android.R.id.content); an activity started for a page opens it there as its first page, with
 * the page's arguments.
 */
public class XPageActivity extends AppCompatActivity {
    /**
     * Extras of an activity started for a page: the page name and its arguments.
     */
    public static final String KEY_PAGE = "xpage_page";
    public static final String KEY_BUNDLE = "xpage_bundle";

    private static final List<XPageActivity> ACTIVITIES = new ArrayList<>();

    /**
     * The latest created activity that is not destroyed, null when there is none.
     */
    public static XPageActivity getTopActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACTIVITIES.add(this);
        String pageName = getIntent().getStringExtra(KEY_PAGE);
        if (pageName != null && savedInstanceState == null) {
            CorePageManager.getInstance().openPageWithNewFragmentManager(getSupportFragmentManager(), pageName,
                    getIntent().getBundleExtra(KEY_BUNDLE), null, false);
        }
    }

    @Override
    protected void onDestroy() {
        ACTIVITIES.remove(this);
        super.onDestroy();
    }

    public Fragment openPage(CoreSwitchBean page) {
        if (page.isNewActivity()) {
            startActivity(page);
            return null;
        }
        return CorePageManager.getInstance().openPageWithNewFragmentManager(getSupportFragmentManager(),
                page.getPageName(), page.getBundle(), page.getAnim(), page.isAddToBackStack());
    }

    @SuppressWarnings("unchecked")
    public <T extends XPageFragment> T openPage(Class<T> clazz, Bundle bundle) {
        return (T) openPage(new CoreSwitchBean(clazz).setBundle(bundle));
    }

    public void startActivity(CoreSwitchBean page) {
        startActivity(new Intent(this, XPageActivity.class)
                .putExtra(KEY_PAGE, page.getPageName())
                .putExtra(KEY_BUNDLE, page.getBundle()));
    }

    /**
     * The result of a page that this activity opened over itself.
     */
    void onPageResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
