/*
 * Shows a three-column province, city and area picker and hands the chosen names back as strings.
 * showPickerView first calls initJsonData, which reads the province.json asset through
 * GetJsonDataUtil. parseData turns each top-level JSON object into a JsonBean, and initJsonData
 * copies those beans into three parallel lists. The picker is built over those lists, and its
 * select callback turns the three column indexes back into names before passing them to the
 * caller's OnCitySelectListener.
 */
package cn.norterex.uiframe.fragment.lyd_v2.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.ai.xuan.R;

import com.google.gson.Gson;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CitySelectUtils {
    /**
     * Province names in file order; index p here lines up with index p in the two lists below.
     */
    private List<String> options1Items = new ArrayList<>();
    /**
     * Entry p holds the city names of province p, in the same order as that province's area lists
     * in options3Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private CitySelectUtils() {
    }

    /**
     * Builds a new instance on every call, so each picker starts from empty lists that
     * initJsonData then fills.
     */
    public static CitySelectUtils getInstance() {
        return new CitySelectUtils();
    }

    public void showPickerView(Context context, final OnCitySelectListener onCitySelectListener) {
        initJsonData(context);
        OptionsPickerView build = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int provinceIndex, int cityIndex, int areaIndex, View view) {
                String area;
                // Each name falls back to an empty string when its level has no entries. For
                // example, indexes 1, 0, 2 give options1Items[1], options2Items[1][0] and
                // options3Items[1][0][2].
                String province = CitySelectUtils.this.options1Items.size() > 0 ? CitySelectUtils.this.options1Items.get(provinceIndex) : "";
                String city = (CitySelectUtils.this.options2Items.size() <= 0 || CitySelectUtils.this.options2Items.get(provinceIndex).size() <= 0) ? "" : CitySelectUtils.this.options2Items.get(provinceIndex).get(cityIndex);
                // The size check on options2Items also covers options3Items, because initJsonData
                // adds exactly one entry to each list per province.
                if (CitySelectUtils.this.options2Items.size() <= 0 || CitySelectUtils.this.options3Items.get(provinceIndex).size() <= 0 || CitySelectUtils.this.options3Items.get(provinceIndex).get(cityIndex).size() <= 0) {
                    area = "";
                } else {
                    area = CitySelectUtils.this.options3Items.get(provinceIndex).get(cityIndex).get(areaIndex);
                }
                onCitySelectListener.onOptionsSelect(province, city, area);
            }
        }).setTitleText("选择地区").setTitleColor(context.getResources().getColor(R.color.white)).setDividerColor(Color.parseColor("#C4C4C4")).setTextColorCenter(Color.parseColor("#484848")).setBgColor(context.getResources().getColor(R.color.bgCell)).setBtnSubmit(context.getResources().getColor(R.color.tabPrimary), "完成").setBtnCancel(context.getResources().getColor(R.color.whiteLight), "取消").setContentTextSize(20).build();
        // All three levels are handed to the picker, so it shows province, city and area columns;
        // areaIndex then comes from the visible third column.
        build.setPicker(this.options1Items, this.options2Items, this.options3Items);
        build.show();
    }

    /**
     * Appends to the lists and does not clear them first, so the lists are filled once per call. A
     * province with no cities still gets an empty city list and an empty area list, which keeps
     * all three lists the same length.
     */
    private void initJsonData(Context context) {
        ArrayList<JsonBean> parseData = parseData(new GetJsonDataUtil().getJson(context, "province.json"));
        for (int i = 0; i < parseData.size(); i++) {
            this.options1Items.add(parseData.get(i).getName());
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();
            for (int j = 0; j < parseData.get(i).getCityList().size(); j++) {
                String name = parseData.get(i).getCityList().get(j).getName();
                cityList.add(name);
                ArrayList<String> areaList = new ArrayList<>();
                areaList.addAll(parseData.get(i).getCityList().get(j).getArea());
                provinceAreaList.add(areaList);
            }
            this.options2Items.add(cityList);
            this.options3Items.add(provinceAreaList);
        }
    }

    /**
     * Reads the text as a JSON array and maps each element to a JsonBean with Gson. Any exception,
     * such as malformed text or an element that is not an object, is printed, and the beans parsed
     * so far are returned. Bad input therefore gives a shorter or empty list, and the picker then
     * reports empty strings.
     */
    public ArrayList<JsonBean> parseData(String json) {
        ArrayList<JsonBean> arrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Receives the chosen names; a level with no data arrives as an empty string.
     */
    public interface OnCitySelectListener {
        void onOptionsSelect(String province, String city, String area);
    }
}
