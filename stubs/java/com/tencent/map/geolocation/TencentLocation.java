package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK (a device and a vendor server, not runnable here): a fix
 * with only the members the app reads.
 */
public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getName();

    String getAddress();

    String getCity();

    String getStreet();
}
