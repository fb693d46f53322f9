/*
 * Lets the current user either start an order with another member or change only the price of an
 * existing order. The screen reads a BuildOrderInfo from its arguments. For a new order it first
 * asks the server for the other member's videoId, and initAdapter then lists the user's videos
 * horizontally, marking the chosen one and copying its name and URL into the form. The price field
 * writes straight into the same BuildOrderInfo. onClick posts only the id and price for an edit;
 * for a new order it validates the whole object, posts it as JSON, opens the order's detail page
 * and posts the result on EventBus.
 */
package cn.obteza.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.obteza.base.ObteZaBaseFragment;
import cn.obteza.entity.CreateOrderSuccessBean;
import cn.obteza.issue.photo.GlideUtils;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.HomeVideoBean;
import cn.norterex.uiframe.http.model.UserInfo;
import cn.norterex.uiframe.manager.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xpage.annotation.Page;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

/**
 * Create Order
 */
@Page
public class CreateOrderFragment extends ObteZaBaseFragment {

    @BindView(R.id.et_order_name)
    TextView et_order_name;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.rv_items)
    RecyclerView rv_items;
    @BindView(R.id.iv_start_user)
    ImageView iv_start_user;
    @BindView(R.id.tv_start_user)
    TextView tv_start_user;
    @BindView(R.id.iv_end_user)
    ImageView iv_end_user;
    @BindView(R.id.tv_end_user)
    TextView tv_end_user;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    /**
     * The single mutable form state, shared by the views, the row binding, the price watcher and
     * the submit handler.
     */
    BuildOrderInfo buildInfo;
    private BaseQuickAdapter<HomeVideoBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Serializable so it can be carried in the fragment's arguments under key_data; buildFormData
     * turns the same object into the add-order request body.
     */
    public static class BuildOrderInfo implements Serializable{
        /**
         * 0 marks a new order; any other value puts the screen in edit mode (see isEdit).
         */
        int orderId=0;
        int memberId;
        int needMemberId;
        String startAvatar;
        String startName;
        String endAvatar;
        String endName;
        String orderName;
        String orderPrice;
        int videoId;
        String videoUrl;

        public BuildOrderInfo() {
        }

        /**
         * Takes the other party from the caller and the starting party's id, avatar and name from
         * the logged-in user in UserManager.
         */
        public BuildOrderInfo(int needMemberId, String endAvatar, String endName) {
            this.needMemberId = needMemberId;
            this.endAvatar = endAvatar;
            this.endName = endName;
            UserInfo userinfo = UserManager.getUsers().getUserinfo();
            this.memberId = UserManager.getUsers().getUserid();
            this.startAvatar = userinfo.getMemberHeadImg();
            this.startName = userinfo.getMemberName();
        }
        /**
         * Returns true when the form is valid, and false after a toast for the first problem
         * found. The checks run in order: both member ids set, a video chosen, a price entered,
         * and a price that parses as an integer of at least 20. For example, "19" fails the
         * minimum, and "20.5" throws NumberFormatException and gets the missing-price toast.
         */
        public boolean checkFormError(){
            if(memberId == 0 || needMemberId == 0){
                ToastUtil.show("参数错误 ！");
                return false;
            }
            if(videoId==0){
                ToastUtil.show("请选择服务视频 ！");
                return false;
            }
            if(TextUtils.isEmpty(orderPrice)){
                ToastUtil.show("请填写订单价格 ！");
                return false;
            }
            try {
                if(Integer.parseInt(orderPrice)<20){
                    ToastUtil.show("订单金额需满20  ！");
                    return false;
                }
            } catch (NumberFormatException e) {
                ToastUtil.show("请填写订单价格 ！");
                return false;
            }
            return true;
        }
        /**
         * Round-trips through a fastjson string to turn this bean into the JSONObject passed to
         * the add-order request.
         */
        public JSONObject buildFormData(){
            return JSON.parseObject(JSON.toJSONString(this));
        }
        /**
         * Edit mode depends only on orderId being nonzero.
         */
        public boolean isEdit(){
            return getOrderId() != 0;
        }
        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public int getNeedMemberId() {
            return needMemberId;
        }

        public void setNeedMemberId(int needMemberId) {
            this.needMemberId = needMemberId;
        }

        public String getStartAvatar() {
            return startAvatar;
        }

        public void setStartAvatar(String startAvatar) {
            this.startAvatar = startAvatar;
        }

        public String getStartName() {
            return startName;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        public String getEndAvatar() {
            return endAvatar;
        }

        public void setEndAvatar(String endAvatar) {
            this.endAvatar = endAvatar;
        }

        public String getEndName() {
            return endName;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_order_layout;
    }

    @Override
    protected void initViews() {
        setPageWhiteBg();
        if(getArguments()!=null){
            // A missing BuildOrderInfo entry falls back to an empty one, whose zero member ids
            // later fail checkFormError.
            buildInfo = (BuildOrderInfo) getArguments().getSerializable(key_data);
            if(buildInfo==null){
                buildInfo = new BuildOrderInfo();
            }
        }
        titleBar.setTitle(buildInfo.getOrderId()==0?"发起订单":"修改订单");
        btn_submit.setText(buildInfo.getOrderId()==0?"确认发起":"确认修改");
        // In edit mode the order-name field can't take focus or show a cursor, so it stays
        // read-only, and a tap only shows a toast.
        et_order_name.setCursorVisible(!buildInfo.isEdit());
        et_order_name.setFocusable(!buildInfo.isEdit());
        et_order_name.setFocusableInTouchMode(!buildInfo.isEdit());
        et_order_name.setText(buildInfo.getOrderName());
        et_money.setText(buildInfo.getOrderPrice());
        et_order_name.setOnClickListener(v -> {
            if(buildInfo.isEdit()){
                ToastUtil.show("不可修改 ！");
            }
        });
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke copies the raw text into orderPrice, so the submit code always
                // reads the current field value; the value is parsed only in checkFormError.
                buildInfo.setOrderPrice(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_start_user.setText(buildInfo.startName);
        GlideUtils.load(buildInfo.startAvatar, iv_start_user);
        tv_end_user.setText(buildInfo.endName);
        GlideUtils.load(buildInfo.endAvatar, iv_end_user);
        // A new order first fetches the target member's privilege entry and preselects its videoId
        // before the list is built; an edit reuses the videoId already in buildInfo.
        if(buildInfo.getOrderId()==0)
        QSHttp.get("client/api/message/getPrivilege/").path(buildInfo.getNeedMemberId())
                .buildAndExecute(new KCallback<JSONObject>() {
                    @Override
                    public void onComplete(JSONObject bean) {
                        buildInfo.setVideoId(bean.getIntValue("videoId"));
                        initAdapter();
                    }
                });
        else
            initAdapter();

    }
    /**
     * Requests the user's video list and sets up a horizontal list whose rows show each video
     * image, with a check mark on the one matching buildInfo.videoId.
     */
    private void initAdapter(){
        loadData();
        rv_items.setLayoutManager(new LinearLayoutManager(getContext(),  LinearLayoutManager.HORIZONTAL, false));
        rv_items.setAdapter(baseQuickAdapter = new BaseQuickAdapter<HomeVideoBean, BaseViewHolder>(R.layout.item_check_me_video){
            @Override
            protected void convert(BaseViewHolder holder, HomeVideoBean bean) {
                GlideUtils.load(bean.getPlaceImage(), holder.getView(R.id.iv_video_img));
                View checked = holder.getView(R.id.iv_check);
                checked.setVisibility(bean.getId() == buildInfo.videoId? View.VISIBLE:View.GONE);
                // Binding the matching row also copies its category name and image into orderName
                // and videoUrl and refreshes the name field, so a selection reaches the form only
                // once that row is bound.
                if(bean.getId() == buildInfo.videoId) {
                    buildInfo.setOrderName(bean.getCategoryName());
                    buildInfo.setVideoUrl(bean.getPlaceImage());
                    et_order_name.setText(buildInfo.getOrderName());
                }
            }
        });
        // Edit mode blocks any change of video. Otherwise a tap only sets videoId and redraws all
        // rows, and the rebind of the newly matching row then updates the name and URL.
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(buildInfo.isEdit()){
                ToastUtil.show("不可修改服务类型 ！");
                return;
            }
            HomeVideoBean bean = (HomeVideoBean) adapter.getData().get(position);
            buildInfo.videoId = bean.getId();
            adapter.notifyDataSetChanged();
        });
    }
    private void loadData(){
        // Page 1 with limit Integer.MAX_VALUE asks for every video in one request, so this list
        // has no paging.
        QSHttp.<List<HomeVideoBean>>get("/client/api/video/myList")
                .param("page", 1)
                .param("limit", Integer.MAX_VALUE )
                .buildAndExecute(new KCallback<List<HomeVideoBean>>("list") {
                    @Override
                    public void onComplete(List<HomeVideoBean> datas) {
                        baseQuickAdapter.addData(datas);
                        // The empty hint shows when nothing is loaded; after a failure it is
                        // always shown.
                        tv_empty.setVisibility(baseQuickAdapter.getItemCount()==0?View.VISIBLE:View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Edit mode posts only the order id and the current price text, without running
        // checkFormError, and returns before the new-order path.
        if(buildInfo.isEdit()){
            QSHttp.postJSON("/client/api/order/updateOrderPrice")
                    .param("id", buildInfo.getOrderId())
                    .param("orderPrice", buildInfo.getOrderPrice())
                    .buildAndExecute(new KCallback<CreateOrderSuccessBean>() {
                        @Override
                        public void onComplete(CreateOrderSuccessBean bean) {
                            hideLoading();
                            ToastUtil.show("成功 ! ");
                            popToBack();
                        }

                        @Override
                        public void onFailure(HttpException e) {
                            super.onFailure(e);
                            hideLoading();
                        }
                    });
            return;
        }
        if(!buildInfo.checkFormError())
            return;
        // The loader is shown only after validation passes, and both callbacks hide it.
        showLoading();
        QSHttp.postJSON("/client/api/order/addOrder")
                .param(buildInfo.buildFormData())
                .buildAndExecute(new KCallback<CreateOrderSuccessBean>() {
                    @Override
                    public void onComplete(CreateOrderSuccessBean bean) {
                        hideLoading();
                        // The returned bean is given status 0 and the chosen video's URL before it
                        // is posted on EventBus, so subscribers receive these values along with
                        // the server's fields.
                        bean.setStatus(0);
                        bean.setVideoUrl(buildInfo.getVideoUrl());
                        ToastUtil.show("发起成功 ! ");
                        // Opens the new order's detail page, then closes this form.
                        openNewPage(OrderInfoFragment.class, OrderInfoFragment.buildArguments(false, bean.getOrderId()));
                        popToBack();
                        EventBus.getDefault().post(bean);
                    }
                    @Override
                    public void onFailure(HttpException e) {
                        // Lets KCallback's default failure handling run, then hides the loader.
                        super.onFailure(e);
                        hideLoading();
                    }
                });
    }
}
