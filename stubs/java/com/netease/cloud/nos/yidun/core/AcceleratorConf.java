package com.netease.cloud.nos.yidun.core;

/** Stand-in for the NetEase NOS upload settings. */
public class AcceleratorConf {
    private int chunkSize;

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }
}
