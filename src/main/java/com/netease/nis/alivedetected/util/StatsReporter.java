/*
 * Sends one statistics event per report call as a GET request. A process-wide singleton holds a
 * StatsInfo whose session, network, DNS and device fields carry over between calls. report
 * overwrites the event fields, serializes the params to JSON, builds a query string, encodes it
 * and passes it to HttpUtil together with a ReportCallback.
 */
package com.netease.nis.alivedetected.util;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nis.basesdk.HttpUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {

    public Context context;
    public StatsInfo info;

    public volatile static StatsReporter instance;

    /**
     * Double-checked locking on a volatile field creates exactly one instance and publishes it
     * fully constructed.
     */
    public static StatsReporter getInstance(){
        if (instance == null) {
            synchronized (StatsReporter.class) {
                if (instance == null) {
                    instance = new StatsReporter();
                }
            }
        }

        return instance;
    }

    public StatsReporter() {
        info = new StatsInfo();
    }

    /**
     * A null name keeps the previous call's name, and an empty or null value keeps the previous
     * value. extra is replaced every time, even with null.
     */
    public void report(String type, String name, String value, String extra) {
        info.timestamp = String.valueOf(System.currentTimeMillis());
        info.type = type;
        if (name != null) {
            info.params.name = name;
        }
        if (!TextUtils.isEmpty(value)) {
            info.params.value = value;
        }

        // Only timestamp, type and the name, value and extra params are set here; the remaining
        // fields are sent as they stand.
        info.params.extra = extra;

        JSONObject obj = new JSONObject();
        String paramToReport;
        try {
            obj.put("", info.params.name);
            obj.put("", info.params.value);
            obj.put("", info.params.extra);
            obj.put("", info.params.brand);
            obj.put("", info.params.model);
            obj.put("", info.params.osVersion);
            paramToReport = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // When JSON building fails, the param part is left null.
            paramToReport = null;
        }

        // 查询串整体编码, 参数 JSON 先单独编码一次
        String query = new StringBuilder()
                .append("pid=liveperson")
                .append("" + info.sessionId)
                .append("" + info.timestamp)
                .append("")
                .append("" + info.network)
                .append("&dns=" + info.dns)
                .append("&type=" + info.type)
                .append("&name=")
                .append("&value=" + URLEncoder.encode(paramToReport))
                .toString();

        String bizUrl = "";
        String sb = bizUrl +
                URLEncoder.encode(query);
        HttpUtil.doGetRequestByForm(sb, new ReportCallback(this));
    }

    /**
     * Mutable holder shared by all report calls, with the device and event params nested in
     * Params.
     */
    public static class StatsInfo{
        public String sessionId;
        public String timestamp;
        public String network;
        public String dns;
        public String type;
        public Params params;

        public StatsInfo() {
            this.params = new Params();
        }

        public static class Params {
            public String name;
            public String value;
            public String extra;

            public String brand;
            public String model;
            public String osVersion;
        }
    }
}
