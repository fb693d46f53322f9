/*
 * Messages page with a titled bar, a private-message list embedded as a child fragment, and three
 * entries that open the comments, new-followers and interactions pages. onClick receives clicks
 * from the three views wired in HomeMessageFragment_ViewBinding and chooses the page from the view
 * id.
 */
package cn.norterex.uiframe.fragment;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.fragment.like.NewFollowFragment;
import cn.obteza.order.CommentItemFragment;
import cn.norterex.uiframe.fragment.container.InterativeMsgFragment;
import cn.norterex.uiframe.fragment.container.PrivateMsgFragment;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xpage.annotation.Page;

/**
 * 消息
 */
@Page
public class HomeMessageFragment extends ObteZaBaseFragment {

    @BindView(R.id.rv_items)
    RecyclerView rv_items;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews() {
        setPageThemeBg();
        titleBar.setTitle("消息");
        titleBar.getLeftText().setVisibility(View.GONE);
        // The adapter gets one empty JSONObject and its convert binds nothing, and the
        // RecyclerView itself is set to GONE.
        BaseQuickAdapter<JSONObject, BaseViewHolder> adapter =new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_msg_line_layout) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {

            }
        };
        rv_items.setAdapter(adapter);
        rv_items.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_items.setVisibility(View.GONE);
        adapter.addData(new JSONObject());
        //私聊
        PrivateMsgFragment privateMsgFragment = new PrivateMsgFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The private-message fragment is added into fl_private_msg and committed straight away.
        transaction.add(R.id.fl_private_msg,privateMsgFragment).commit();
    }

    @OnClick({R.id.ll_comment,R.id.ll_new_follow,R.id.rl_like})
    public void onClick(View view){
        // Only the three ids listed in @OnClick are wired to this method; any other id matches no
        // case and does nothing.
        switch (view.getId()){
            case R.id.ll_comment:
                openNewPage(CommentItemFragment.class);
                break;
            case  R.id.ll_new_follow:
                openNewPage(NewFollowFragment.class);
                break;
            case R.id.rl_like:
                openNewPage(InterativeMsgFragment.class);
                break;
        }
    }


}
