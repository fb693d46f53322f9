package cn.obteza.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A place picked on the map and sent as a location chat message.
 */
public class SendAddressBean implements Serializable {

    private String name;
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * True until a place with its coordinates has been picked.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng);
    }
}
