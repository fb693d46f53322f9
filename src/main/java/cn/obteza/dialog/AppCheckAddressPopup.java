/*
 * Shows a three-wheel province, city and area picker inside the hint popup, and reports the chosen
 * names through onCheck when the confirm card is tapped. Data is loaded once from province.json.
 * Each wheel's selection listener records its name, clears the lower levels and rebuilds the next
 * wheel, so one selection cascades down to the last wheel. setCheck drives the same cascade by
 * matching names, so it can only run once initViews has filled the wheels.
 */
package cn.obteza.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.ai.xuan.R;
import cn.obteza.entity.CityEntity;
import cn.norterex.uiframe.dialog.PopupItem;
import cn.norterex.uiframe.fragment.lyd_v2.util.GetJsonDataUtil;

import com.alibaba.fastjson.JSON;
import com.xuexiang.xui.widget.picker.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class AppCheckAddressPopup extends AppHintPopup {

    /**
     * These hold the selected name at each level, and an empty string means nothing is chosen
     * there. They have no initializers because initViews assigns them inside the super
     * constructor.
     */
    private String optStr1;
    private String optStr2;
    private String optStr3;

    private WheelView pickersOne, pickersTwo, pickersThree;
    private List<CityEntity> cityJson;

    public AppCheckAddressPopup(Context context) {
        super(context);
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        ((TextView) app_popup_close.findViewById(R.id.tv_app_popup_close)).setText("确定");

        // Replaces the base listener, which would only dismiss, so that the three current names
        // are reported before the popup closes.
        app_popup_close.setOnClickListener(v1 -> {
            onCheck(optStr1, optStr2, optStr3);
            dismiss();
        });
        super.buildItem(PopupItem.buildTitle("选择地区"));
        View view = View.inflate(getContext(), R.layout.theme_popup_address_select, null);
        pickersOne = view.findViewById(R.id.wheel_one);
        pickersTwo = view.findViewById(R.id.wheel_two);
        pickersThree = view.findViewById(R.id.wheel_three);
        pickersOne.setCyclic(false);
        pickersTwo.setCyclic(false);
        pickersThree.setCyclic(false);
        // The data must be loaded before initOneAdapter, because its listener reads cityJson.
        cityJson = getCityData();
        initOneAdapter();
        super.buildItem(view, 0);
    }

    /**
     * Parses the bundled JSON and inserts a blank at position 0 of each city list and of each
     * non-null area list, so the second and third wheels open on an empty choice. The blank city
     * is added before the inner loop runs, so it also gets an area list holding one blank. For
     * example, a province with cities [A, B] becomes [blank, A, B].
     */
    private List<CityEntity> getCityData() {
        List<CityEntity> list = JSON.parseArray(new GetJsonDataUtil().getJson(getContext(), "province.json"), CityEntity.class);
        for (CityEntity cityEntity : list) {
            cityEntity.getCity().add(0, new CityEntity.CityBean("", new ArrayList<>()));
            for (CityEntity.CityBean city : cityEntity.getCity()) {
                if (city.getArea() != null)
                    city.getArea().add(0, "");
            }
        }

        return list;
    }


    /**
     * Moves the wheels to the given names one level at a time. Each match calls that wheel's
     * listener, so the next wheel is rebuilt before it is searched. A name that is empty or not
     * found stops the descent and leaves the lower wheels as the cascade left them. Returns this
     * for chaining.
     */
    public AppCheckAddressPopup setCheck(String optStr1, String optStr2, String optStr3) {
        Log.i("hbm", "当前三个参数" + optStr1 + optStr2 + optStr3);
        if (!TextUtils.isEmpty(optStr1))
            for (int i = 0; i < cityJson.size(); i++) {
                CityEntity cityEntity1 = cityJson.get(i);
                if (TextUtils.equals(cityEntity1.getName(), optStr1)) {
                    pickersOne.setCurrentItem(i);
                    pickersOne.onItemSelectedListener.onItemSelected(i);
                    if (!TextUtils.isEmpty(optStr2))
                        for (int y = 0; y < cityEntity1.getCity().size(); y++) {
                            CityEntity.CityBean cityBean = cityEntity1.getCity().get(y);
                            if (TextUtils.equals(cityBean.getName(), optStr2)) {
                                pickersTwo.setCurrentItem(y);
                                pickersTwo.onItemSelectedListener.onItemSelected(y);
                                if (!TextUtils.isEmpty(optStr3) && cityBean.getArea() != null) {
                                    // getArea may be null, since getCityData skips null area
                                    // lists; a null list is skipped here.
                                    for (int z = 0; z < cityBean.getArea().size(); z++) {
                                        String s = cityBean.getArea().get(z);
                                        if (TextUtils.equals(s, optStr3)) {
                                            pickersThree.setCurrentItem(z);
                                            pickersThree.onItemSelectedListener.onItemSelected(z);
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    break;
                }
            }


        if (TextUtils.isEmpty(optStr1)) {
            return this;
        }
        for (int i = 0; i < cityJson.size(); i++) {
            CityEntity cityEntity1 = cityJson.get(i);
            if (TextUtils.equals(cityEntity1.getName(), optStr1)) {
                pickersOne.setCurrentItem(i);
                pickersOne.onItemSelectedListener.onItemSelected(i);
                // Without a city name, the city wheel stays on the blank entry that the province
                // listener selected.
                if (TextUtils.isEmpty(optStr2)) return this;
                for (int y = 0; y < cityEntity1.getCity().size(); y++) {
                    CityEntity.CityBean cityBean = cityEntity1.getCity().get(y);
                    if (TextUtils.equals(cityBean.getName(), optStr2)) {
                        pickersTwo.setCurrentItem(y);
                        pickersTwo.onItemSelectedListener.onItemSelected(y);
                        if (TextUtils.isEmpty(optStr3) || cityBean.getArea() == null) return this;
                        for (int z = 0; z < cityBean.getArea().size(); z++) {
                            String s = cityBean.getArea().get(z);
                            if (TextUtils.equals(s, optStr3)) {
                                pickersThree.setCurrentItem(z);
                                pickersThree.onItemSelectedListener.onItemSelected(z);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }

        return this;
    }

    /**
     * The province wheel has no blank entry, so at start the first province is selected and the
     * cascade fills both lower wheels.
     */
    private void initOneAdapter() {


        pickersOne.setAdapter(new AddressWheelAdapter<CityEntity>(cityJson) {
            @Override
            public String getText(CityEntity item) {
                return item.getName();
            }
        });

        // The lower names are cleared here, and the rebuilt city wheel then sets them again at
        // once through its own listener.
        pickersOne.setOnItemSelectedListener((index) -> {
            optStr1 = cityJson.get(index).getName();
            optStr2 = "";
            optStr3 = "";
            initTwoAdapter(cityJson.get(index).getCity());
        });
        pickersOne.setCurrentItem(0);
        // The listener is called directly so that the names and the lower wheels match position 0
        // right away.
        pickersOne.onItemSelectedListener.onItemSelected(0);
    }

    private void initTwoAdapter(List<CityEntity.CityBean> city) {

        pickersTwo.setAdapter(new AddressWheelAdapter<CityEntity.CityBean>(city) {
            @Override
            public String getText(CityEntity.CityBean item) {
                return item.getName();
            }
        });

        // Captures this province's city list. Each city choice rebuilds the area wheel from that
        // city's areas.
        pickersTwo.setOnItemSelectedListener((index) -> {
            optStr2 = city.get(index).getName();
            optStr3 = "";
            initThreeAdapter(city.get(index).getArea());
        });
        pickersTwo.setCurrentItem(0);
        pickersTwo.onItemSelectedListener.onItemSelected(0);

    }


    private void initThreeAdapter(List<String> cityBeans) {
        // A null area list gives an empty wheel, because the adapter replaces null with an empty
        // list.
        pickersThree.setAdapter(new AddressWheelAdapter<String>(cityBeans) {
            @Override
            public String getText(String item) {
                return item;
            }
        });
        pickersThree.setCurrentItem(0);
        pickersThree.setOnItemSelectedListener((index) -> {
            // A null area list yields an empty name. Any non-null list here had a blank inserted
            // at 0 by getCityData, so the first call with index 0 finds an item.
            optStr3 = cityBeans == null ? "" : cityBeans.get(index);
        });
        pickersThree.setCurrentItem(0);
        pickersThree.onItemSelectedListener.onItemSelected(0);
    }

    /**
     * Receives the names at confirm time, with empty strings for an unselected city or area.
     */
    public abstract void onCheck(String optStr1, String optStr2, String optStr3);


    /**
     * Returns false so that tapping the title row leaves the popup open.
     */
    @Override
    public boolean onItemClick(View view, PopupItem popupItem) {
        return false;
    }
}
