/*
 * Holds one dated text entry with its owner ids and edit and delete flags. Unlike the other beans
 * here it does not extend BaseBean. Its ids are Strings, whereas GetLockInfoBean holds them as
 * ints.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class GrowRecordBean {
    private String  content;
    private String  deviceId;
    /**
     * A boolean, whose accessors are isEdit and setEdit, while isDelete below is an int that
     * accepts any value.
     */
    private boolean isEdit;
    private int     isDelete;
    private long    time;
    private String  userId;

    /**
     * Leaves every field at its default of null, false or 0.
     */
    public GrowRecordBean ( ) {
    }

    /**
     * Sets only time and content, so deviceId and userId stay null, isEdit stays false and
     * isDelete stays 0.
     */
    public GrowRecordBean ( long time , String content ) {
        this.time = time;
        this.content = content;
    }

    public String getContent ( ) {
        return content;
    }

    public String getDeviceId ( ) {
        return deviceId;
    }

    public int getIsDelete ( ) {
        return isDelete;
    }

    public long getTime ( ) {
        return time;
    }

    public String getUserId ( ) {
        return userId;
    }

    public boolean isEdit ( ) {
        return isEdit;
    }

    public void setContent ( String content ) {
        this.content = content;
    }

    public void setDeviceId ( String deviceId ) {
        this.deviceId = deviceId;
    }

    public void setEdit ( boolean edit ) {
        isEdit = edit;
    }

    public void setIsDelete ( int isDelete ) {
        this.isDelete = isDelete;
    }

    public void setTime ( long time ) {
        this.time = time;
    }

    public void setUserId ( String userId ) {
        this.userId = userId;
    }
}
