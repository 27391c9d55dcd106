/*
 * Holds one agreement record: device and app names, content and reward text, agreement time and
 * type, status, id, creation time and duration. Numbers start at 0 and text at null until set. The
 * no-argument constructor leaves everything to the setters, while the six-argument one fills only
 * part of the record.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class AppTimeAppointBean extends BaseBean {

    private String deviceName;
    private String content;
    private String rewardContent;
    private long agreementTime;
    /**
     * What each agreementType value means is not defined here; the setter stores any int without a
     * range check.
     */
    private int agreementType;
    /**
     * Like agreementType, status is a plain int whose values this class neither defines nor
     * checks.
     */
    private int status;
    private int id;
    private long createTime;
    private long duration;

    private String appName;
    /**
     * Leaves every field at its default, so the bean is filled entirely through the setters.
     */
    public AppTimeAppointBean() {

    }

    /**
     * Takes id first, unlike the field order; agreementType, createTime, duration and appName are
     * not set here and stay 0 or null.
     */
    public AppTimeAppointBean( int id, String deviceName, String content, String rewardContent, long agreementTime, int status) {
        this.deviceName = deviceName;
        this.content = content;
        this.rewardContent = rewardContent;
        this.agreementTime = agreementTime;
        this.status = status;
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public long getAgreementTime() {
        return agreementTime;
    }

    public void setAgreementTime(long agreementTime) {
        this.agreementTime = agreementTime;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
