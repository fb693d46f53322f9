package cn.norterex.uiframe.eventbus;

/**
 * Holds two public int counts, videoNum and videoZan, that default to zero.
 */
public class EGetHisWorkZan {
    public int videoNum;
    public int videoZan;
}
