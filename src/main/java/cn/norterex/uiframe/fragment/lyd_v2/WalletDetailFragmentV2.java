/*
 * Shows the wallet detail screen for one coin, chosen by the "coinId" argument. initViews starts
 * three balance requests that write formatted numbers into the header when they return, then shows
 * or hides sections by coinId: "乐钻" gets a two-tab ViewPager of WalletDetailFragment pages,
 * "ACTIVE" gets the activity header, and any other id gets the fuel header with a transfer button.
 * The record list below is filled by requestData, which shares the page counter between the
 * refresh that onResume triggers and the adapter's load-more callback. An EventBus SpaRefresh
 * event refetches the 燃料SPA balance, and tapping tvGive opens WalletTransferFragment for the
 * current coin.
 */
package cn.norterex.uiframe.fragment.lyd_v2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ai.xuan.R;
import cn.norterex.uiframe.adapter.pager.WalletDetailPageAdapter;
import cn.norterex.uiframe.base.BaseNoTitleFragment;
import cn.norterex.uiframe.eventbus.SpaRefresh;
import cn.norterex.uiframe.fragment.lyd_wallet.WalletDetailFragment;
import cn.norterex.uiframe.fragment.lyd_wallet.WalletTransferFragment;
import cn.norterex.uiframe.fragment.lyd_wallet.bean.MyWalletBean;
import cn.norterex.uiframe.http.KCallback;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.http.model.WalletBalanceBean;
import cn.norterex.uiframe.manager.UserManager;
import cn.norterex.uiframe.utlis.CoinHelper;
import cn.norterex.uiframe.utlis.SystemBarUtil;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.xuexiang.xpage.annotation.Page;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.http.QSHttp;
import org.song.http.framework.HttpException;

