package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for the Tencent location SDK (a device and a vendor server, not runnable here). It
 * reports one fixed place: the system property "location" as "lat,lng,city,street", or a default.
 */
public class TencentLocationManager {
    private static final TencentLocationManager INSTANCE = new TencentLocationManager();

    public static TencentLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Calls back before returning; the real SDK answers later on looper.
     */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        String[] parts = System.getProperty("location", "22.5431,114.0579,深圳市,深南大道").split(",");
        TencentLocation location = new TencentLocation() {
            public double getLatitude() { return Double.parseDouble(parts[0]); }
            public double getLongitude() { return Double.parseDouble(parts[1]); }
            public String getName() { return parts[3]; }
            public String getAddress() { return parts[2] + parts[3]; }
            public String getCity() { return parts[2]; }
            public String getStreet() { return parts[3]; }
        };
        listener.onLocationChanged(location, 0, "");
        return 0;
    }
}
