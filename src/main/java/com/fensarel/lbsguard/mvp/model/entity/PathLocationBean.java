/*
 * Records a location string with start and end times stored as longs. It extends the app.net.bean
 * BaseBean, and its fields keep capitalised names.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class PathLocationBean extends com.fensarel.lbsguard.app.net.bean.BaseBean {
    private long StartTime;
    private long EndTime;
    private String Location;

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long startTime) {
        StartTime = startTime;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long endTime) {
        EndTime = endTime;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getLocation() {
        return Location;
    }
}
