/*
 * Shows a searchable, paged list of categories from the video category endpoint and lets the user
 * pick one for the host activity. The host must implement OnCheckListener, because getActivity()
 * is cast to it on every bind and tap. Search, pull-to-refresh and load-more all go through
 * loadData, which takes the page number from the shared pageInfo and either replaces or appends
 * the adapter data. A tap reports the item to the host and stores its id in checkId. When nothing
 * is found, an add button in the empty view opens a popup that posts a new category name and
 * reloads the list filtered to it.
 */
package cn.obteza.issue.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppHintPopup;
import cn.obteza.issue.entity.CategoryItemBean;
import cn.obteza.issue.photo.OnCheckListener;
import cn.obteza.utils.ShapeUtils;
import cn.obteza.widget.AppRefreshLayout;
import cn.norterex.uiframe.dialog.PopupItem;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.utlis.PixelUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.KeyboardUtils;

import java.util.List;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page
public class CheckCategoryTypeFragment extends ObteZaBaseFragment {

    /**
     * Assigned in initViews before the first loadData call; loadData's callbacks write into it, so
     * no request may start before that assignment.
     */
    BaseQuickAdapter<CategoryItemBean, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.rv_items)
    RecyclerView rv_items;

    @BindView(R.id.ll_page_empty)
    LinearLayout emptyView;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.refresh_view)
    AppRefreshLayout mRefreshLayout;

    /**
     * Id of the row last tapped on this page; -1 until the first tap.
     */
    private int checkId = -1;

    @Override
    protected void initViews() {
        super.initViews();
        setPageWhiteBg();
        titleBar.setTitle("请选择服务类型");
        rv_items.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_items.setAdapter(baseQuickAdapter = new BaseQuickAdapter<CategoryItemBean, BaseViewHolder>(R.layout.item_check_category_layout) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryItemBean item) {
                helper.setText(R.id.tv_name, item.getCategoryName());
                TextView tv_name = helper.getView(R.id.tv_name);
                // A row is highlighted when its id matches either the host's current category id
                // or the locally tapped checkId. This covers both a category chosen before the
                // page opened and a fresh tap.
                int color = item.getId() == ((OnCheckListener) getActivity()).getCheckCategoryId()
                        || item.getId() == checkId ? R.color.themeColor : R.color.text_color;
                tv_name.setTextColor(getResources().getColor(color));
            }
        });
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            OnCheckListener checkListener = (OnCheckListener) getActivity();
            checkListener.checkCategory(baseQuickAdapter.getItem(position));
            // Saved after the host is told, then every row is rebound so each highlight is
            // recomputed against the new id.
            checkId = baseQuickAdapter.getItem(position).getId();
            baseQuickAdapter.notifyDataSetChanged();
        });
        RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        // A negative top margin of 80 raw pixels pulls the empty view upward; the existing params
        // object is changed in place.
        laParams.setMargins(0, -80, 0, 0);

        // "add" button shown inside the empty view
        TextView tv_add = new TextView(getContext());
        int color = getResources().getColor(R.color.themeColor);
        tv_add.setText("+我要添加");
        tv_add.setTextColor(color);
        tv_add.setBackground(ShapeUtils.getShape(new ShapeUtils.RoundBean().setBorderColor(color).setBorderWidth(1).setRadius(4)));
        tv_add.setPadding(10, 5, 10, 5);
        emptyView.addView(tv_add);

        // Layout params exist only after addView. Because the empty view is a LinearLayout, the
        // child gets LinearLayout params there; read earlier, they would be null and the margin
        // could not be set.
        LinearLayout.LayoutParams _layoutParams = (LinearLayout.LayoutParams) tv_add.getLayoutParams();
        _layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        _layoutParams.setMargins(0, 30, 0, 0);
        // The add button has no id, so onClick takes its else branch and opens the add popup
        // instead of searching.
        tv_add.setOnClickListener(this::onClick);


        // Pull-to-refresh restarts from the first page and load-more asks for the next one. The
        // final call fills the list on first display using whatever is in the search field.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        loadData(true);
    }

    @OnClick(R.id.tv_search)
    public void onClick(View view) {
        // The search button reloads from the first page with the field's text; any other view,
        // such as the add button, opens the add popup.
        if (view.getId() == R.id.tv_search) {
            loadData(true);
        } else {
            new AppHintPopup(getContext()) {

                private EditText et;

                @Override
                protected void initViews(View view) {
                    super.initViews(view);

                    et = new EditText(getContext());
                    et.requestFocus();
                    et.setTextColor(Color.BLACK);
                    et.setTextSize(14);
                    et.setPadding(10, 6, 10, 6);
                    et.setBackgroundColor(Color.TRANSPARENT);
                    et.setHint("类别名称");

                    // The popup's close button is reused as the confirm button. An empty name sets
                    // an error on the field and leaves the popup open.
                    tv_app_popup_close.setText("添加");
                    app_popup_content.addView(et);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) et.getLayoutParams();
                    layoutParams.height = PixelUtil.dp2px(45);
                    app_popup_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = et.getText().toString();
                            if (TextUtils.isEmpty(text)) {
                                et.setError("不能为空");
                                return;
                            }
                            submit(text);
                        }
                    });
                }

                // Posts the name as categoryName. On success the name is copied into the search
                // field before loadData(true), so the reloaded list is filtered to the new
                // category. On failure the popup stays open with the typed text, so the user can
                // retry.
                public void submit(String searchKey) {
                    KeyboardUtils.hideSoftInput(et);
                    CheckCategoryTypeFragment.this.showLoading();
                    QSHttp.postJSON("/client/api/video/addVideoCategory")
                            .param("categoryName", searchKey)
                            .buildAndExecute(new KCallback<String>() {
                                @Override
                                public void onComplete(String o) {
                                    et_search.setText(searchKey);
                                    CheckCategoryTypeFragment.this.hideLoading();
                                    dismiss();
                                    loadData(true);
                                }

                                @Override
                                public void onFailure(HttpException error) {
                                    CheckCategoryTypeFragment.this.hideLoading();
                                    ToastUtil.show(error.getPrompt());
                                }
                            });

                }

                @Override
                public boolean onItemClick(View view, PopupItem item) {
                    return false;
                }
            }.show();
        }

    }

    /**
     * reFresh true asks pageInfo for the first page and replaces the adapter data; false asks for
     * the next page and appends to it. The search field's current text goes with every request,
     * load-more included.
     */
    public void loadData(boolean reFresh) {
        QSHttp.get("/client/api/video/videoCategory")
                .param("categoryName", et_search.getText().toString())
                .param("page", reFresh ? pageInfo.refresh() : pageInfo.next())
                .param("limit", pageInfo.size)
                .buildAndExecute(new KCallback<List<CategoryItemBean>>("list") {
                    @Override
                    public void onComplete(List<CategoryItemBean> lists) {
                        if (reFresh) {
                            baseQuickAdapter.setNewData(lists);
                        } else {
                            baseQuickAdapter.addData(lists);
                        }
                        pageInfo.closeFinishRefresh(mRefreshLayout, lists.size(), emptyView);
                    }

                    @Override
                    public void onFailure(HttpException error) {
                        ToastUtil.show(error.getPrompt());
                        // A failed request reports zero items, so the refresh layout is closed
                        // just as for an empty page.
                        pageInfo.closeFinishRefresh(mRefreshLayout, 0, emptyView);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_category_type_layout;
    }

    @Override
    public String getPageEmptyText() {
        return "平台目前暂无此服务 ！";
    }
}
