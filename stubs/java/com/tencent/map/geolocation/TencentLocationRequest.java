package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK: the request options, which the app always passes as null.
 */
public class TencentLocationRequest {
}