@Page(name = "V2钱包详情")
public class WalletDetailFragmentV2 extends BaseNoTitleFragment {

    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.ll_active)
    LinearLayout llActive;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.ll_fuel)
    LinearLayout ll_fuel;
    @BindView(R.id.tvGive)
    TextView tvGive;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.ll_bottom_title)
    LinearLayout llBottomTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_lezuan)
    LinearLayout llLeZuan;
    @BindView(R.id.tev_lezuan_number)
    TextView tvLeZuanNumber;
    @BindView(R.id.llLeZuanTwoTab)
    LinearLayout llLeZuanTwoTab;
    @BindView(R.id.view_pager_lezuan)
    ViewPager viewPagerLeZuan;
    @BindView(R.id.tvOneIndicator)
    TextView tvOneIndicator;
    @BindView(R.id.viewOneIndicator)
    View viewOneIndicator;
    @BindView(R.id.tvTwoIndicator)
    TextView tvTwoIndicator;
    @BindView(R.id.viewTwoIndicator)
    View viewTwoIndicator;
    @BindView(R.id.tabOne)
    LinearLayout tabOne;
    @BindView(R.id.tabTwo)
    LinearLayout tabTwo;
    @BindView(R.id.tv_fuel_title)
    TextView tvFuelTitle;
    @BindView(R.id.tv_fuel_number)
    TextView tvFuelNumber;
    @BindView(R.id.tv_fuel_unit)
    TextView tvFuelUnit;

    /**
     * Holds "value" only until initViews replaces it with the "coinId" argument; the list adapter,
     * requestData and the transfer page all read it afterwards.
     */
    String coinId = "value";
    /**
     * Last formatted balances from the 燃料SPA and ACTIVE requests; the callbacks assign them before
     * the getActivity check, so they update even when the views can no longer be touched.
     */
    public String fuel_data;
    public String active_data;

    BaseQuickAdapter<MyWalletBean.ListBean, BaseViewHolder> baseQuickAdapter;

    /**
     * Stores the coin id under "coinId", the key initViews reads; initViews calls equals on that
     * value, so a fragment created without this argument throws NullPointerException there.
     */
    public static WalletDetailFragmentV2 newInstance(String coinId) {
        Bundle bundle = new Bundle();
        bundle.putString("coinId", coinId);
        WalletDetailFragmentV2 fragment = new WalletDetailFragmentV2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet_detail;
    }

    @Override
    protected void initViews() {
        SystemBarUtil.setStatusBarLightMode(getActivity(), false);
        SystemBarUtil.setTranslucentStatus(getActivity());

        // The 乐钻 balance is always requested, whatever the coin; its precision is looked up from
        // coinId when the response arrives, by which time initViews has replaced the default.
        QSHttp.get("/wallet/api/乐钻/balance")
                .buildAndExecute(new KCallback<WalletBalanceBean>() {
                    @Override
                    public void onComplete(WalletBalanceBean walletBalanceBean) {
                        // The response can arrive after the fragment is detached, and the font
                        // asset needs an Activity, so the update is dropped in that case.
                        if (getActivity() == null) return;
                        Typeface def = Typeface.createFromAsset(getActivity().getAssets(), "BEBASNEUE-1.otf");
                        tvLeZuanNumber.setTypeface(def);
                        tvLeZuanNumber.setText(walletBalanceBean.getShowAllBalance(CoinHelper.getCoinPrecision(coinId)));
                    }
                });
        QSHttp.get("/wallet/api/燃料SPA/balance")
                .buildAndExecute(new KCallback<WalletBalanceBean>() {
                    @Override
                    public void onComplete(WalletBalanceBean walletBalanceBean) {
                        // The value is kept in fuel_data before the detach check, so the else
                        // branch below and refreshSpa can show it later.
                        fuel_data = walletBalanceBean.getShowAllBalance(CoinHelper.getCoinPrecision("燃料SPA"));
                        if (getActivity() == null) return;
                        Typeface def = Typeface.createFromAsset(getActivity().getAssets(), "BEBASNEUE-1.otf");
                        tvFuelNumber.setTypeface(def);
                        tvFuelNumber.setText(fuel_data);
                    }
                });
        QSHttp.get("/wallet/api/ACTIVE/balance")
                .buildAndExecute(new KCallback<WalletBalanceBean>() {
                    @Override
                    public void onComplete(WalletBalanceBean walletBalanceBean) {
                        active_data = walletBalanceBean.getShowAllBalance(CoinHelper.getCoinPrecision("活跃度"));
                        if (getActivity() == null) return;
                        Typeface def = Typeface.createFromAsset(getActivity().getAssets(), "BEBASNEUE-1.otf");
                        tvNumber.setTypeface(def);
                        tvNumber.setText(active_data);
                    }
                });


        coinId = getArguments().getString("coinId");
        // Three layouts: "乐钻" hides the list, activity header and transfer button and shows the
        // tabbed pager; "ACTIVE" hides the fuel block; any other id shows the fuel block and the
        // transfer button.
        if (coinId.equals("乐钻")) {
            llLeZuan.setVisibility(View.VISIBLE);

            tvGive.setVisibility(View.GONE);
            llActive.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            llBottomTitle.setVisibility(View.GONE);

            llLeZuanTwoTab.setVisibility(View.VISIBLE);
            viewPagerLeZuan.setVisibility(View.VISIBLE);


            ll_fuel.setVisibility(View.GONE);
            tvDetailTitle.setText("乐钻明细");
        } else if ("ACTIVE".equals(coinId)) {
            tvGive.setVisibility(View.GONE);
            // active_data is still null here unless the ACTIVE callback has already returned; that
            // callback sets tvNumber itself when it completes.
            tvNumber.setText(active_data);

            ll_fuel.setVisibility(View.GONE);
        } else {
            tvNumber.setVisibility(View.GONE);
            tvMsg.setVisibility(View.GONE);
            tvFuelTitle.setVisibility(View.VISIBLE);
            tvFuelNumber.setVisibility(View.VISIBLE);
            tvFuelUnit.setVisibility(View.VISIBLE);
            // Like active_data above, fuel_data may not have arrived yet; the 燃料SPA callback
            // rewrites tvFuelNumber when it does.
            tvFuelNumber.setText(fuel_data);
            tvGive.setText("转赠");
            tvGive.setVisibility(View.VISIBLE);

            tvDetailTitle.setText("燃料明细");
            ll_fuel.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are bound from MyWalletBean.ListBean items that requestData hands to setNewData or
        // addData.
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<MyWalletBean.ListBean, BaseViewHolder>(R.layout.fragment_wallet_item) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MyWalletBean.ListBean listBean) {
                TextView tv_item_title = baseViewHolder.getView(R.id.tv_item_title);
                TextView tv_item_time = baseViewHolder.getView(R.id.tv_item_time);
                TextView tv_item_value = baseViewHolder.getView(R.id.tv_item_value);
                TextView tv_item_title_value = baseViewHolder.getView(R.id.tv_item_value_title);

                // The column label shows "活跃度" for ACTIVE and the raw coin id for every other
                // coin.
                if ("ACTIVE".equals(coinId)) {
                    tv_item_title_value.setText("活跃度");
                } else {
                    tv_item_title_value.setText(coinId);
                }
                tv_item_title.setText(listBean.getRemake());
                tv_item_time.setText(listBean.getCreateTime());
                // The amount string is cut, not rounded, to the list precision of the coin:
                // "12.3456" at precision 2 gives 12.34, and "-0.009" gives 0.00. A zero result is
                // replaced by BigDecimal.ZERO so it prints "0", and other values drop trailing
                // zeros, so 5.00 shows "5". toPlainString keeps 100 as "100" even though stripping
                // turns it into 1E+2.
                BigDecimal big2 = new BigDecimal(listBean.getChangeMoney()).setScale(CoinHelper.getListCoinPrecision(coinId), BigDecimal.ROUND_DOWN);
                if (big2.compareTo(BigDecimal.ZERO) == 0) {
                    big2 = BigDecimal.ZERO;
                } else {
                    big2 = big2.stripTrailingZeros();
                }
                // Flag 1 is shown as a gain with a plus sign in tabPrimary; every other flag value
                // is shown with a minus sign in redTip.
                if (listBean.getFlag() == 1) {
                    tv_item_value.setText(String.format("+%s", big2.toPlainString()));
                    tv_item_value.setTextColor(tv_item_value.getContext().getResources().getColor(R.color.tabPrimary));
                } else {
                    tv_item_value.setText(String.format("-%s", big2.toPlainString()));
                    tv_item_value.setTextColor(tv_item_value.getContext().getResources().getColor(R.color.redTip));
                }
            }
        });

        // onResume loads the first page (requestData(true))
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Load-more passes false so the next page is appended to the existing rows.
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        }, recyclerView);


        // Both tabs use WalletDetailFragment and differ only in the "page" argument, 0 or 1.
        List<Fragment> fragments1 = new ArrayList<>();
        WalletDetailFragment fragment1 = new WalletDetailFragment();
        fragments1.add(fragment1);
        WalletDetailFragment fragment2 = new WalletDetailFragment();
        fragments1.add(fragment2);

        Bundle bundle = new Bundle();
        bundle.putInt("page", 0);
        fragment1.setArguments(bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("page", 1);
        fragment2.setArguments(bundle1);

        WalletDetailPageAdapter walletDetailPageAdapter = new WalletDetailPageAdapter(getChildFragmentManager(), 1, fragments1);
        viewPagerLeZuan.setAdapter(walletDetailPageAdapter);
        // With a limit of 2, both pages stay alive when the user switches tabs.
        viewPagerLeZuan.setOffscreenPageLimit(2);

        // The indicator is set before the listener is added, so it matches the initial page 0.
        selectIndex(0);
        viewPagerLeZuan.setCurrentItem(0);
        viewPagerLeZuan.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping only updates the indicator; the tab clicks below set both the indicator
                // and the page.
                selectIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectIndex(0);
                viewPagerLeZuan.setCurrentItem(0);
            }
        });
        tabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectIndex(1);
                viewPagerLeZuan.setCurrentItem(1);
            }
        });


    }

    /**
     * Position 0 highlights the first tab; any other value highlights the second.
     */
    private void selectIndex(int pos) {
        if (pos == 0) {
            tvOneIndicator.setTextColor(Color.parseColor("#000000"));
            viewOneIndicator.setVisibility(View.VISIBLE);

            tvTwoIndicator.setTextColor(Color.parseColor("#808080"));
            viewTwoIndicator.setVisibility(View.GONE);
        } else {
            tvOneIndicator.setTextColor(Color.parseColor("#808080"));
            viewOneIndicator.setVisibility(View.GONE);

            tvTwoIndicator.setTextColor(Color.parseColor("#000000"));
            viewTwoIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Number of the next page to ask for; it starts at 1, goes up after each non-empty response
     * and is reset to 1 by a refresh.
     */
    private int page = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads from page 1 each time the user returns, for
        // example from the transfer page.
        requestData(true);
    }

    /**
     * When null, getTime yields null for the createTime parameter.
     */
    private Date dateSearch = null;

    public void requestData(boolean isRefresh) {
        // Logged-out users get no request, so neither the list nor the load-more state changes.
        if (UserManager.noLogin()) return;

        if (isRefresh) {
            page = 1;
        }

        // The coin id is mapped by CoinHelper before sending; each page asks for 20 records.
        QSHttp.get("/wallet/api/logList").param("coinId", CoinHelper.getHttpParameterName(coinId))
                .param("createTime", getTime(dateSearch))
                .param("page", page)
                .param("limit", 20)
                .buildAndExecute(new KCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        MyWalletBean myWalletBean = JSON.parseObject(s, MyWalletBean.class);
                        List<MyWalletBean.ListBean> list = myWalletBean.getList();
                        // An empty page ends load-more, and the counter is stepped back by one
                        // unless it is already 1. A non-empty page moves it forward: after page 1
                        // returns rows, the next call asks for page 2.
                        if (list.size() == 0) {
                            baseQuickAdapter.loadMoreEnd(true);
                            if (page > 1) {
                                page--;
                            }
                        } else {
                            page++;
                            baseQuickAdapter.loadMoreComplete();
                        }
                        // A refresh replaces the rows, so after onResume the list holds only page
                        // 1; load-more appends.
                        if (isRefresh) {
                            baseQuickAdapter.setNewData(list);
                        } else {
                            baseQuickAdapter.addData(list);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // Only a load-more call puts the adapter's footer into the failed state.
                        ToastUtil.show(e.getPrompt());
                        // On failure the page number stays on the unfetched page, and the
                        // current list is left as it is.
                        if (!isRefresh) baseQuickAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Formats the search date as year-month-day for the query, or returns null when no date is
     * set; each call builds a new formatter, so no SimpleDateFormat instance is shared.
     */
    private String getTime(Date date) {
        if (date == null) {
            return null;
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
    }

    /**
     * Same null handling as getTime, but with hours, minutes and seconds added.
     */
    private String getTime2(Date date) {
        if (date == null) {
            return null;
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        }
    }

    DatePickerDialog dpd = null;

    /**
     * ButterKnife routes tvGive clicks here; the transfer page receives the current coinId under
     * the same "coinId" key.
     */
    @OnClick(R.id.tvGive)
    public void onClick(View view) {
        if (view.getId() == R.id.tvGive) {
            openNewPage(WalletTransferFragment.class, "coinId", coinId);
        }
    }

    /**
     * Runs on the main thread, and the request refreshes fuel_data and tvFuelNumber with the same
     * steps initViews uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSpa(SpaRefresh refresh) {
        QSHttp.get("/wallet/api/燃料SPA/balance")
                .buildAndExecute(new KCallback<WalletBalanceBean>() {
                    @Override
                    public void onComplete(WalletBalanceBean walletBalanceBean) {
                        fuel_data = walletBalanceBean.getShowAllBalance(CoinHelper.getCoinPrecision("燃料SPA"));
                        if (getActivity() == null) return;
                        Typeface def = Typeface.createFromAsset(getActivity().getAssets(), "BEBASNEUE-1.otf");
                        tvFuelNumber.setTypeface(def);
                        tvFuelNumber.setText(fuel_data);
                    }
                });
    }
}
