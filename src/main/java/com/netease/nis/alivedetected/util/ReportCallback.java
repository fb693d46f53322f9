package com.netease.nis.alivedetected.util;

/** The answer to a StatsReporter report: logged as UploadLogCallback logs. */
public class ReportCallback extends UploadLogCallback {

    public ReportCallback(StatsReporter reporter) {
    }
}
