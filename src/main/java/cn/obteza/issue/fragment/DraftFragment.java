/*
 * Lists drafts from DraftServiceImpl in a three-column grid and supports a selection mode for
 * deleting them. loadData rebuilds allList from the service, updates the title count, replaces the
 * adapter data and refreshes the bottom bar. It runs from initViews and again on every onResume,
 * so drafts changed in the editor show up on return. The title action toggles isOpenCheck, which
 * sets checkbox visibility and what a tap does: in selection mode a tap adds or removes the draft
 * in checkList, otherwise it opens IssueActivity with the draft as JSON.
 */
package cn.obteza.issue.fragment;

import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.dialog.AppHintDialog;
import cn.obteza.issue.IssueActivity;
import cn.obteza.issue.entity.IssueFormEntity;
import cn.obteza.issue.photo.GlideUtils;
import cn.obteza.issue.service.DraftServiceImpl;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.module.video.view.SpacesItemDecoration;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Page(name = "草稿箱", anim = CoreAnim.fade)
public class DraftFragment extends ObteZaBaseFragment {

    @BindView(R.id.rv_items)
    RecyclerView rv_items;

    @BindView(R.id.ll_page_empty)
    LinearLayout ll_page_empty;

    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @BindView(R.id.cb_check_all)
    CheckBox cb_check_all;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    private BaseQuickAdapter<IssueFormEntity, BaseViewHolder> adapter;

    /**
     * True while selection mode is on. Bound rows read it for checkbox visibility and tap
     * behavior, and the bottom bar follows it.
     */
    private boolean isOpenCheck = false;
    private List<IssueFormEntity> checkList = new ArrayList<>();
    /**
     * Replaced by a new list on each loadData; check-all copies from it.
     */
    private List<IssueFormEntity> allList;

    private ShowIssueTextInfoView mShowIssueInfoView;

    @Override
    protected TitleBar initTitle() {
        super.initTitle();
        titleBar.setBackgroundResource(R.color.contentBgColor);
        titleBar.setTitle("草稿箱");

        TitleBar.TextAction editAction = new TitleBar.TextAction("选择") {
            @Override
            public void performAction(View view) {
                ((TextView) view).setText(isOpenCheck ? "选择" : "取消");
                isOpenCheck = !isOpenCheck;
                switchCheckView();
                adapter.notifyDataSetChanged();
            }
        };
        titleBar.addAction(editAction);
        titleBar.setVisibility(View.VISIBLE);
        return titleBar;
    }

    private void switchCheckView() {
        rl_bottom.setVisibility(isOpenCheck ? View.VISIBLE : View.GONE);
        // The delete button shows the selection count, for example "删除(2)" with two drafts
        // selected.
        btn_submit.setText("删除(" + checkList.size() + ")");
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
        // A fresh view is made on each resume; convert uses it to draw thumbnails for post drafts.
        mShowIssueInfoView = new ShowIssueTextInfoView(getContext());
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            // With nothing selected, no confirmation dialog is shown.
            if (checkList.isEmpty()) return;
            new AppHintDialog(getContext()) {
                @Override
                public boolean onItemClick(View view, Boolean isOk) {
                    if (isOk) {
                        for (IssueFormEntity form : checkList) {
                            // Drafts are removed one id at a time and each success shows its own
                            // toast, so deleting three drafts can show three toasts.
                            if (DraftServiceImpl.instance.remove(form.getId())) {
                                ToastUtil.show("删除成功");
                            }
                        }
                        // Cleared before reloading, so the rebuilt grid and the button count start
                        // from an empty selection.
                        checkList.clear();
                        loadData();
                    }
                    return true;
                }
            }.setTitle("是否删除 ？").show();
        }
    }

    private void loadData() {
        allList = new ArrayList<>();
        List<IssueFormEntity> listL = DraftServiceImpl.instance.list();
        allList.addAll(listL);
        Log.e("hbm", "查看加载的数据" + JSONObject.toJSONString(allList));
        if (!allList.isEmpty()) {
            // For example, five stored drafts give the title "草稿箱(5)".
            titleBar.setTitle("草稿箱(" + allList.size() + ")");
        } else {
            titleBar.setTitle("草稿箱");
        }
        // The adapter's list is replaced as a whole, and setNewData notifies the change.
        adapter.setNewData(allList);
        ll_page_empty.setVisibility(allList.isEmpty() ? View.VISIBLE : View.GONE);
        // Keeps the bottom bar and delete count in step with the current mode after each reload.
        switchCheckView();
    }

    @Override
    protected void initViews() {

        // Check-all selects every loaded draft once, replacing the selection, and updates the
        // delete count on the button.
        cb_check_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkList.clear();
            if (isChecked) {
                checkList.addAll(allList);
            }
            adapter.notifyDataSetChanged();
            switchCheckView();
        });

        adapter = new BaseQuickAdapter<IssueFormEntity, BaseViewHolder>(R.layout.item_draft_layout) {
            @Override
            protected void convert(BaseViewHolder helper, IssueFormEntity item) {
                ImageView iv = helper.getView(R.id.iv);
                // Service drafts show their first photo, and only if at least one exists; post
                // drafts get a bitmap drawn from their content.
                if (item.isServiceForm()) {
                    // 服务
                    if (!item.getPhoto().isEmpty()) {
                        GlideUtils.loadFile(item.getPhoto().get(0).getPath(), iv);
                    }
                } else {
                    // 帖子
                    iv.setImageBitmap(mShowIssueInfoView.loadBitmap(item));
                }

                CheckBox cb_item = helper.getView(R.id.cb_item);
                cb_item.setVisibility(isOpenCheck ? View.VISIBLE : View.GONE);
                // The checkbox has no listener of its own. Its state is set from checkList on
                // every bind, and taps are handled on the whole item.
                cb_item.setChecked(checkList.contains(item));
                helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In selection mode a tap toggles membership in checkList and rebinds all
                        // rows; otherwise the draft is passed as JSON under "edit_key" to the
                        // editor.
                        if (isOpenCheck) {
                            if (checkList.contains(item)) {
                                checkList.remove(item);
                            } else {
                                checkList.add(item);
                            }
                            notifyDataSetChanged();
                            switchCheckView();
                        } else {
                            Intent it = new Intent(DraftFragment.this.getContext(), IssueActivity.class);
                            it.putExtra("edit_key", JSONObject.toJSONString(item));
                            startActivity(it);
                        }
                    }
                });

            }
        };
        rv_items.setAdapter(adapter);
        rv_items.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The 4dp spacing is converted to pixels for the current screen density before it is
        // handed to the decoration.
        rv_items.addItemDecoration(new SpacesItemDecoration(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())
                , 3));
        // Runs only after the adapter above is assigned, because loadData calls
        // adapter.setNewData.
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draft_layout;
    }
}
