/*
 * Describes one friend entry: avatar index, creation and last times, name, bind key, user id, app
 * and agreement counts, battery, status, step count, time mode and date count, plus a UI selection
 * flag. It extends the app.net.bean BaseBean. Besides the no-argument constructor, it offers one
 * that fills every field except the selection flag and the date count.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class FriendBean extends com.fensarel.lbsguard.app.net.bean.BaseBean {
    private int imageIndex;// 头像
    private long createTime;// 添加好友时间
    private String friendName;// 名称
    private String friendKey;// 绑定码
    private String friendUserId;
    private int installAppNum;// 安装应用
    private int completeAgreeNum;// 完成约定
    private int battery;// 电量
    private int status;// 当前状态
    private long lastTime;

    /**
     * Starts false and is not set by either constructor, so selection changes only through
     * setChoosed.
     */
    private boolean choosed = false;
    private int walkNum;//步数
    private int timeMode;
    /**
     * Left at 0 by both constructors; only setDateNums changes it.
     */
    private int dateNums;

    public FriendBean() {
    }

    /**
     * The last two parameters are timeMode and then walkNum, the reverse of their field order, so
     * swapped ints still compile. Example: ending the call with 1, 500 sets timeMode to 1 and
     * walkNum to 500.
     */
    public FriendBean(int imageIndex, long createTime, String friendName, String friendKey, String friendUserId, int installAppNum, int completeAgreeNum, int battery, int status, long lastTime, int timeMode, int walkNum) {
        this.imageIndex = imageIndex;
        this.createTime = createTime;
        this.friendName = friendName;
        this.friendKey = friendKey;
        this.friendUserId = friendUserId;
        this.installAppNum = installAppNum;
        this.completeAgreeNum = completeAgreeNum;
        this.battery = battery;
        this.status = status;
        this.lastTime = lastTime;
        this.timeMode = timeMode;
        this.walkNum = walkNum;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendKey() {
        return friendKey;
    }

    public void setFriendKey(String friendKey) {
        this.friendKey = friendKey;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public int getInstallAppNum() {
        return installAppNum;
    }

    public void setInstallAppNum(int installAppNum) {
        this.installAppNum = installAppNum;
    }

    public int getCompleteAgreeNum() {
        return completeAgreeNum;
    }

    public void setCompleteAgreeNum(int completeAgreeNum) {
        this.completeAgreeNum = completeAgreeNum;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public int getWalkNum() {
        return walkNum;
    }

    public void setWalkNum(int walkNum) {
        this.walkNum = walkNum;
    }

    public int getTimeMode() {
        return timeMode;
    }

    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
    }

    public int getDateNums() {
        return dateNums;
    }

    public void setDateNums(int dateNums) {
        this.dateNums = dateNums;
    }
}
