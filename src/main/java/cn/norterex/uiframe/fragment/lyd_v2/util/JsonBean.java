package cn.norterex.uiframe.fragment.lyd_v2.util;

import java.util.List;

import cn.obteza.entity.CityEntity;

/**
 * A province of province.json, read with Gson.
 */
public class JsonBean extends CityEntity {

    /**
     * Returns getCity() unchanged. Only the name differs.
     */
    public List<CityBean> getCityList() {
        return getCity();
    }
}
