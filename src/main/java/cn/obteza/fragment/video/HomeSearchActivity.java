/*
 * Runs a search screen that keeps two fragments in one container: a hot-ranking tab shown first,
 * and a results list shown once the search button is pressed. Each edit of the input box copies
 * its full text into searchText, and a search press hands that text to the results fragment.
 * fragmentShowState finds or creates each fragment once and then only hides and shows it, so
 * neither list is rebuilt when switching. Back from the results returns to the hot tab; back from
 * the hot tab leaves the screen.
 */
package cn.obteza.fragment.video;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.norterex.uiframe.base.BaseActivity;

public class HomeSearchActivity extends BaseActivity {

    @BindView(R.id.et_search_name)
    EditText et_search_name;
    @BindView(R.id.tv_search)
    TextView tv_search;

    private Fragment mCurrentFragment;//当前显示的fragment
    private HomeSearchHotTabFragment hotFragment;
    private HomeSearchFragment searchFragment;
    /**
     * Holds the whole current input text; it stays null until the first edit, and that value is
     * what a search press sends.
     */
    private String searchText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        et_search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copying the full text on every change lets onClick read the latest input without
                // asking the EditText.
                searchText = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The hot tab is the first page shown, and later back presses fall back to it.
        fragmentShowState(HomeSearchHotTabFragment.class);
    }


    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
        if (view.getId() == R.id.tv_search) {
            // Switching first makes sure searchFragment is non-null, either found or created and
            // added in the same commit, which the next line relies on.
            fragmentShowState(HomeSearchFragment.class);
            searchFragment.search(searchText);
            //跳转到搜索界面
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    /**
     * Chooses a fragment in three steps: the cached field, then one already held by the fragment
     * manager (as after the activity is recreated), then a new instance added to fl_content. The
     * old fragment is hidden and the chosen one shown in a single transaction, and the chosen one
     * is recorded as current.
     */
    private void fragmentShowState(Class select) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ObteZaBaseFragment selectedFragment = null;
        if (select == HomeSearchHotTabFragment.class) {
            if (null == hotFragment) {
                hotFragment = findAdded(HomeSearchHotTabFragment.class);
            }
            if (null == hotFragment) {
                hotFragment = new HomeSearchHotTabFragment();
                ft.add(R.id.fl_content, hotFragment);
            }
            selectedFragment = hotFragment;
        }
        if (select == HomeSearchFragment.class) {
            if (null == searchFragment) {
                searchFragment = findAdded(HomeSearchFragment.class);
            }
            if (null == searchFragment) {
                searchFragment = new HomeSearchFragment();
                ft.add(R.id.fl_content, searchFragment);
            }
            selectedFragment = searchFragment;
        }
        // Any class other than the two known ones selects nothing, so the transaction is dropped
        // without a commit and the screen stays unchanged.
        if (selectedFragment == null){
            return;
        }
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        } else {
            // With no current fragment recorded, on the first call or after recreation, every
            // other fragment in fl_content is hidden so restored fragments do not stack visibly.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != selectedFragment && f.getId() == R.id.fl_content) {
                    ft.hide(f);
                }
            }
        }

        ft.show(selectedFragment).commit();
        mCurrentFragment = selectedFragment;
    }

    /**
     * Returns the first fragment of the given type held by the manager, or null when there is
     * none.
     */
    private <T extends Fragment> T findAdded(Class<T> cls) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Only the results page intercepts back; it swaps back to the hot tab instead of closing
        // the activity.
        if (mCurrentFragment instanceof HomeSearchFragment) {
            fragmentShowState(HomeSearchHotTabFragment.class);
            return;
        }
        super.onBackPressed();
    }
}
