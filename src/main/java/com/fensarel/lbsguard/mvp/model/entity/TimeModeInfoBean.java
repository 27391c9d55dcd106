/*
 * Carries one record of fifteen fields, each with a plain getter and setter and no checks or
 * derived values, so every value read back is exactly the last one set. With no constructor
 * declared, a new instance has every number at 0 until the setters run. Ids and the mode settings
 * are ints, while createTime, updateTime, sleepBegin, sleepEnd and restModeAllUseTime are longs.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class TimeModeInfoBean extends BaseBean {

    private int aRowUseRest;
    private int aRowUseTime;
    private long createTime;
    private int deviceId;
    private int id;
    private int restDayUseTime;
    /**
     * restModeAllUseTime is a long, unlike the int restDayUseTime and studyDayUseTime.
     */
    private long restModeAllUseTime;
    /**
     * restModeStart and restModeEnd are ints while sleepBegin and sleepEnd below are longs, so
     * copying a sleep value into a rest-mode field needs a narrowing cast.
     */
    private int restModeEnd;
    private int restModeStart;
    private long sleepBegin;
    private long sleepEnd;
    private int studyDayUseTime;
    private int timeMode;
    private long updateTime;
    private int userId;

    /**
     * The accessors for aRowUseRest and aRowUseTime keep a lowercase a after get or set, as in
     * getaRowUseRest. A reflection-based mapper derives property names from accessor names, so
     * renaming these accessors can change the name it reads or writes.
     */
    public int getaRowUseRest() {
        return aRowUseRest;
    }

    public void setaRowUseRest(int aRowUseRest) {
        this.aRowUseRest = aRowUseRest;
    }

    public int getaRowUseTime() {
        return aRowUseTime;
    }

    public void setaRowUseTime(int aRowUseTime) {
        this.aRowUseTime = aRowUseTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getTimeMode() {
        return timeMode;
    }

    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
    }

    public long getSleepBegin() {
        return sleepBegin;
    }

    public void setSleepBegin(long sleepBegin) {
        this.sleepBegin = sleepBegin;
    }

    public long getSleepEnd() {
        return sleepEnd;
    }

    public void setSleepEnd(long sleepEnd) {
        this.sleepEnd = sleepEnd;
    }

    public int getStudyDayUseTime() {
        return studyDayUseTime;
    }

    public void setStudyDayUseTime(int studyDayUseTime) {
        this.studyDayUseTime = studyDayUseTime;
    }

    public int getRestDayUseTime() {
        return restDayUseTime;
    }

    public void setRestDayUseTime(int restDayUseTime) {
        this.restDayUseTime = restDayUseTime;
    }

    public long getRestModeAllUseTime() {
        return restModeAllUseTime;
    }

    public void setRestModeAllUseTime(long restModeAllUseTime) {
        this.restModeAllUseTime = restModeAllUseTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getRestModeStart() {
        return restModeStart;
    }

    public void setRestModeStart(int restModeStart) {
        this.restModeStart = restModeStart;
    }

    public int getRestModeEnd() {
        return restModeEnd;
    }

    public void setRestModeEnd(int restModeEnd) {
        this.restModeEnd = restModeEnd;
    }
}
