/*
 * Pairs an int day with a long usedTime for one chart point. Both start at 0 when the empty
 * constructor is used, and the two-argument constructor sets both.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class UseTimeChartBean extends BaseBean {
    private int day = 0;
    private long usedTime = 0;

    public UseTimeChartBean() {
    }

    public UseTimeChartBean(int day, long usedTime) {
        this.day = day;
        this.usedTime = usedTime;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }
}
