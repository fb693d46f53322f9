/*
 * Shows one page of the photo picker as a four-column grid. Its PhotoAdapter is built with the
 * PhotoCheckListener passed in, so selections go straight to that listener. The tag given to the
 * constructor is stored as a public field, and getAdapter exposes the grid's adapter to callers.
 */
package cn.obteza.issue.photo;

import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ai.xuan.R;
import cn.obteza.issue.PhotoAdapter;
import cn.norterex.uiframe.module.video.view.SpacesItemDecoration;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * album
 *
 */
@Page(anim = CoreAnim.fade,name = "相册")
public class PhotoItemFragment extends BaseIssueFragment {
    @BindView(R.id.rv_items)
    RecyclerView rv_items;
    /**
     * Labels a page can carry in tag: all items, pictures only and videos only.
     */
    public static final String TAG_ALL = "全部";
    public static final String TAG_PICTURES = "图片";
    public static final String TAG_VIDEO = "视频";

    private PhotoCheckListener checkCallBack;

    public String tag;

    private PhotoAdapter adapter;

    public PhotoItemFragment(String tag, PhotoCheckListener checkCallBack){
        this.tag = tag;
        this.checkCallBack = checkCallBack;
    }

    @Override
    protected TitleBar initTitle() {
        // This page shows no title bar of its own.
        return null;
    }

    @Override
    protected void initViews() {

        rv_items.setAdapter(adapter = new PhotoAdapter(checkCallBack));
        rv_items.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // A 2dp gap is converted to pixels and truncated, for example 6px at a density of 3; the
        // decoration gets the same column count of 4 as the grid.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        rv_items.addItemDecoration(new SpacesItemDecoration(space, 4));

    }
    /**
     * Returns null until initViews has run.
     */
    public PhotoAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_recycler_view_layout;
    }
}
