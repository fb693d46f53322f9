/*
 * Holds a maximum and a minimum activity value through plain setters and getters; nothing checks
 * that minActive stays at or below maxActive.
 */
package cn.norterex.uiframe.http.model;

public class SumActiveNum {

    private int maxActive;
    private int minActive;

    public void setMaxActive(int maxActive) {
        this.maxActive = maxActive;
    }

    public int getMaxActive() {
        return maxActive;
    }

    public void setMinActive(int minActive) {
        this.minActive = minActive;
    }

    public int getMinActive() {
        return minActive;
    }
}
