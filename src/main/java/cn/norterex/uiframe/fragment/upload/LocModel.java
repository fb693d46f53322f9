/*
 * Holds one place: its title, its address, a distance, coordinates and the province and city. The
 * field names with underscores follow the keys of the map service. The class and both nested
 * classes implement Serializable, so a whole instance, nested objects included, can be serialized.
 */
package cn.norterex.uiframe.fragment.upload;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A place of the map search, with the map service's key names.
 */
public class LocModel implements Serializable {

    private String title;
    private String address;
    /**
     * The underscore name matches the JSON key; the accessors below name that key through
     * JSONField, so fastjson doesn't have to derive it from the method names.
     */
    private double _distance;
    private LocationBean location;
    /**
     * Null when the result has no ad_info object.
     */
    private AdInfoBean ad_info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Metres from where the search was made.
     */
    @JSONField(name = "_distance")
    public double get_distance() {
        return _distance;
    }

    /**
     * The setter carries the same key name, so parsing fills _distance and serializing writes it
     * back under that same key.
     */
    @JSONField(name = "_distance")
    public void set_distance(double distance) {
        this._distance = distance;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public AdInfoBean getAd_info() {
        return ad_info;
    }

    public void setAd_info(AdInfoBean ad_info) {
        this.ad_info = ad_info;
    }

    /**
     * Coordinates of the place, as two doubles that are 0 when missing.
     */
    public static class LocationBean implements Serializable {

        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    /**
     * Only province and city are mapped here; fastjson skips any other keys that ad_info holds.
     */
    public static class AdInfoBean implements Serializable {

        private String province;
        private String city;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
