/*
 * Shows privacy options as rows in ll_main; tapping a row opens a popup listing the choices that
 * initConfig registered under that row's tag. The choice map must be filled before any click,
 * which initViews ensures by calling initConfig before attaching the listener.
 */
package cn.obteza.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppHintPopup;
import cn.norterex.uiframe.dialog.PopupItem;

import com.xuexiang.xpage.annotation.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Page
public class PrivacySettingFragment extends ObteZaBaseFragment {


    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Maps a row tag to its popup choices; only key_is_coll_me is filled.
     */
    private HashMap<String, List<PopupItem>> configObj = new HashMap<>();

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitle("隐私设置");

        initConfig();

        View.OnClickListener listener = v -> {
            if (v instanceof LinearLayout) {
                // Each LinearLayout child must carry a tag, since getTag().toString() is called
                // without a null check; a tag absent from configObj passes null to the popup.
                String tag = v.getTag().toString();
                openCheckPopup(configObj.get(tag), tag);
            }
        };
        for (int i = 0; i < ll_main.getChildCount(); i++) {
            ll_main.getChildAt(i).setOnClickListener(listener);
        }
    }

    private void openCheckPopup(List<PopupItem> id, String key) {
        new AppHintPopup(getContext()) {


            @Override
            public boolean onItemClick(View view, PopupItem popupItem) {
                // Returns true for every item without reading the chosen value.
                return true;
            }
        }.buildItems(id).show();
    }

    private void initConfig() {
        List<PopupItem> key_is_coll_me = new ArrayList<>();
        key_is_coll_me.add(new PopupItem(0, "所有人"));
        key_is_coll_me.add(new PopupItem(1, "不公开"));
        configObj.put("key_is_coll_me", key_is_coll_me);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy_layout;
    }
}
