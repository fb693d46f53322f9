/*
 * A page titled for new follows that builds a plain vertical LinearLayout with id llContent as its
 * layout and hosts one FollowItemFragment, created with false, inside it.
 */
package cn.obteza.fragment.like;

import android.view.View;
import android.widget.LinearLayout;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;

import com.xuexiang.xpage.annotation.Page;

/**
 * 新增关注
 */
@Page
public class NewFollowFragment extends ObteZaBaseFragment {

    /**
     * The container id must be set here because initViews adds the child fragment by that id.
     */
    @Override
    protected View getLayoutView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setId(R.id.llContent);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The child fragment goes into the container built in getLayoutView, unless a restored
        // page still holds it.
        if (getChildFragmentManager().findFragmentById(R.id.llContent) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.llContent, new FollowItemFragment(false)).commit();
        }
        titleBar.setTitle("新增关注");
    }
}
