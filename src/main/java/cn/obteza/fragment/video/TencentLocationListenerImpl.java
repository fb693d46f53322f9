/*
 * Stores the latest TencentLocation and measures the great-circle distance in metres from it to a
 * given point, using the haversine formula on a sphere of radius 6378137 m.
 */
package cn.obteza.fragment.video;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

public abstract class TencentLocationListenerImpl implements TencentLocationListener{

    public TencentLocation tencentLocation;

    public double EARTH_RADIUS = 6378137;

    public double rad (double d) {
        return d * Math.PI / 180;
    }

    /**
     * 获取距离：单位米
     *
     * @param lng1
     * @param lat1
     * @return
     */
    public double getDistance(double lng1, double lat1) {
        // Returns the 0.1 fallback when no location is stored or either coordinate is zero or
        // negative.
        if (this.tencentLocation == null) {
            return 0.1;
        }
        if (lng1 <= 0 || lat1 <= 0) {
            return 0.1;
        }
        //自己当前位置
        double lat2 = tencentLocation.getLatitude();
        double lng2 = tencentLocation.getLongitude();
        //目标位置
        double radLat1 = rad(lat2);
        double radLat2 = rad(lat1);
        double a = radLat1 - radLat2;
        double b = rad(lng2) - rad(lng1);
        // a and b are the latitude and longitude differences in radians; s is the central angle.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000;
        //最小返回0.1
        return Math.max(s, 0.1);
    }


}
